/*
 * Wires NumberInputDialog's annotated fields to views found under a root view and routes
 * confirm-button clicks to onSure. unbind reverses both steps and may be called only once.
 */
package com.velritia.cashiercounter.feature.main.bill.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.widget.NumKeyboardView;

public class NumberInputDialog_ViewBinding implements Unbinder {
    private NumberInputDialog target;

    private View viewBtnPay;

    @UiThread
    public NumberInputDialog_ViewBinding(NumberInputDialog target) {
        // Uses the dialog's decor view as the root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NumberInputDialog_ViewBinding(final NumberInputDialog target, View source) {
        this.target = target;

        View view;
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'tvNum'", EditText.class);
        target.keyboardView = Utils.findRequiredViewAsType(source, R.id.view_keyboard, "field 'keyboardView'", NumKeyboardView.class);
        // btn_pay backs both the btnConfirm field and the onSure handler, so the view is kept here
        // to remove its listener on unbind.
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnConfirm' and method 'onSure'");
        target.btnConfirm = Utils.castView(view, R.id.btn_pay, "field 'btnConfirm'", Button.class);
        viewBtnPay = view;
        // The debouncing listener drops repeat clicks that arrive before it resets, so a quick
        // double tap on confirm does not call onSure twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSure();
            }
        });
        target.tvSignal = Utils.findRequiredViewAsType(source, R.id.tv_signal, "field 'tvSignal'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NumberInputDialog target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNum = null;
        target.keyboardView = null;
        target.btnConfirm = null;
        target.tvSignal = null;

        viewBtnPay.setOnClickListener(null);
        viewBtnPay = null;
    }
}
