/*
 * Small custom view that draws one line of white text centred in a box sized to fit "99.99" plus
 * padding, whatever text it holds. setText caps values above 99 to "99+" and invalidates, so
 * onDraw repaints with the stored text.
 */
package com.velritia.cashiercounter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import app.util.DecimalUtil;

public class CountTextView extends View {
    private static final String SAMPLE_TEXT = "99.99";

    private static final int PADDING = 8;
    private Paint paint = new Paint();
    private Rect bounds;
    private CharSequence text = "";

    public CountTextView(Context context) {
        this(context, null);
    }

    public CountTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(15);
        paint.setColor(0xffffffff);
        bounds = new Rect();
    }

    public void setText(String text) {
        // Only values that DecimalUtil.compareNumeric ranks above "99" are replaced; "99" itself
        // is shown as given.
        if (DecimalUtil.compareNumeric(text, "99") > 0){
            text = "99+";
        }
        this.text = text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getTextBounds overwrites bounds on each pass, so the 8-pixel padding is added once per
        // measure rather than accumulating; the incoming measure specs are ignored.
        paint.getTextBounds(SAMPLE_TEXT, 0, SAMPLE_TEXT.length(), bounds);
        bounds.bottom += PADDING;
        bounds.top -= PADDING;
        bounds.left -= PADDING;
        bounds.right += PADDING;
        setMeasuredDimension(bounds.width(), bounds.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Centres the text box vertically: height 30 with font top -14 and bottom 4 gives (30 - 4
        // - 14) / 2 + 14 = 20.
        int baseline = (getMeasuredHeight() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
        // bounds was shifted left by the padding, so centerX minus left is half the measured
        // width.
        canvas.drawText(text.toString(), bounds.centerX() - bounds.left, baseline, paint);
    }
}
