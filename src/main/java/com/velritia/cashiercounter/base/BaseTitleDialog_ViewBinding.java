/*
 * Connects BaseTitleDialog to its views. The constructor looks up each required view by id, stores
 * it in the dialog's fields, and routes the two buttons to onLeftClick and onRightClick through
 * DebouncingOnClickListener. unbind undoes all of it exactly once, and a second call throws.
 */
package com.velritia.cashiercounter.base;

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

public class BaseTitleDialog_ViewBinding implements Unbinder {
    private BaseTitleDialog target;

    private View leftView;
    private View rightView;

    @UiThread
    public BaseTitleDialog_ViewBinding(BaseTitleDialog target) {
        // Searches from the window's decor view, which only contains these ids once setContentView
        // has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseTitleDialog_ViewBinding(final BaseTitleDialog target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name when an id is missing or the view has
        // another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onLeftClick'");
        target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
        leftView = view;
        // Each button calls its own handler directly, so no id switch is needed as in
        // BaseDialog.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLeftClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onRightClick'");
        target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRightClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseTitleDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields are, so a repeated call fails at the check above.
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.edtContent = null;
        target.btnLeft = null;
        target.btnRight = null;

        // Removing the listeners drops their captured references to the dialog.
        leftView.setOnClickListener(null);
        leftView = null;

        rightView.setOnClickListener(null);
        rightView = null;
    }
}
