// Stand-in for the Audience Network SDK (its classes fail the verifier under Robolectric and call
// hosts outside this machine): a native ad's callbacks.
package com.facebook.ads;

public interface NativeAdListener {
    void onMediaDownloaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
