/*
 * Base row holder that clears its views and records the position on each bind; marking holders
 * non-recyclable keeps RecyclerView from reusing them.
 */
package com.norvitor.myconnectapp.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    private int mCurrentPosition;

    public BaseViewHolder(View itemView) {
        super(itemView);
        setIsRecyclable(false);
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * Subclasses call super.onBind first, so clearViews runs before they fill their fields.
     */
    public void onBind(int position) {
        clearViews();
        mCurrentPosition = position;
    }

    protected abstract void clearViews();

}
