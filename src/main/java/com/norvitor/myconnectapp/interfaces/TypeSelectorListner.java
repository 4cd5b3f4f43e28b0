/*
 * Callback that reports a selected type as one string, a parameter named marksheet.
 */
package com.norvitor.myconnectapp.interfaces;

public interface TypeSelectorListner {
    void selectedType(String marksheet);
}
