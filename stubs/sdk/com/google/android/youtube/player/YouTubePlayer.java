// Stand-in for the YouTube Android Player API, which no registry serves: a plain player that
// plays nothing, but remembers the video it was told to load and its fullscreen state.
package com.google.android.youtube.player;

public class YouTubePlayer {
    private String videoId;
    private boolean fullscreen;
    private OnFullscreenListener fullscreenListener;

    public interface Provider {
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    public interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    public void loadVideo(String videoId) {
        this.videoId = videoId;
    }

    public void pause() {
    }

    public void setFullscreen(boolean fullscreen) {
        if (this.fullscreen == fullscreen)
            return;
        this.fullscreen = fullscreen;
        if (fullscreenListener != null)
            fullscreenListener.onFullscreen(fullscreen);
    }

    public void setOnFullscreenListener(OnFullscreenListener listener) {
        fullscreenListener = listener;
    }

    /**
     * Not in the real API; lets callers read back the video given to loadVideo.
     */
    public String getVideoId() {
        return videoId;
    }
}
