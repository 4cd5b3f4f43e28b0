/*
 * A LinearLayout that binds ButterKnife-annotated members to its child views once XML inflation
 * has finished; the constructors only pass their arguments to the superclass.
 */
package com.norvitor.myconnectapp.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class HeaderView extends LinearLayout {

    public HeaderView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to happen here rather than in a constructor, because child views exist only
        // once inflation completes; a HeaderView created in code with new never gets this
        // callback, so nothing is bound.
        ButterKnife.bind(this);
    }

    public HeaderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HeaderView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HeaderView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public void setTextSize(float size){}

    public void bindTo(String title, String subtitle) {
    }

}
