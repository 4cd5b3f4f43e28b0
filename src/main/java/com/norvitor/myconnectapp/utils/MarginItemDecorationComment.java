/*
 * Applies MarginItemDecoration's bottom spacing unchanged and adds nothing of its own.
 */
package com.norvitor.myconnectapp.utils;

public class MarginItemDecorationComment extends MarginItemDecoration {

    public MarginItemDecorationComment(int space) {
        super(space);
    }
}
