/*
 * Page-change listener that keeps the selected page and, when a user's drag ends, jumps from one
 * end page to the other. It reads the page count from the adapter of the ViewPager it was built
 * with, so it must be added as a listener to that same pager.
 */
package com.norvitor.myconnectapp.utils;

import androidx.viewpager.widget.ViewPager;

/** A drag past the last page goes to the first, and a drag before the first goes to the last. */
public class CircularViewPagerHandler implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    /**
     * Set on every page selection and read only when a drag ends.
     */
    private int currentPosition;
    /**
     * The state before the current change, so an idle that follows a drag can be told from any
     * other idle.
     */
    private int scrollState;

    public CircularViewPagerHandler(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // A drag that changes page goes through settling before idle. A drag that cannot move, as
        // at either end, goes from dragging straight to idle, and only that case wraps.
        if (state == ViewPager.SCROLL_STATE_IDLE && scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            // With a single page this is 0, so the first branch sets page 0 again and nothing
            // changes.
            int lastPosition = viewPager.getAdapter().getCount() - 1;
            if (currentPosition == lastPosition) {
                viewPager.setCurrentItem(0);
            } else if (currentPosition == 0) {
                viewPager.setCurrentItem(lastPosition);
            }
        }
        scrollState = state;
    }
}
