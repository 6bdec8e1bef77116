/*
 * Text view that stores a width ratio and a height ratio, given directly to the three-argument
 * constructor or read from the Ratio attributes at index 1 and index 0, each defaulting to 1.
 * Measuring passes both measure specs to AppCompatTextView unchanged.
 */
package com.velritia.cashiercounter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.velritia.cashiercounter.R;

public class RatioTextView extends AppCompatTextView {
    private float ratioWidth;
    private float ratioHeight;

    public RatioTextView(Context context, float widthRatio, float heightRatio) {
        super(context);
        ratioWidth = widthRatio;
        ratioHeight = heightRatio;
    }

    public RatioTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Ratio);
        ratioWidth = typedArray.getFloat(1, 1);
        ratioHeight = typedArray.getFloat(0, 1);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size comes entirely from the superclass measure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
