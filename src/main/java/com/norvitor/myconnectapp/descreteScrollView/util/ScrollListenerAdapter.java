/*
 * Wraps a plain ScrollListener so it can be registered where a ScrollStateChangeListener is
 * expected. It forwards only scroll progress, and start and end events are ignored.
 */
package com.norvitor.myconnectapp.descreteScrollView.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.descreteScrollView.DiscreteScrollView;

public class ScrollListenerAdapter<T extends RecyclerView.ViewHolder> implements DiscreteScrollView.ScrollStateChangeListener<T> {

	private DiscreteScrollView.ScrollListener<T> adaptee;

	public ScrollListenerAdapter(@NonNull DiscreteScrollView.ScrollListener<T> adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void onScroll(float scrollPosition, int currentPosition, int newPosition,
	                     @Nullable T currentHolder, @Nullable T newCurrent) {
		adaptee.onScroll(scrollPosition, currentPosition, newPosition, currentHolder, newCurrent);
	}

	/**
	 * No-op: only onScroll reaches the wrapped listener.
	 */
	@Override
	public void onScrollStart(@NonNull T currentItemHolder, int adapterPosition) {
	}

	@Override
	public void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition) {
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ScrollListenerAdapter) {
			// Two adapters are equal when they wrap equal listeners, so a new wrapper around the
			// same listener equals an earlier wrapper of it.
			return adaptee.equals(((ScrollListenerAdapter) obj).adaptee);
		}
		// This class extends Object, so any other argument falls back to identity comparison.
		return super.equals(obj);
	}
}
