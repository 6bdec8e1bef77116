/*
 * Wires ShopCountButton's counter text and its two buttons. The counter view is stored into the
 * target's mTxtCounter field and, like the buttons, gets a debouncing click listener that forwards
 * to count, reduce or plus. unbind, allowed once, clears the field and all three listeners.
 */
package com.velritia.cashiercounter.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velritia.cashiercounter.R;

public class ShopCountButton_ViewBinding implements Unbinder {
    private ShopCountButton target;

    private View counterView;
    private View reduceView;
    private View plusView;

    @UiThread
    public ShopCountButton_ViewBinding(ShopCountButton target) {
        // Searches the button itself for the three ids.
        this(target, target);
    }

    @UiThread
    public ShopCountButton_ViewBinding(final ShopCountButton target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.txt_counter, "field 'mTxtCounter' and method 'count'");
        // Fails at bind time unless the txt_counter view is a TextView.
        target.mTxtCounter = Utils.castView(view, R.id.txt_counter, "field 'mTxtCounter'", TextView.class);
        counterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.count();
            }
        });

        // The buttons get no target field; their views are kept only so unbind can detach the
        // listeners.
        view = Utils.findRequiredView(source, R.id.btn_reduce, "method 'reduce'");
        reduceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.reduce();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_plus, "method 'plus'");
        plusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.plus();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopCountButton target = this.target;
        // A second unbind throws, because the target reference is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls the field so the target no longer holds the inflated TextView after unbinding.
        target.mTxtCounter = null;

        counterView.setOnClickListener(null);
        counterView = null;

        reduceView.setOnClickListener(null);
        reduceView = null;

        plusView.setOnClickListener(null);
        plusView = null;
    }
}
