/*
 * Item decoration that adds equal vertical space above and below each item and none at the sides.
 */
package com.norvitor.myconnectapp.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridMarginPerfomance extends RecyclerView.ItemDecoration {

    private int spaceHeight;

    public GridMarginPerfomance(int spaceHeight) {
        this.spaceHeight = spaceHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For example, spaceHeight 10 gives 7 px above and 7 below, so two adjacent items are 14
        // px apart; values under 3 give negative offsets.
        outRect.set(0, spaceHeight-3, 0, spaceHeight-3);
    }
}
