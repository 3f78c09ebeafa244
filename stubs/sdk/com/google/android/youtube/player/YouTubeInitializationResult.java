// Stand-in for the YouTube Android Player API, which no registry serves: why a player could not
// be initialised.
package com.google.android.youtube.player;

/**
 * Only one of the API's many results.
 */
public enum YouTubeInitializationResult {
    DEVELOPER_KEY_INVALID
}
