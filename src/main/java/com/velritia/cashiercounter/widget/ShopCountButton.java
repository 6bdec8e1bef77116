/*
 * Quantity stepper: minus and plus buttons around a counter text, inflated from view_shop_count
 * into this horizontal row and bound through ButterKnife. Button clicks step the float count by 1
 * via DecimalUtil, clamp it to 0..1000000, show it with three decimals and report the new value to
 * the OnCountChangeListener; tapping the counter text only reports the tap. setCountChange updates
 * the count and notifies, while setCount updates the display silently.
 */
package com.velritia.cashiercounter.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velritia.cashiercounter.R;

import app.util.DecimalUtil;

import java.text.DecimalFormat;

public class ShopCountButton extends LinearLayout {
    @BindView(R.id.txt_counter)
    TextView mTxtCounter;
    /**
     * Starts at 1, but the counter text is not written until the first refresh or setCount.
     */
    private float count = 1;

    private DecimalFormat formatter;
    private OnCountChangeListener listener;

    public ShopCountButton(Context context) {
        super(context);
        init();
    }

    public ShopCountButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShopCountButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShopCountButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setOnCountChangeListener(OnCountChangeListener listener) {
        this.listener = listener;
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_shop_count, this, true);
        // setBackground exists from API 16; older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(getResources().getDrawable(R.drawable.bg_border));
        } else {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_border));
        }
        ButterKnife.bind(this, view);
        formatter = new DecimalFormat("0.000");
    }


    @OnClick(R.id.btn_reduce)
    void reduce() {
        // Stepping below zero clamps: 0.5 minus 1 becomes 0 and shows "0.000".
        count = DecimalUtil.subtractFloat(count, 1,3);
        if (count <= 0) {
            count = 0;
        }
        refreshCount();
    }

    @OnClick(R.id.btn_plus)
    void plus() {
        count = DecimalUtil.addFloat(count, 1,3);
        // 999999.5 plus 1 clamps to 1000000, shown as "1000000.000".
        if (count >= 1000000) {
            count = 1000000;
        }
        refreshCount();
    }

    @OnClick(R.id.txt_counter)
    void count() {
        if (listener != null) {
            listener.onCountClicked();
        }
    }

    /**
     * Shared by both buttons and setCountChange, so every notified change is displayed first.
     */
    private void refreshCount() {
        mTxtCounter.setText(formatter.format(count));
        if (listener != null) {
            listener.onCountChanged(count);
        }
    }

    public float getCount() {
        return count;
    }

    public void setCountChange(float count) {
        this.count = count;
        refreshCount();
    }

    /**
     * Neither setter clamps the value; this one leaves the listener uncalled.
     */
    public void setCount(float count) {
        this.count = count;
        mTxtCounter.setText(formatter.format(count));
    }

    public interface OnCountChangeListener {
        void onCountClicked();

        void onCountChanged(float count);
    }

}
