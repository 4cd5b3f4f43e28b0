/*
 * Spaces the items of a horizontal list: the first item gets space on its left, and every item
 * gets space on its right. Neighbours are therefore one space apart, and both ends get one space
 * as well.
 */
package com.norvitor.myconnectapp.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecommendedDecorationContent extends RecyclerView.ItemDecoration {

    private int space;

    public RecommendedDecorationContent(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The left space goes only to adapter position 0. A view that has no position, such as one
        // being removed, gets none.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = space;
        }
        outRect.right = space;
    }
}
