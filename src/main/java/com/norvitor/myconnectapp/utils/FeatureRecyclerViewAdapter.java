/*
 * RecyclerView adapter base that sends item creation, binding and counting to its own abstract
 * methods, which subclasses implement. The two resize hooks take a holder, its position and a
 * maximum horizontal scroll amount. Nothing in this class calls them.
 */
package com.norvitor.myconnectapp.utils;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Subclasses supply the count, the holder creation and the binding; the overrides below only
 * forward to them.
 */
public abstract class FeatureRecyclerViewAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    public abstract int getFeaturedItemsCount();

    public abstract T onCreateFeaturedViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindFeaturedViewHolder(T holder, int position);

    public abstract void onSmallItemResize(T holder, int position, float maxScrollXAmount);

    public abstract void onBigItemResize(T holder, int position, float maxScrollXAmount);

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateFeaturedViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        onBindFeaturedViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return getFeaturedItemsCount();
    }
}
