/*
 * Adds a fixed space, in pixels, below every item of a RecyclerView, including the last one.
 */
package com.norvitor.myconnectapp.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MarginItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public MarginItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is set; RecyclerView clears the rect before this call, so the other
        // sides stay at 0.
        outRect.bottom = space;
    }
}
