package com.example.vimeoplayer2.vimeoextractor;

import org.jetbrains.annotations.NotNull;

public class VimeoParser {
  private String url;
  
 public VimeoParser(@NotNull String url) {
    this.url = url;
  }
  
  public String getExtractedIdentifier() {
    String[] urlSplit = url.split("/");
  if (urlSplit.length == 0)
      return "";
    return urlSplit[urlSplit.length - 1];
  }
  
  /**
   * Get the given watchedUrl.
   *
   * @return the given watchedUrl.
   */

  public String getUrl() {
    return url;
  }
  
  /**
   * Checks if the given watchedUrl matches a valid video identifier.
   *
   * @return true if the watchedUrl is valid.
   */
  public boolean isVimeoURLValid() {
    String identifier = getExtractedIdentifier();
    return identifier.length() > 0 && VimeoUtils.isValidIdentifier(identifier);
    
  }
}
