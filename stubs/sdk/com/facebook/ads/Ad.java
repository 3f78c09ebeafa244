// Stand-in for the Audience Network SDK (its classes fail the verifier under Robolectric and call
// hosts outside this machine): any loaded ad.
package com.facebook.ads;

public interface Ad {
}
