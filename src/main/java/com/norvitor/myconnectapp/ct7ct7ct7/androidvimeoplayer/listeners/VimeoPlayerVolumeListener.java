package com.norvitor.myconnectapp.ct7ct7ct7.androidvimeoplayer.listeners;

/**
 * This listener alerts the volume.
 */

public interface VimeoPlayerVolumeListener {
    /**
     * Listen when the volume was changed.
     *
     * @param volume The volume
     */
    void onVolumeChanged(float volume);
}
