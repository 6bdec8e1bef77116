/*
 * ViewPager that pages only through code: both touch hooks return false, so swipes never move it,
 * and the single-argument setCurrentItem jumps without smooth scrolling.
 */
package com.velritia.cashiercounter.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // Not intercepting leaves touches to the page's child views.
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // No touch is consumed here either, so dragging never changes pages.
        return false;
    }
}
