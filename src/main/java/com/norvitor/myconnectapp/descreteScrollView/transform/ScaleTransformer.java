/*
 * Turns an item's offset from the centre into one uniform X and Y scale, moving the pivot first
 * when one was set; the Builder writes into a single instance, and build returns that instance.
 */
package com.norvitor.myconnectapp.descreteScrollView.transform;

import android.view.View;

/** Scales the centred item to maxScale and its neighbours down to minScale. */
public class ScaleTransformer implements DiscreteScrollItemTransformer {

	/**
	 * Both default to 1, so without the Builder items stay unscaled.
	 */
	private float minScale = 1f;
	private float maxScale = 1f;
	private Pivot.X pivotX;
	private Pivot.Y pivotY;

	@Override
	public void transformItem(View item, float position) {
		if (pivotX != null) {
			pivotX.setOn(item);
		}
		if (pivotY != null) {
			pivotY.setOn(item);
		}
		// The offset is clamped to 1: with max 1 and min 0.8, an offset of 0.5 gives 0.9 and an
		// offset of -2 gives 0.8.
		float scale = maxScale - (maxScale - minScale) * Math.min(1f, Math.abs(position));
		item.setScaleX(scale);
		item.setScaleY(scale);
	}

	public static class Builder {

		private ScaleTransformer transformer = new ScaleTransformer();

		public Builder setMinScale(float scale) {
			transformer.minScale = scale;
			return this;
		}

		public Builder setMaxScale(float scale) {
			transformer.maxScale = scale;
			return this;
		}

		public Builder setPivotX(Pivot.X pivot) {
			transformer.pivotX = pivot;
			return this;
		}

		public Builder setPivotY(Pivot.Y pivot) {
			transformer.pivotY = pivot;
			return this;
		}

		public ScaleTransformer build() {
			return transformer;
		}
	}
}
