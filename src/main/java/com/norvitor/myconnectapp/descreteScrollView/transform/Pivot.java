/*
 * Pivot presets that place a view's pivot at a fixed fraction of its current width or height;
 * ScaleTransformer applies them before scaling.
 */
package com.norvitor.myconnectapp.descreteScrollView.transform;

import android.view.View;

public class Pivot {

	public enum X {
		RIGHT(1f);

		private final float fraction;

		X(float fraction) {
			this.fraction = fraction;
		}

		void setOn(View view) {
			// The width is read at call time, so a view that has not been laid out yet (width 0)
			// gets pivot 0.
			view.setPivotX(view.getWidth() * fraction);
		}
	}

	public enum Y {
		TOP(0f);

		private final float fraction;

		Y(float fraction) {
			this.fraction = fraction;
		}

		void setOn(View view) {
			view.setPivotY(view.getHeight() * fraction);
		}
	}
}
