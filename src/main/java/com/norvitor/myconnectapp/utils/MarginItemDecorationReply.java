/*
 * Adds a fixed space, in pixels, above every item of a RecyclerView, including the first one.
 */
package com.norvitor.myconnectapp.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MarginItemDecorationReply extends RecyclerView.ItemDecoration {

    private int space;

    public MarginItemDecorationReply(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the top is set; the other sides stay at the 0 that RecyclerView gives before
        // calling.
        outRect.top = space;
    }
}
