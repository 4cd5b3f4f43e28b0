/*
 * Pairs a custom layout manager, which places every item from a single pixel offset, with a snap
 * helper that chooses the item to settle on and a scroller that eases to it. The manager owns the
 * offset and the item width. The outer view reads them to report scroll progress and, once the
 * list is idle exactly on an item, which item is centred. After each layout an item-change check
 * is also posted, and it is dropped while a scroll is under way.
 */
package com.norvitor.myconnectapp.descreteScrollView;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.norvitor.myconnectapp.descreteScrollView.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal list that centres one item at a time and snaps to it. The listeners hear when a
 * scroll starts, moves and ends, and which item is centred.
 */
public class DiscreteScrollView extends RecyclerView {

	private CentringLayoutManager layoutManager = new CentringLayoutManager();
	/**
	 * The add methods store listeners cast to the base holder type. Each listener must accept the
	 * holders that this list's adapter creates.
	 */
	private List<ScrollStateChangeListener<ViewHolder>> scrollStateChangeListeners = new ArrayList<>();
	private List<OnItemChangedListener<ViewHolder>> onItemChangedListeners = new ArrayList<>();
	private DiscreteScrollItemTransformer itemTransformer;
	private DSVScrollConfig scrollConfig = DSVScrollConfig.ENABLED;
	private boolean slideOnFling;
	/**
	 * Fling speed, in pixels per second, at or above which a fling may jump several items when
	 * slideOnFling is on.
	 */
	private int slideOnFlingThreshold = 2100;
	/**
	 * Duration of the eased snap and of smoothScrollBy, in milliseconds.
	 */
	private int itemTransitionTimeMillis = 150;
	/**
	 * Position last reported as centred. It is NO_POSITION before the first report and after an
	 * adapter change.
	 */
	private int currentPosition = NO_POSITION;
	private ViewHolder currentHolder;
	/**
	 * True from the first non-idle state until the list is idle and exactly centred. It gates
	 * onScrolled and the posted check.
	 */
	private boolean scrolling;

	/**
	 * Skipped during a scroll because onScrollStateChanged reports the centred item itself when
	 * the scroll settles.
	 */
	private Runnable itemChangeNotifier = new Runnable() {
		@Override
		public void run() {
			if (!scrolling) {
				notifyCurrentItemChanged();
			}
		}
	};

	public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		setLayoutManager(layoutManager);
		// The snap helper reads offsets from the layoutManager field, so it only works with
		// CentringLayoutManager.
		new ItemSnapHelper().attachToRecyclerView(this);
	}

	public void setSlideOnFling(boolean slideOnFling) {
		this.slideOnFling = slideOnFling;
	}

	public void setSlideOnFlingThreshold(int threshold) {
		slideOnFlingThreshold = threshold;
	}

	public void setItemTransitionTimeMillis(int millis) {
		itemTransitionTimeMillis = millis;
	}

	public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
		itemTransformer = transformer;
		// The relayout runs fill again, which applies the new transformer to the visible items.
		requestLayout();
	}

	public void setScrollConfig(DSVScrollConfig config) {
		// canScrollHorizontally reads this on each scroll attempt.
		scrollConfig = config;
	}

	@SuppressWarnings("unchecked")
	public void addScrollStateChangeListener(@NonNull ScrollStateChangeListener<?> listener) {
		scrollStateChangeListeners.add((ScrollStateChangeListener<ViewHolder>) listener);
	}

	@SuppressWarnings("unchecked")
	public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
		onItemChangedListeners.add((OnItemChangedListener<ViewHolder>) listener);
	}

	@Override
	public void smoothScrollBy(int dx, int dy) {
		// Animated scrolls last the item transition time. A null interpolator keeps RecyclerView's
		// default easing.
		smoothScrollBy(dx, dy, null, itemTransitionTimeMillis);
	}

	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);
		if (state != SCROLL_STATE_IDLE) {
			// Start is reported once per scroll. Later non-idle states, such as dragging turning
			// into settling, find scrolling already true.
			if (!scrolling) {
				scrolling = true;
				// If the current item is not laid out, or none has been reported yet, the start
				// listeners are skipped.
				ViewHolder holder = findViewHolderForAdapterPosition(currentPosition);
				if (holder != null) {
					for (ScrollStateChangeListener<ViewHolder> listener : scrollStateChangeListeners) {
						listener.onScrollStart(holder, currentPosition);
					}
				}
			}
		} else if (layoutManager.isCentred()) {
			// Reached only when idle exactly on an item. Idle between items, for example offset
			// 250 with width 100, leaves scrolling true until the snap settles and a later idle
			// state arrives.
			scrolling = false;
			int position = layoutManager.getCentredPosition();
			ViewHolder holder = findViewHolderForAdapterPosition(position);
			if (holder != null) {
				for (ScrollStateChangeListener<ViewHolder> listener : scrollStateChangeListeners) {
					listener.onScrollEnd(holder, position);
				}
			}
			// Item change is reported after the end listeners have run.
			notifyCurrentItemChanged();
		}
	}

	@Override
	public void onScrolled(int dx, int dy) {
		super.onScrolled(dx, dy);
		// Progress is reported only during a scroll that began from a known item.
		if (!scrolling || currentPosition == NO_POSITION) {
			return;
		}
		// The offset is measured in items from the current one, and its sign picks the neighbour.
		// For example, with current item 3, offset 340 and width 100, the result is 0.4 and target
		// 4; an offset of 260 gives -0.4 and target 2.
		float offset = layoutManager.getOffsetFrom(currentPosition);
		int newPosition = currentPosition + (int) Math.signum(offset);
		// At either end there is no neighbour, so the current item is reported as the target.
		if (newPosition < 0 || newPosition >= layoutManager.getItemCount()) {
			newPosition = currentPosition;
		}
		ViewHolder currentHolder = findViewHolderForAdapterPosition(currentPosition);
		if (currentHolder == null) {
			return;
		}
		// newHolder may be null if that item is not laid out.
		ViewHolder newHolder = findViewHolderForAdapterPosition(newPosition);
		// Clamped to -1..1, so scrolling past the next item still reads as one full step.
		float scrollPosition = Math.max(-1f, Math.min(1f, offset));
		for (ScrollStateChangeListener<ViewHolder> listener : scrollStateChangeListeners) {
			listener.onScroll(scrollPosition, currentPosition, newPosition, currentHolder, newHolder);
		}
	}

	private void notifyCurrentItemChanged() {
		// Notifies only when the position or its holder has changed, so repeated layouts do not
		// repeat the notice.
		int position = layoutManager.getCentredPosition();
		if (position == NO_POSITION) {
			// With no items, or no measured width, the stored position is cleared without
			// notifying anyone.
			currentPosition = NO_POSITION;
			return;
		}
		ViewHolder holder = findViewHolderForAdapterPosition(position);
		// A missing holder leaves the stored position as it was, so a later call can still report
		// the item.
		if (holder == null || (position == currentPosition && holder == currentHolder)) {
			return;
		}
		currentPosition = position;
		currentHolder = holder;
		for (OnItemChangedListener<ViewHolder> listener : onItemChangedListeners) {
			listener.onCurrentItemChanged(holder, position);
		}
	}

	public interface ScrollStateChangeListener<T extends ViewHolder> {

		void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

		void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

		void onScroll(float scrollPosition, int currentPosition, int newPosition,
		              @Nullable T currentHolder, @Nullable T newCurrent);
	}

	public interface ScrollListener<T extends ViewHolder> {

		void onScroll(float scrollPosition, int currentPosition, int newPosition,
		              @Nullable T currentHolder, @Nullable T newCurrent);
	}

	public interface OnItemChangedListener<T extends ViewHolder> {

		void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
	}

	/** Lays items side by side, all as wide as the first; item p is centred when scrolled == p * itemWidth. */
	private class CentringLayoutManager extends LayoutManager implements SmoothScroller.ScrollVectorProvider {

		/**
		 * Pixels moved from item 0's centred place. It stays within 0 to (count-1)*itemWidth.
		 */
		private int scrolled;
		/**
		 * Width of item 0 plus its side margins, at least 1 once measured and 0 before the first
		 * layout.
		 */
		private int itemWidth;

		@Override
		public LayoutParams generateDefaultLayoutParams() {
			return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}

		@Override
		public boolean isAutoMeasureEnabled() {
			return true;
		}

		@Override
		public boolean canScrollHorizontally() {
			return scrollConfig == DSVScrollConfig.ENABLED;
		}

		@Override
		public void onAdapterChanged(@Nullable Adapter oldAdapter, @Nullable Adapter newAdapter) {
			// A new adapter restarts at item 0 and forgets the reported item. itemWidth is kept
			// until the next layout measures again.
			scrolled = 0;
			currentPosition = NO_POSITION;
		}

		@Override
		public void onLayoutChildren(Recycler recycler, State state) {
			int count = state.getItemCount();
			// An empty list drops all views and resets the offset, but itemWidth keeps its old
			// value.
			if (count == 0) {
				removeAndRecycleAllViews(recycler);
				scrolled = 0;
				return;
			}
			// Records the centred item before re-measuring. For example, offset 450 with width 100
			// gives 4.5, which Math.round turns into item 5.
			int centred = itemWidth == 0 ? 0 : Math.round(scrolled / (float) itemWidth);
			detachAndScrapAttachedViews(recycler);
			// Only item 0 is measured, and every item is laid out at that width.
			View first = recycler.getViewForPosition(0);
			addView(first);
			measureChildWithMargins(first, 0, 0);
			// At least 1, so later divisions by itemWidth never divide by zero.
			int width = Math.max(1, getDecoratedMeasuredWidth(first) + horizontalMargins(first));
			detachAndScrapView(first, recycler);
			// On a width change the offset is rebuilt from the centred item so the same item stays
			// centred; for example, item 5 at a new width of 120 gives 600. Both branches clamp to
			// the last item if the list has shrunk.
			if (width != itemWidth) {
				itemWidth = width;
				scrolled = Math.min(centred, count - 1) * itemWidth;
			} else {
				scrolled = Math.min(scrolled, (count - 1) * itemWidth);
			}
			fill(recycler, count);
		}

		@Override
		public void onLayoutCompleted(State state) {
			// Removing any pending check first keeps at most one queued per run of layouts.
			removeCallbacks(itemChangeNotifier);
			post(itemChangeNotifier);
		}

		@Override
		public int scrollHorizontallyBy(int dx, Recycler recycler, State state) {
			if (getChildCount() == 0) {
				return 0;
			}
			// Clamps the new offset to the ends. For example, with 5 items, width 100, offset 380
			// and dx 50, the target is 400 and the returned delta is 20, which tells RecyclerView
			// the edge was hit.
			int target = Math.max(0, Math.min(scrolled + dx, (state.getItemCount() - 1) * itemWidth));
			int delta = target - scrolled;
			scrolled = target;
			fill(recycler, state.getItemCount());
			// Views still in scrap after fill are now off screen. They are recycled from a copy
			// because recycleView removes each one from the scrap list.
			List<ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
			for (ViewHolder holder : scrap) {
				recycler.recycleView(holder.itemView);
			}
			return delta;
		}

		@Override
		public PointF computeScrollVectorForPosition(int targetPosition) {
			// Only the sign matters: 1 moves toward later items, -1 toward earlier ones, and 0
			// means the item is already centred.
			return new PointF(Math.signum(targetPosition * itemWidth - scrolled), 0);
		}

		private void fill(Recycler recycler, int count) {
			detachAndScrapAttachedViews(recycler);
			// Centre of the content area. Item p's centre is drawn at centre + p*itemWidth -
			// scrolled.
			int centre = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
			// The visible range is widened by one item on each side. For example, width 1080 with
			// its centre at 540, item width 300 and offset 900 gives positions 0 to 5 when there
			// are at least six items.
			int firstPosition = Math.max(0, (scrolled - centre) / itemWidth - 1);
			int lastPosition = Math.min(count - 1, (scrolled + getWidth() - centre) / itemWidth + 1);
			for (int position = firstPosition; position <= lastPosition; position++) {
				View view = recycler.getViewForPosition(position);
				addView(view);
				measureChildWithMargins(view, 0, 0);
				// Places the item's centre at its computed point, so the centred item spans the
				// centre ± itemWidth/2.
				int left = centre + position * itemWidth - scrolled - itemWidth / 2;
				int top = getPaddingTop();
				LayoutParams params = (LayoutParams) view.getLayoutParams();
				// Items keep their own measured height but all take itemWidth as their width.
				int height = getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
				layoutDecoratedWithMargins(view, left, top, left + itemWidth, top + height);
				if (itemTransformer != null) {
					// The transformer gets 0 for the centred item, positive values for items
					// before it and negative values for items after it.
					itemTransformer.transformItem(view, getOffsetFrom(position));
				}
			}
		}

		private int horizontalMargins(View view) {
			LayoutParams params = (LayoutParams) view.getLayoutParams();
			return params.leftMargin + params.rightMargin;
		}

		/** How far, in items, the list has moved past the given item's centred place. */
		float getOffsetFrom(int position) {
			// For example, with offset 250 and width 100, item 2 gives 0.5 and item 3 gives -0.5.
			return (scrolled - position * itemWidth) / (float) itemWidth;
		}

		int getCentredPosition() {
			if (itemWidth == 0 || getItemCount() == 0) {
				return NO_POSITION;
			}
			// Rounds to the nearest item and caps at the last one; for example, 250/100 is 2.5,
			// which rounds to 3.
			return Math.min(getItemCount() - 1, Math.round(scrolled / (float) itemWidth));
		}

		boolean isCentred() {
			// True when exactly on an item, or before any width has been measured.
			return itemWidth == 0 || scrolled % itemWidth == 0;
		}
	}

	private class ItemSnapHelper extends SnapHelper {

		@Override
		public int[] calculateDistanceToFinalSnap(@NonNull LayoutManager manager, @NonNull View targetView) {
			// Pixels to move so the target becomes centred. For example, an offset of 0.4 at width
			// 100 gives -40.
			int distance = Math.round(-layoutManager.getOffsetFrom(layoutManager.getPosition(targetView)) * layoutManager.itemWidth);
			return new int[]{distance, 0};
		}

		@Override
		public View findSnapView(LayoutManager manager) {
			int position = layoutManager.getCentredPosition();
			// Snaps to the nearest item as the list settles, and returns null when there is
			// nothing to snap to.
			return position == NO_POSITION ? null : layoutManager.findViewByPosition(position);
		}

		@Override
		public int findTargetSnapPosition(LayoutManager manager, int velocityX, int velocityY) {
			int count = layoutManager.getItemCount();
			if (count == 0 || layoutManager.itemWidth == 0) {
				return NO_POSITION;
			}
			float exact = layoutManager.scrolled / (float) layoutManager.itemWidth;
			int target;
			// A fast enough fling with slideOnFling on moves by the fling's estimated distance.
			// For example, exact 2.3 plus 450 px at width 100 gives 6.8, which rounds to 7.
			if (slideOnFling && Math.abs(velocityX) >= slideOnFlingThreshold) {
				target = Math.round(exact + calculateScrollDistance(velocityX, velocityY)[0] / (float) layoutManager.itemWidth);
			} else if (velocityX > 0) {
				target = (int) Math.floor(exact) + 1;
			} else {
				target = (int) Math.ceil(exact) - 1;
			}
			// The target is clamped to the list's bounds.
			return Math.max(0, Math.min(count - 1, target));
		}

		@Override
		protected SmoothScroller createScroller(LayoutManager manager) {
			return new LinearSmoothScroller(getContext()) {
				@Override
				protected void onTargetFound(View targetView, State state, Action action) {
					// Uses the same centring distance as a still snap, run over the item
					// transition time with deceleration.
					int[] distance = calculateDistanceToFinalSnap(layoutManager, targetView);
					action.update(distance[0], distance[1], itemTransitionTimeMillis, new DecelerateInterpolator());
				}
			};
		}
	}
}
