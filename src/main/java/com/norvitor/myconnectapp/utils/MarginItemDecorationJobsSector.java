/*
 * Applies RecommendedDecorationContent's horizontal spacing unchanged and adds nothing of its own.
 */
package com.norvitor.myconnectapp.utils;

public class MarginItemDecorationJobsSector extends RecommendedDecorationContent {

    public MarginItemDecorationJobsSector(int space) {
        super(space);
    }
}
