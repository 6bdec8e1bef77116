/*
 * Connects a BaseDialog to its layout. The constructor finds each required view by id, assigns it
 * to the dialog's package-private fields, and routes both button clicks into BaseDialog.onClick
 * through DebouncingOnClickListener. unbind reverses all of this exactly once. ButterKnife.bind in
 * BaseDialog.onCreate is what creates it.
 */
package com.velritia.cashiercounter.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velritia.cashiercounter.R;

public class BaseDialog_ViewBinding implements Unbinder {
    private BaseDialog target;

    private View leftView;
    private View rightView;

    @UiThread
    public BaseDialog_ViewBinding(BaseDialog target) {
        // Uses the window's decor view as the search root, so the dialog's content must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseDialog_ViewBinding(final BaseDialog target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or the view has another type; the quoted text
        // names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.choice_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.choice_content, "field 'tvContent'", TextView.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.choice_input_lyt, "field 'fl'", FrameLayout.class);
        target.etInput = Utils.findRequiredViewAsType(source, R.id.choice_input, "field 'etInput'", EditText.class);
        View view;
        // The left and right views are kept in fields so that unbind can remove their listeners
        // later.
        view = Utils.findRequiredView(source, R.id.choice_left, "field 'btnLfet' and method 'onClick'");
        target.btnLfet = Utils.castView(view, R.id.choice_left, "field 'btnLfet'", TextView.class);
        leftView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread has run its
        // pending re-enable, so a near-simultaneous second tap does not reach onClick again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.choice_right, "field 'btnRight' and method 'onClick'");
        target.btnRight = Utils.castView(view, R.id.choice_right, "field 'btnRight'", TextView.class);
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind throws, because target is cleared before anything else.
        BaseDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls the dialog's fields so it no longer holds these views.
        target.tvTitle = null;
        target.tvContent = null;
        target.fl = null;
        target.etInput = null;
        target.btnLfet = null;
        target.btnRight = null;

        // Removing the listeners also drops their captured references to the dialog.
        leftView.setOnClickListener(null);
        leftView = null;

        rightView.setOnClickListener(null);
        rightView = null;
    }
}
