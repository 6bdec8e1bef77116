/*
 * Binds the takeout part of an order-detail screen from an Order. The name, address and phone go
 * into their text views, and layoutDeliver is shown only for takeout orders. tvDeliveryType shows
 * one of two string resources depending on isDeliver. setOrder stores the order and sets flag 0x1,
 * and invalidateAll sets 0x2. executeBindings, run later by the data-binding framework, takes and
 * clears the flags and recomputes every value whenever either flag is set. The Order is not
 * observed, so edits inside it need another setOrder or invalidateAll before they show.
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

public class IncludeOrderdetailTakeoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final LinearLayout layoutDeliver;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvDeliveryType;

    @Nullable
    private Order order;

    /**
     * -1L makes a bind pending from construction.
     */
    private long mDirtyFlags = -1L;

    public IncludeOrderdetailTakeoutBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // No observable slots, so the Order's own change events are not listened to.
        super(bindingComponent, root, 0);
        // Six slots: root 0, tvAddress 1, tvName 2, tvPhone 3, layoutDeliver 4, tvDeliveryType 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.layoutDeliver = (android.widget.LinearLayout) bindings[4];
        this.layoutDeliver.setTag(null);
        rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAddress = (android.widget.TextView) bindings[1];
        this.tvAddress.setTag(null);
        this.tvName = (android.widget.TextView) bindings[2];
        this.tvName.setTag(null);
        this.tvPhone = (android.widget.TextView) bindings[3];
        this.tvPhone.setTag(null);
        this.tvDeliveryType = (android.widget.TextView) bindings[5];
        this.tvDeliveryType.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is inside the 0x3 mask, so a full invalidate rewrites every bound view.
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
        // Reported under BR.order to this binding's listeners, then a rebind is scheduled.
        notifyPropertyChanged(BR.order);
        super.requestRebind();
    }
    @Nullable
    public Order getOrder() {
        return order;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No slot is registered, so no change notification is expected.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy-and-clear under the lock keeps flags set during this bind for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String orderName = null;
        java.lang.String orderAddress = null;
        int layoutDeliverVisibleViewGone = 0;
        java.lang.String orderPhone = null;
        // The false defaults apply to a null order, which therefore gives GONE for layoutDeliver
        // and the noDeliver string.
        boolean orderIsDeliver = false;
        Order order = this.order;
        java.lang.String orderIsDeliverTvDeliveryTypeAndroidStringBindingOrderDeliverTvDeliveryTypeAndroidStringBindingOrderNoDeliver = null;
        boolean orderIsTakeout = false;

        if ((dirtyFlags & 0x3L) != 0) {


                // Both null checks read the same order; a null order leaves name, address and
                // phone null, and those nulls are still written.
                if (order != null) {
                    // read order.name
                    orderName = order.getName();
                    // read order.address
                    orderAddress = order.getAddress();
                }
                if (order != null) {
                    // read order.isTakeout()
                    orderIsTakeout = order.isTakeout();
                    // read order.phone
                    orderPhone = order.getPhone();
                    // read order.isDeliver()
                    orderIsDeliver = order.isDeliver();
                }


                // read order.isTakeout() ? View.VISIBLE : View.GONE
                layoutDeliverVisibleViewGone = ((orderIsTakeout) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                if((dirtyFlags & 0x3L) != 0) {
                    if(orderIsTakeout) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(orderIsDeliver) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read order.isDeliver() ? @string/binding_order_deliver : @string/binding_order_noDeliver
                orderIsDeliverTvDeliveryTypeAndroidStringBindingOrderDeliverTvDeliveryTypeAndroidStringBindingOrderNoDeliver = ((orderIsDeliver) ? tvDeliveryType.getResources().getString(R.string.binding_order_deliver) : tvDeliveryType.getResources().getString(R.string.binding_order_noDeliver));
        }
        // All five writes share the 0x3 mask, so the views are refreshed together in one pass.
        if ((dirtyFlags & 0x3L) != 0) {

            this.layoutDeliver.setVisibility(layoutDeliverVisibleViewGone);
            TextViewBindingAdapter.setText(this.tvAddress, orderAddress);
            TextViewBindingAdapter.setText(this.tvName, orderName);
            TextViewBindingAdapter.setText(this.tvPhone, orderPhone);
            TextViewBindingAdapter.setText(this.tvDeliveryType, orderIsDeliverTvDeliveryTypeAndroidStringBindingOrderDeliverTvDeliveryTypeAndroidStringBindingOrderNoDeliver);
        }
    }
    @NonNull
    public static IncludeOrderdetailTakeoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeOrderdetailTakeoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (IncludeOrderdetailTakeoutBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.include_orderdetail_takeout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IncludeOrderdetailTakeoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeOrderdetailTakeoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the root tag.
        return bind(inflater.inflate(R.layout.include_orderdetail_takeout, null, false), bindingComponent);
    }
    @NonNull
    public static IncludeOrderdetailTakeoutBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeOrderdetailTakeoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for include_orderdetail_takeout is accepted; anything else throws.
        if (!"layout/include_orderdetail_takeout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeOrderdetailTakeoutBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): order
        flag 1 (0x2L): null
    flag mapping end*/
}
