/*
 * Single no-argument callback, currentPos(), whose effect is left to the implementer.
 */
package com.norvitor.myconnectapp.interfaces;

public interface ImagePostListener {
    void currentPos();
}
