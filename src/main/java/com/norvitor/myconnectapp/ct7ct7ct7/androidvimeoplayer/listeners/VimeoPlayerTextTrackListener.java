package com.norvitor.myconnectapp.ct7ct7ct7.androidvimeoplayer.listeners;

/**
 * This listener alerts the current subtitle from video player.
 */

public interface VimeoPlayerTextTrackListener {
    /**
     * Listen when the user change the subtitle.
     *
     * @param language The language of the subtitle.
     * @param kind The kind of the subtitle.
     * @param label The label of the subtitle.
     */
    void onTextTrackChanged(String language, String kind, String label);
}
