package com.norvitor.myconnectapp.ct7ct7ct7.androidvimeoplayer.listeners;

/**
 * This listener can return an occurred error.
 */

public interface VimeoPlayerErrorListener {
    /**
     * Listen for errors occurred during load or play the video.
     *
     * @param name The name of the error occurred
     * @param message The custom message of the error occurred
     * @param method The method of the error occurred
     */
    void onError(String name, String message, String method);
}
