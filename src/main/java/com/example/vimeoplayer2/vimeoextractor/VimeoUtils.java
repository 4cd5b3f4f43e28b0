/*
 * Returns true only when the whole identifier is decimal digits.
 */
package com.example.vimeoplayer2.vimeoextractor;

class VimeoUtils {

  static boolean isValidIdentifier(String identifier) {
    return identifier.matches("[0-9]+");
  }
}
