// Stand-in for the Audience Network SDK (its classes fail the verifier under Robolectric and call
// hosts outside this machine): the stand-in has no test mode, so test devices change nothing.
package com.facebook.ads;

public class AdSettings {

    public static void addTestDevice(String deviceIdHash) {
    }
}
