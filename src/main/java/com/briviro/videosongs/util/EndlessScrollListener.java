package com.briviro.videosongs.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener whose subclass decides when to load more; scroll state changes reach it as the
 * bare state.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public EndlessScrollListener(Context context) {
    }

    public abstract void onScrollStateChanged(int scrollState);

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        onScrollStateChanged(newState);
    }
}
