/*
 * Applies MarginItemDecoration's bottom spacing unchanged and adds nothing of its own.
 */
package com.norvitor.myconnectapp.utils;

public class MarginItemDecorationSubsection extends MarginItemDecoration {

    public MarginItemDecorationSubsection(int space) {
        super(space);
    }
}
