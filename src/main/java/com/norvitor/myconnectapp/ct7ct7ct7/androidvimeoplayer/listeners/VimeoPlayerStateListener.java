package com.norvitor.myconnectapp.ct7ct7ct7.androidvimeoplayer.listeners;

/**
 * This listener alerts the state of video player.
 */

public interface VimeoPlayerStateListener {
    /**
     * Listen when the video file finished.
     *
     * @param duration The duration of the video in seconds.
     */
    void onEnded(float duration);

    /**
     * Listen when the video file paused.
     *
     * @param second The current second.
     */
    void onPaused(float second);

    /**
     * Listen when the video file playing.
     *
     * @param second The current second.
     */
    void onPlaying(float second);
}
