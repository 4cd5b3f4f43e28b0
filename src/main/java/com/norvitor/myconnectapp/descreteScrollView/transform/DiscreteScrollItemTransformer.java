package com.norvitor.myconnectapp.descreteScrollView.transform;

import android.view.View;

/**
 * Simple contract for applying transformations to RecyclerView items during scrolling.
 */
public interface DiscreteScrollItemTransformer {

	/**
	 * Applies transformation to a child.
	 *
	 * @param item     item view in RecyclerView
	 * @param position current scroll position of the item
	 */
	void transformItem(View item, float position);
}
