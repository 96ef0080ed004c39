/*
 * Passes touches to the normal pager handling only while sliding is enabled. When sliding is off,
 * every touch is refused, so pages change only when code sets the current item.
 */
package com.mm.android.mobilecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping between pages can be turned off, so that pages change only when the
 * code asks.
 */
public class ViewPagerNoCache extends ViewPager {

    private boolean mSlideEnabled = true;

    public ViewPagerNoCache(Context context) {
        super(context);
    }

    public ViewPagerNoCache(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void slidePageEnable(boolean enable) {
        mSlideEnabled = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here also lets views inside the pages keep receiving touches while
        // sliding is off.
        return mSlideEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With sliding off, touches that reach the pager itself are reported as unhandled.
        return mSlideEnabled && super.onTouchEvent(ev);
    }
}
