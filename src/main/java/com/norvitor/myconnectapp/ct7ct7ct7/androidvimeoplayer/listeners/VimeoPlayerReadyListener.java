package com.norvitor.myconnectapp.ct7ct7ct7.androidvimeoplayer.listeners;

import com.norvitor.myconnectapp.ct7ct7ct7.androidvimeoplayer.model.TextTrack;

/**
 * This listener alerts when the video player is ready or failed to initialize.
 */

public interface VimeoPlayerReadyListener {
    /**
     * Listen when the video file has loaded.
     *
     * @param videoId The video id.
     * @param duration The duration of the video in seconds.
     * @param textTracks An array with the tracks available.
     */
    void onReady(String videoId, float duration, TextTrack[] textTracks);

    /**
     * Listen for player Initialization Failed.
     */
    void onInitFailed();
}
