/*
 * Declares an empty model type with no fields or methods.
 */
package com.norvitor.myconnectapp.ct7ct7ct7.androidvimeoplayer.model;

public class TextTrack {
}
