/*
 * Callback contract exposing one clear() action for whatever implements it.
 */
package com.norvitor.myconnectapp.interfaces;

public interface ClearFilter {
    void clear();
}
