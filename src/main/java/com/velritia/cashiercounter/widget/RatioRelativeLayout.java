/*
 * Relative layout whose measured height is derived from its width at a fixed ratio. The ratio is
 * read from the Ratio attributes at index 1 (width) and index 0 (height), and defaults to 500:280.
 */
package com.velritia.cashiercounter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.velritia.cashiercounter.R;

public class RatioRelativeLayout extends RelativeLayout {
    private float ratioWidth;
    private float ratioHeight;

    public RatioRelativeLayout(Context context) {
        super(context);
        ratioWidth = 500;
        ratioHeight = 280;
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Ratio);
        ratioWidth = typedArray.getFloat(1, 500);
        ratioHeight = typedArray.getFloat(0, 280);
        typedArray.recycle();
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A width of 1000 at 500:280 gives 1000 / 1.7857 ≈ 560 px of height, passed with the
        // width's measure mode, so children are laid out against that height.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) / (ratioWidth / ratioHeight)),
                        MeasureSpec.getMode(widthMeasureSpec)));
    }
}
