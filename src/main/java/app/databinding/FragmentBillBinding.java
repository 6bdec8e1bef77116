/*
 * Gives typed access to the fragment_bill layout, whose root SwipeRefreshLayout is the only view
 * it exposes. It declares no variables and observes nothing, so no data is pushed into the views.
 * The dirty bit set by invalidateAll only drives the standard rebind cycle, and executeBindings
 * just clears it. Creation goes through the inflate or bind methods, which check the root view's
 * layout tag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;

public class FragmentBillBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null because the only view, the root, is found by its binding tag, not by id.
     */
    private static final SparseIntArray viewsWithIds = null;
    public final SwipeRefreshLayout refreshLayout;
    private long dirtyFlags;

    public FragmentBillBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // One slot, index 0, holding the root view.
        Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
        this.refreshLayout = (SwipeRefreshLayout) bindings[0];
        // Clears the binding tag mapBindings used to find the root.
        this.refreshLayout.setTag(null);
        // Stores the binding on the root so the library can find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the single invalidate-all bit; any nonzero value keeps hasPendingBindings
            // true until the next pass.
            this.dirtyFlags = 1;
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
        // Returns true for every id without storing anything, since the layout declares no
        // variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every change report returns false and no rebind follows.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Only clears the pending bit; with no variables there is nothing to apply to the views.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static FragmentBillBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBillBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentBillBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_bill, root, attachToRoot, bindingComponent);
    }

    public static FragmentBillBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBillBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then passes through bind for its tag check.
        return bind(inflater.inflate(R.layout.fragment_bill, null, false), bindingComponent);
    }

    public static FragmentBillBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBillBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view lacking this layout's root tag, including an untagged one, makes bind throw with
        // the tag in the message.
        if ("layout/fragment_bill_0".equals(view.getTag())) {
            return new FragmentBillBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
