/*
 * Shows the date of one order date entry in the single text view of a row. The flow works like
 * this: setOrderDate or setVariable stores the entry, raises dirty bit 0x1 and requests a rebind.
 * executeBindings then snapshots and clears mDirtyFlags under the lock, reads getDate_day once,
 * and writes the result into tvDate. invalidateAll forces the same write through bit 0x2, which is
 * how the constructor fills the view before any entry is set.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.view.View;

import android.databinding.adapters.TextViewBindingAdapter;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.domain.response.OrderDate;

public class ItemOrderDateBinding extends android.databinding.ViewDataBinding  {

    @android.support.annotation.Nullable private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @android.support.annotation.Nullable private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The all-ones start value is replaced with 0x2 by the constructor's invalidateAll, so only
     * bits 0x1 and 0x2 are ever meaningful.
     */
    private long mDirtyFlags = -1L;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvDate;
    // variables
    @android.support.annotation.Nullable
    private OrderDate orderDate;

    public ItemOrderDateBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);

        // The 2 is the view count: index 0 is the root layout and index 1 is the date text view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDate = (android.widget.TextView) bindings[1];
        this.tvDate.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x2 still falls inside the 0x3 mask, so any discarded 0x1 bit makes no
            // difference to what executeBindings writes.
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
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 5 is accepted; any other id returns false and changes nothing. A value that is
        // not an OrderDate fails the cast.
        if (5 == variableId) {
            setOrderDate((OrderDate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOrderDate(@android.support.annotation.Nullable OrderDate orderDate) {
        // The entry is stored before the bit is raised, so the next pass reads the new value.
        this.orderDate = orderDate;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified under BR.date, independently of the id that setVariable compares
        // against.
        notifyPropertyChanged(BR.date);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public OrderDate getOrderDate() {
        return orderDate;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and clear happen in one lock, so a concurrent setOrderDate is either
            // included in this pass or left pending for the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String orderDateDate_day = null;
        // The field is read once into a local so that the null check and the getter use the same
        // entry.
        com.velritia.cashiercounter.domain.response.OrderDate orderDate = this.orderDate;

        // The mask passes for either a new entry (0x1) or a full refresh (0x2); with neither bit
        // set, tvDate is left as it is.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null entry leaves the string null, and tvDate is still written with it, so
                // stale text from a reused row is replaced.
                if (orderDate != null) {
                    orderDateDate_day = orderDate.getDate_day();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvDate, orderDateDate_day);
        }
    }
    @android.support.annotation.NonNull
    public static ItemOrderDateBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemOrderDateBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_order_date, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemOrderDateBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemOrderDateBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view is inflated detached, with no parent, then passed through bind and its tag
        // check.
        return bind(inflater.inflate(R.layout.item_order_date, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemOrderDateBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemOrderDateBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's marker causes a RuntimeException reporting the
        // actual tag.
        if (!"layout/item_order_date_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOrderDateBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): orderDate
        flag 1 (0x2L): null
    flag mapping end*/
}
