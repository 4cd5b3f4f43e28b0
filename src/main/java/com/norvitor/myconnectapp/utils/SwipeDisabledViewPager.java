/*
 * ViewPager that ignores all touch input, so pages change only through code that sets the current
 * item.
 */
package com.norvitor.myconnectapp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** Pages change through its tabs only. */
public class SwipeDisabledViewPager extends ViewPager {

    public SwipeDisabledViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves every touch to the child views, so they keep working normally.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not handling touches means a swipe never starts a drag or changes the page.
        return false;
    }
}
