/*
 * A ViewPager whose height follows one child's measured height instead of filling the parent. Each
 * measure pass measures the child at the stored index with an unspecified height and fixes the
 * pager at exactly that height. The index changes only through reMeasureCurrentPage; selecting a
 * page just requests a new layout with the same index.
 */
package com.norvitor.myconnectapp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class HeightWrappingViewPager extends ViewPager {
    private int mCurrentPagePosition = 0;

    public HeightWrappingViewPager(Context context) {
        super(context);
        initPageChangeListener();
    }

    public HeightWrappingViewPager(Context context, AttributeSet atributeset) {
        super(context, atributeset);
        initPageChangeListener();
    }

    private void initPageChangeListener() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = getChildAt(mCurrentPagePosition);
        if (view != null) {
            Log.d("aswin_height1",widthMeasureSpec+"..."+heightMeasureSpec);
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }else{
            Log.d("aswin_height2",widthMeasureSpec+"..."+heightMeasureSpec);
            // Fallback when no child sits at the stored index: each child is measured, but each
            // pass overwrites the spec, so the last child wins (heights 300, 500, 200 give 200);
            // with no children the incoming spec stays.
            for (int i = 0; i < getChildCount(); i++) {
                view = getChildAt(i);
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void reMeasureCurrentPage(int position) {
        Log.d("aswin_height",""+position);
        mCurrentPagePosition = position;
        requestLayout();
    }
}
