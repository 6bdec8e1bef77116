/*
 * Wires AddressSelectFragment's four annotated view fields and its four click targets. img_close
 * is both a field and a click target, while btn_clear, btn_save and ll_select_address are click
 * targets only. Those views are kept in private fields so unbind can remove their listeners. Each
 * listener forwards the clicked view to onViewClicked, which tells the targets apart by id.
 */
package com.velritia.cashiercounter.feature.main.setting.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velritia.cashiercounter.R;

public class AddressSelectFragment_ViewBinding implements Unbinder {
    private AddressSelectFragment target;

    private View closeView;
    private View clearView;
    private View saveView;
    private View selectAddressView;

    @UiThread
    public AddressSelectFragment_ViewBinding(final AddressSelectFragment target, View source) {
        this.target = target;
        // One local variable is reused for each click-target lookup before it is stored in its own
        // field.
        View view;
        view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onViewClicked'");
        target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
        closeView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType throws if the view is missing or has a different type, so the
        // layout must provide all of these ids.
        target.mTxtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'mTxtAddress'", TextView.class);
        target.mImgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'mImgSelect'", ImageView.class);
        target.mEdtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'mEdtAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_select_address, "method 'onViewClicked'");
        selectAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressSelectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind throws.
        this.target = null;

        target.mImgClose = null;
        target.mTxtAddress = null;
        target.mImgSelect = null;
        target.mEdtAddress = null;

        // Removing the listeners stops the views from holding the listeners that reference the
        // fragment.
        closeView.setOnClickListener(null);
        closeView = null;
        clearView.setOnClickListener(null);
        clearView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        selectAddressView.setOnClickListener(null);
        selectAddressView = null;
    }
}
