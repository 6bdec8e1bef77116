/*
 * Binds the catering part of an order-detail screen: an Order's number goes into tvNumber and its
 * table name into tvTableName. setOrder stores the order, sets flag 0x1 and asks for a rebind, and
 * invalidateAll sets 0x2. executeBindings, run later by the data-binding framework, takes and
 * clears the flags and rewrites both text views whenever either flag is set. The Order is not
 * registered for observation, so changes inside it show up only after setOrder or invalidateAll is
 * called again.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.domain.response.Order;

public class IncludeOrderdetailCateringBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView tvTableName;
    @NonNull
    public final TextView tvNumber;

    @Nullable
    private Order order;

    /**
     * -1L makes hasPendingBindings true from the moment the object exists.
     */
    private long mDirtyFlags = -1L;

    public IncludeOrderdetailCateringBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Zero observable slots: the Order is held by reference only and its own change events are
        // not heard.
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, tvNumber at 1, tvTableName at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTableName = (android.widget.TextView) bindings[2];
        this.tvTableName.setTag(null);
        this.tvNumber = (android.widget.TextView) bindings[1];
        this.tvNumber.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the catch-all flag and lies inside the 0x3 mask used by executeBindings,
                // so both views are rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Only variable id 16 is accepted; any other id returns false.
            if (16 == variableId) {
                setOrder((Order) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setOrder(@Nullable Order Order) {
        this.order = Order;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reported under BR.order to this binding's listeners before the rebind is scheduled.
        notifyPropertyChanged(BR.order);
        super.requestRebind();
    }
    @Nullable
    public Order getOrder() {
        return order;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No slot is registered, so no field change can reach this method.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps flags raised during this bind for the next pass.
            mDirtyFlags = 0;
        }
        String OrderNumber = null;
        java.lang.String orderTableName = null;
        Order order = this.order;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null order leaves both strings null, and those nulls are still written to the
                // two views below.
                if (order != null) {
                    // read order.number
                    OrderNumber = order.getNumber();
                    // read order.tableName
                    orderTableName = order.getTable_name();
                }
        }
        // Same 0x3 mask as the read step: the two views are written together or not at all.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvTableName, orderTableName);
            TextViewBindingAdapter.setText(this.tvNumber, OrderNumber);
        }
    }
    @NonNull
    public static IncludeOrderdetailCateringBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeOrderdetailCateringBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (IncludeOrderdetailCateringBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.include_orderdetail_catering, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IncludeOrderdetailCateringBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeOrderdetailCateringBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.include_orderdetail_catering, null, false), bindingComponent);
    }
    @NonNull
    public static IncludeOrderdetailCateringBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeOrderdetailCateringBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag does not match include_orderdetail_catering by throwing.
        if (!"layout/include_orderdetail_catering_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeOrderdetailCateringBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): order
        flag 1 (0x2L): null
    flag mapping end*/
}
