/*
 * Image view whose measured height follows its width at a fixed width-to-height ratio, ignoring
 * the height it is offered. The code-only constructor uses 1:1; the attribute constructor reads
 * the Ratio styleable, taking index 1 as the width part and index 0 as the height part, each
 * defaulting to 1.
 */
package com.velritia.cashiercounter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.velritia.cashiercounter.R;

/**
 * 宽度/高宽
 */
public class RatioImageView extends AppCompatImageView {
    private float ratioWidth;
    private float ratioHeight;

    public RatioImageView(Context context) {
        super(context);
        ratioWidth = 1;
        ratioHeight = 1;
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Ratio);
        ratioWidth = typedArray.getFloat(1, 1);
        ratioHeight = typedArray.getFloat(0, 1);
        typedArray.recycle();
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height = width / (ratioWidth / ratioHeight), passed with the width's mode: a width of
        // 300 at 4:3 gives 225.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) / (ratioWidth / ratioHeight)),
                        MeasureSpec.getMode(widthMeasureSpec)));
    }
}
