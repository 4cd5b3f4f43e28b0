/*
 * Abstract RecyclerView adapter type that adds no members; a subclass implements the whole
 * adapter.
 */
package com.norvitor.myconnectapp.utils;

import androidx.recyclerview.widget.RecyclerView;

public abstract class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
}
