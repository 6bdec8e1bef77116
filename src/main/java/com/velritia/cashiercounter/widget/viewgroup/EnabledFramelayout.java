/*
 * FrameLayout that can shut its children out of touch input. While childClickable is false,
 * onInterceptTouchEvent claims every event, so children get none and the gesture goes to this
 * layout's own onTouchEvent.
 */
package com.velritia.cashiercounter.widget.viewgroup;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 可设置子 View 是否可点击的 FrameLayout
 */

public class EnabledFramelayout extends FrameLayout {
    private boolean childClickable = true;

    public EnabledFramelayout(@NonNull Context context) {
        super(context);
    }

    public EnabledFramelayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EnabledFramelayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 子 View 不可点击时拦截所有事件，不分发给子 View
        return !childClickable;
    }

    public void setChildClickable(boolean childClickable) {
        // Takes effect at the next intercept check. A gesture the layout has already taken stays
        // with it, since further events skip the intercept check.
        this.childClickable = childClickable;
    }
}
