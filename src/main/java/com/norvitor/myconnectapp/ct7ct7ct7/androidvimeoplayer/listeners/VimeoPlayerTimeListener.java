package com.norvitor.myconnectapp.ct7ct7ct7.androidvimeoplayer.listeners;

/**
 * This listener alerts the current time of video player.
 */

public interface VimeoPlayerTimeListener {
    /**
     * Listen to every second of the video loaded.
     *
     * @param second The current second.
     */
    void onCurrentSecond(float second);
}
