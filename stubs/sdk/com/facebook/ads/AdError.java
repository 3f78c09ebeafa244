// Stand-in for the Audience Network SDK (its classes fail the verifier under Robolectric and call
// hosts outside this machine): why an ad did not load.
package com.facebook.ads;

/**
 * Message only, unlike the SDK's AdError, which also has a code.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
