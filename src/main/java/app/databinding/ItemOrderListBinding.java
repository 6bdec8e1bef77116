/*
 * Fills one order list row from an order. It writes the total amount, the order number, the pay
 * type name and the order type name, and formats the pay time with DateHelper. It also decides
 * whether the deliver icon is visible. setOrder stores the order and raises dirty bit 0x1.
 * invalidateAll raises bit 0x2. executeBindings takes a snapshot of the flags under the lock, and
 * passes the order's values to each view. Along the way it also records which branch it took in
 * bits 0x4 to 0x20. The icon is visible only for a takeout order that is not yet delivered.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.view.View;

import android.databinding.adapters.TextViewBindingAdapter;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.domain.response.Order;
import app.util.DateHelper;

public class ItemOrderListBinding extends android.databinding.ViewDataBinding  {

    @android.support.annotation.Nullable private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @android.support.annotation.Nullable private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Only 0x1 (order changed) and 0x2 (full refresh) are set from outside; bits 0x4 to 0x20 are
     * set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvTotalAmount;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvOrderNo;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvPayType;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivDeliver;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvOrderTime;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvOrderType;
    // variables
    @android.support.annotation.Nullable
    private Order order;

    public ItemOrderListBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);

        // Array slots follow the layout, not the field order: 0 is the root, 1 the deliver icon, 2
        // the order number, 3 the time, 4 the total, 5 the pay type and 6 the order type.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTotalAmount = (android.widget.TextView) bindings[4];
        this.tvTotalAmount.setTag(null);
        this.tvOrderNo = (android.widget.TextView) bindings[2];
        this.tvOrderNo.setTag(null);
        this.tvPayType = (android.widget.TextView) bindings[5];
        this.tvPayType.setTag(null);
        this.ivDeliver = (android.widget.ImageView) bindings[1];
        this.ivDeliver.setTag(null);
        this.tvOrderTime = (android.widget.TextView) bindings[3];
        this.tvOrderTime.setTag(null);
        this.tvOrderType = (android.widget.TextView) bindings[6];
        this.tvOrderType.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x2 is enough for a full refresh, because 0x2 passes the 0x3 mask that
            // guards every view write.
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
        // Only id 16 is handled; any other id returns false and the order is unchanged. A
        // non-Order value fails the cast.
        if (16 == variableId) {
            setOrder((Order) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOrder(@android.support.annotation.Nullable Order order) {
        // The order is stored before the bit is raised, so the pass that the bit triggers reads
        // the new order.
        this.order = order;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.order);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public Order getOrder() {
        return order;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside an order are only shown after
        // setOrder or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and clear share one lock, so a concurrent setOrder is either in this pass
            // or left for the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String orderTotal_amount = null;
        java.lang.String orderOrder_type_name = null;
        // 0 is View.VISIBLE, so the icon stays visible unless the deliver check below hides it.
        int ivDeliverVisibility = 0;
        java.lang.String orderOrder_no = null;
        boolean orderIsTakeout = false;
        java.lang.String orderTime = null;
        boolean deliverPending = false;
        java.lang.String orderPay_type_name = null;
        // For a null order the pay time stays 0 and is still formatted below.
        long orderPay_time = 0;
        com.velritia.cashiercounter.domain.response.Order order = this.order;

        if ((dirtyFlags & 0x3L) != 0) {



                if (order != null) {
                    // read order.total_amount
                    orderTotal_amount = order.getTotal_amount();
                    // read order.order_type_name
                    orderOrder_type_name = order.getOrder_type_name();
                    // read order.order_no
                    orderOrder_no = order.getOrder_no();
                    // read order.isTakeout()
                    orderIsTakeout = order.isTakeout();
                    // read order.pay_type_name
                    orderPay_type_name = order.getPay_type_name();
                    // read order.pay_time
                    orderPay_time = order.getPay_time();
                }
                // This records the takeout branch in bit 0x8 or 0x4. Only 0x8 is tested
                // afterwards, to decide whether the deliver state is read.
                if(orderIsTakeout) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }


                // The format pattern comes from the text view's resources, so it follows the
                // current resource configuration. This runs for a null order too, formatting a
                // time of 0.
                orderTime = DateHelper.formatEpoch(orderPay_time, tvOrderTime.getResources().getString(R.string.format_order_time));
        }
        // the deliver state is only read for takeout orders
        if ((dirtyFlags & 0x8L) != 0) {
            // A null order counts as pending here. However, a null order always has orderIsTakeout
            // false, so the next block resets this to false.
            deliverPending = (order != null) ? !order.isDeliver() : true;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Non-takeout orders never show the icon, whatever the deliver state is.
            if (!orderIsTakeout) {
                deliverPending = false;
            }
            // Bits 0x20 and 0x10 record whether the icon is shown or hidden; nothing later in this
            // pass reads them.
            if (deliverPending) {
                dirtyFlags |= 0x20L;
            }
            else {
                dirtyFlags |= 0x10L;
            }
            // Trace: takeout true and isDeliver false gives pending true, so the icon stays
            // visible. Takeout true and isDeliver true gives pending false, so the icon becomes
            // INVISIBLE and keeps its layout space. Takeout false always gives INVISIBLE.
            if (!deliverPending) {
                ivDeliverVisibility = View.INVISIBLE;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                TextViewBindingAdapter.setText(this.tvTotalAmount, orderTotal_amount);
                TextViewBindingAdapter.setText(this.tvOrderNo, orderOrder_no);
                TextViewBindingAdapter.setText(this.tvPayType, orderPay_type_name);
                // Visibility is set on every pass, so a reused row whose order changes also gets
                // its icon state updated.
                this.ivDeliver.setVisibility(ivDeliverVisibility);
                TextViewBindingAdapter.setText(this.tvOrderTime, orderTime);
                TextViewBindingAdapter.setText(this.tvOrderType, orderOrder_type_name);
        }
    }
    @android.support.annotation.NonNull
    public static ItemOrderListBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemOrderListBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_order_list, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemOrderListBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemOrderListBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view is inflated detached with no parent, then checked by bind.
        return bind(inflater.inflate(R.layout.item_order_list, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemOrderListBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemOrderListBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root tagged for any other layout causes a RuntimeException with the tag it carries.
        if (!"layout/item_order_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOrderListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): order
        flag 1 (0x2L): null
        flag 2 (0x4L): order.isTakeout() false
        flag 3 (0x8L): order.isTakeout() true
        flag 4 (0x10L): deliver icon hidden
        flag 5 (0x20L): deliver icon shown
    flag mapping end*/
}
