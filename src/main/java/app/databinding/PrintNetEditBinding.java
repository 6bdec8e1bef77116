/*
 * Binds a PrinterConfig and a ViewClickListener onto a card that holds an address edit text, two
 * buttons and a status text. Setters record which input changed as a bit in mDirtyFlags and ask
 * for a rebind. executeBindings later takes and clears those bits under the object lock and
 * updates only the views that depend on them. The address field shows the bean's address and can
 * be edited only while the bean reports not enabled. Both buttons forward clicks to the presenter
 * through one reused listener, and the static inflate and bind methods reject a root whose tag
 * does not name this layout.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import android.databinding.adapters.TextViewBindingAdapter;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.util.printer.bean.PrinterConfig;

public class PrintNetEditBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Places the view with id tv_status at index 4 of the array that mapBindings returns,
        // which the constructor reads as statusText; the other views are reached through the tags
        // that the constructor clears with setTag(null).
        sViewsWithIds.put(R.id.tv_status, 4);
    }

    // views
    @NonNull
    public final Button buttonPrimary;
    @NonNull
    public final Button buttonSecondary;
    @NonNull
    public final EditText editText;
    @NonNull
    private final CardView cardView;
    @NonNull
    public final TextView statusText;
    // variables
    @Nullable
    private PrinterConfig mPrintBean;
    @Nullable
    private ViewClickListener mPresenter;
    /**
     * Created on the first pass that has a presenter and reused afterwards; each later pass only
     * swaps the presenter it forwards to.
     */
    private PrintNetEditClickListener clickListernerPresenterOnClickAndroidViewViewOnClickListener;
    // runtime
    private long mDirtyFlags;

    /**
     * Expects the layout to yield five views, indexed 0 to 4, with the card at index 0 as the
     * root.
     */
    public PrintNetEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits stay set until invalidateAll below replaces them with 0x4. Bit 0x1 marks a
        // changed print bean, 0x2 a changed presenter and 0x4 a full rebind.
        this.mDirtyFlags = -1;
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.buttonPrimary = (Button) bindings[3];
        this.buttonPrimary.setTag(null);
        this.buttonSecondary = (Button) bindings[2];
        this.buttonSecondary.setTag(null);
        this.editText = (EditText) bindings[1];
        this.editText.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.statusText = (TextView) bindings[4];
        // Stores this binding on the root view so that DataBindingUtil can look it up from the
        // view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 overlaps both masks used in executeBindings (0x5 and 0x6), so the next pass
            // refreshes the address field and both button listeners.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A remaining bit means a setter or invalidateAll has run since the last
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 14 goes to setPrintBean and id 3 goes to setPresenter; any other id is left unset and
        // reported with false. An object of the wrong type fails the cast.
        if (14 == variableId) {
            setPrintBean((PrinterConfig) variable);
        } else if (3 == variableId) {
            setPresenter((ViewClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPrintBean(@Nullable PrinterConfig printBean) {
        this.mPrintBean = printBean;
        synchronized (this) {
            // Bit 0x1 intersects only the 0x5 mask, so this change refreshes the address field and
            // leaves the button listeners as they are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public PrinterConfig getPrintBean() {
        return mPrintBean;
    }

    public void setPresenter(@Nullable ViewClickListener presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            // Bit 0x2 intersects only the 0x6 mask, so only the button listeners are reassigned.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Nullable
    public ViewClickListener getPresenter() {
        return mPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This layout registers no observable fields, so a field change never marks the binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setter that runs during this pass
        // marks the binding dirty again instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String address = null;
        PrinterConfig printBean = mPrintBean;
        ViewClickListener presenter = mPresenter;
        boolean editEnabled = false;
        boolean androidDatabindingDynamicUtilObservableEditEnabled = false;
        PrintNetEditClickListener clickListernerPresenterOnClickAndroidViewViewOnClickListener = null;

        // Example: setPrintBean leaves 0x1, and 0x1 & 0x5 = 0x1, so the bean is read. With a null
        // bean, editEnabled stays false and address stays null, which leaves the field editable
        // and empty.
        if ((dirtyFlags & 0x5L) != 0) {


            if (printBean != null) {
                // read printBean.enabled
                editEnabled = printBean.isEnabled();
                // read printBean.address
                address = printBean.getAddress();
            }


            // the address can only be edited while the bean is not enabled
            androidDatabindingDynamicUtilObservableEditEnabled = !editEnabled;
        }
        // Without a presenter the local listener stays null, so the buttons below are given a null
        // click listener.
        if ((dirtyFlags & 0x6L) != 0 && presenter != null) {

                if (this.clickListernerPresenterOnClickAndroidViewViewOnClickListener == null) {
                    this.clickListernerPresenterOnClickAndroidViewViewOnClickListener = new PrintNetEditClickListener();
                }
                // withPresenter returns the shared instance here because presenter was checked
                // non-null.
                clickListernerPresenterOnClickAndroidViewViewOnClickListener = this.clickListernerPresenterOnClickAndroidViewViewOnClickListener.withPresenter(presenter);
        }
        // Runs on 0x2 or 0x4 even when there is no presenter, which clears the listener on both
        // buttons.
        if ((dirtyFlags & 0x6L) != 0) {

            this.buttonPrimary.setOnClickListener(clickListernerPresenterOnClickAndroidViewViewOnClickListener);
            this.buttonSecondary.setOnClickListener(clickListernerPresenterOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.editText.setEnabled(androidDatabindingDynamicUtilObservableEditEnabled);
            TextViewBindingAdapter.setText(this.editText, address);
        }
    }

    @NonNull
    public static PrintNetEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PrintNetEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates item_print_net_edit into the given parent through DataBindingUtil, which
        // creates this binding for the resulting view.
        return (PrintNetEditBinding) DataBindingUtil.inflate(inflater, R.layout.item_print_net_edit, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PrintNetEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PrintNetEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the result directly, so the tag check in bind applies.
        return bind(inflater.inflate(R.layout.item_print_net_edit, null, false), bindingComponent);
    }

    @NonNull
    public static PrintNetEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PrintNetEditBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must name this layout; any other view, including an untagged one, is
        // rejected with a RuntimeException before any binding is built.
        if (!"layout/item_print_net_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PrintNetEditBinding(bindingComponent, view);
    }

    /**
     * Forwards every click to the presenter it was last given; one instance serves both buttons.
     */
    public static class PrintNetEditClickListener implements View.OnClickListener {
        private ViewClickListener presenter;

        public PrintNetEditClickListener withPresenter(ViewClickListener presenter) {
            this.presenter = presenter;
            // Returns null for a null presenter, so the caller assigns no listener instead of one
            // with nothing to forward to.
            return this.presenter == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Relies on withPresenter having been given a non-null presenter.
            this.presenter.onClick(view);
        }
    }

}
