/*
 * Binds the dialog_statement_email layout to a ViewClickListener, making the positive and negative
 * buttons forward their clicks to it through one shared handler. The email field, error text and
 * time text are only located and exposed, so callers read and fill them directly. setPresenter
 * sets bit 1 in dirtyFlags and invalidateAll sets bit 2. executeBindings reapplies both button
 * listeners when either bit is set. Nothing is observed, so only these two calls cause a rebind.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.ViewClickListener;

public class DialogStatementEmailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps ids of the untagged views to binding slots: email edit 3, error text 4, time text 5.
     */
    private static final SparseIntArray viewsWithIds;
    public final Button positiveButton;
    public final Button negativeButton;
    public final EditText emailEdit;
    @NonNull
    private final LinearLayout rootView;
    private ViewClickListener presenter;
    public final TextView errorEmailText;
    public final TextView timeText;
    /**
     * Built lazily on first need and reused after that, with only the presenter inside it swapped.
     */
    private EmailClickHandler clickHandler;
    // 1: presenter, 2: invalidate all
    private long dirtyFlags;

    /**
     * Forwards button clicks to the presenter; for a null presenter bindPresenter returns null so
     * the buttons get no listener instead of one that would call a null target.
     */
    public static class EmailClickHandler implements View.OnClickListener {
        private ViewClickListener value;

        public EmailClickHandler bindPresenter(ViewClickListener value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            this.value.onClick(view);
        }
    }

    public DialogStatementEmailBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means no observable field slots, matching the empty onFieldChange.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Six slots: 0 root, 1 positive button, 2 negative button (these three tagged), 3 to 5 the
        // views found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.positiveButton = (Button) bindings[1];
        // Clears the binding tag mapBindings used to locate the view; views found by id have none,
        // so they are left alone.
        this.positiveButton.setTag(null);
        this.negativeButton = (Button) bindings[2];
        this.negativeButton.setTag(null);
        this.emailEdit = (EditText) bindings[3];
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.errorEmailText = (TextView) bindings[4];
        this.timeText = (TextView) bindings[5];
        // Stores this binding on the root view so the library can look it up from it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks everything stale and falls inside mask 3, so the next pass reapplies the
            // listeners.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // BR.click is the only variable here; other ids return false so the caller knows they were
        // not taken.
        switch (variableId) {
            case BR.click:
                setPresenter((ViewClickListener) variable);
                return true;
            default:
                return false;
        }
    }

    public void setPresenter(ViewClickListener presenter) {
        // Assigned before the bit is set so the rebind reads the new presenter.
        this.presenter = presenter;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    public ViewClickListener getPresenter() {
        return this.presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields every report returns false and causes no rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a setPresenter during this pass leaves fresh
        // bits and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EmailClickHandler presenterOnClickAndroidViewViewOnClickListener = null;
        ViewClickListener presenter = this.presenter;
        // Mask 3 is presenter (1) plus invalidate-all (2). For example, after invalidateAll with a
        // presenter set, the bits are 2 and 2 & 3 = 2, so the handler is bound.
        if ((dirtyFlags & 3) != 0 && presenter != null) {
            EmailClickHandler emailClickHandler;
            if (this.clickHandler == null) {
                emailClickHandler = new EmailClickHandler();
                this.clickHandler = emailClickHandler;
            } else {
                emailClickHandler = this.clickHandler;
            }
            presenterOnClickAndroidViewViewOnClickListener = emailClickHandler.bindPresenter(presenter);
        }
        if ((dirtyFlags & 3) != 0) {
            // Both buttons share one listener, so the presenter must tell them apart by the
            // clicked view; a null listener clears their click handling.
            this.positiveButton.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.negativeButton.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
        }
    }

    public static DialogStatementEmailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogStatementEmailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DialogStatementEmailBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_statement_email, root, attachToRoot, bindingComponent);
    }

    public static DialogStatementEmailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogStatementEmailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then runs bind's tag check.
        return bind(inflater.inflate(R.layout.dialog_statement_email, null, false), bindingComponent);
    }

    public static DialogStatementEmailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogStatementEmailBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view lacking this layout's root tag, including an untagged one, makes bind throw with
        // the tag in the message.
        if ("layout/dialog_statement_email_0".equals(view.getTag())) {
            return new DialogStatementEmailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.edt_email, 3);
        viewsWithIds.put(R.id.tv_error_email, 4);
        viewsWithIds.put(R.id.tv_time, 5);
    }
}
