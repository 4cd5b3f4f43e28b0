/*
 * ViewPager whose swiping can be turned off and on at run time. While paging is off, it neither
 * intercepts nor handles touches, so its child views still receive them.
 */
package com.norvitor.myconnectapp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class GalleryViewPager extends ViewPager {

    /**
     * Starts as true, so the pager swipes normally until paging is turned off.
     */
    private boolean pagingEnabled = true;

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The call to super is skipped when paging is off, so no drag is tracked for this event at
        // all.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
