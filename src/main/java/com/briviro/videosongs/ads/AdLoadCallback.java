package com.briviro.videosongs.ads;

import com.facebook.ads.Ad;

public interface AdLoadCallback {
    void onAdLoaded(Ad ad);
}
