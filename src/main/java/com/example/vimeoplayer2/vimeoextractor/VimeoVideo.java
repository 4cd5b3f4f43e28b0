/*
 * Declares an empty public class with no fields or methods.
 */
package com.example.vimeoplayer2.vimeoextractor;

public class VimeoVideo {
}
