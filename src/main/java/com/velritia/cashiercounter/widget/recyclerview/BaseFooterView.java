/*
 * Abstract FrameLayout base for load-more footers: subclasses supply the LoadMoreFooter state
 * methods, and the three constructors pass straight through so the view can be built from code or
 * XML.
 */
package com.velritia.cashiercounter.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseFooterView extends FrameLayout implements LoadMoreFooter {
    public BaseFooterView(Context context) {
        super(context);
    }

    public BaseFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
