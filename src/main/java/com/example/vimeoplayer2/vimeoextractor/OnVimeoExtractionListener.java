package com.example.vimeoplayer2.vimeoextractor;

/**
 * This interface reports the result of a Vimeo extraction.<br>
 */
public interface OnVimeoExtractionListener {
  /**
   * Executed when the extraction finishes successfully.
   *
   * @param VimeoVideo the extracted video.
   */
  void onSuccess(final VimeoVideo VimeoVideo);

  /**
   * Called when the extraction fails.<br> The exception that occurred is passed here.
   *
   * @param throwable exception occured
   */
  void onFailure(final Throwable throwable);
  
}
