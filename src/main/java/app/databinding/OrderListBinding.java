/*
 * Connects the order list layout and its nested list include to an OrderFilter model and a click
 * presenter. setOrderListModel registers the model, so its property changes arrive through
 * onFieldChange, where each property sets its own dirty bit. executeBindings then refreshes only
 * the start date, end date or total label that depends on the changed bits, and rebuilds the
 * shared click listener when the presenter changes. The nested list binding is invalidated,
 * queried and given the lifecycle owner together with this one, and it runs at the end of every
 * pass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.order.binding.OrderFilter;
import com.velritia.cashiercounter.BR;
import com.velritia.cashiercounter.R;

public class OrderListBinding extends android.databinding.ViewDataBinding  {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(11);
        // The include sits inside the root (slot 0), and its binding lands at index 6.
        sIncludes.setIncludes(0, 
            new String[] {"include_order_list"},
            new int[] {6},
            new int[] {com.velritia.cashiercounter.R.layout.include_order_list});
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids carry no expressions and fill indexes 7 to 10, after the include.
        sViewsWithIds.put(R.id.rg_filter, 7);
        sViewsWithIds.put(R.id.rb_mouth, 8);
        sViewsWithIds.put(R.id.rb_week, 9);
        sViewsWithIds.put(R.id.os_filter_condition, 10);
    }
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout llRoot;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivIcon;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvStart;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvEnd;
    @android.support.annotation.NonNull
    public final android.widget.RadioButton rbDay;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvTotal;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvFilterCondition;
    @android.support.annotation.NonNull
    public final android.widget.RadioGroup rgFilter;
    @android.support.annotation.NonNull
    public final android.widget.RadioButton rbMonth;
    @android.support.annotation.NonNull
    public final android.widget.RadioButton rbWeek;
    @android.support.annotation.Nullable
    public final IncludeOrderListBinding includeOrderList;
    // variables
    @android.support.annotation.Nullable
    private com.velritia.cashiercounter.base.ViewClickListener mPresenter;
    @android.support.annotation.Nullable
    private app.order.binding.OrderFilter mOrderListModel;
    // listeners
    private OrderListClickListener mClickListener;

    public OrderListBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // There are two local field ids: 0 for the registered model and 1 for the include.
        super(bindingComponent, root, 2);
        // The 11-slot array holds tagged views at 0 to 5, the include at 6, and id-only views at 7
        // to 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.includeOrderList = (IncludeOrderListBinding) bindings[6];
        setContainedBinding(this.includeOrderList);
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.ivIcon = (android.widget.ImageView) bindings[3];
        this.ivIcon.setTag(null);
        this.rbDay = (android.widget.RadioButton) bindings[2];
        this.rbDay.setTag(null);
        this.rbMonth = (android.widget.RadioButton) bindings[8];
        this.rbWeek = (android.widget.RadioButton) bindings[9];
        this.rgFilter = (android.widget.RadioGroup) bindings[7];
        this.tvEnd = (android.widget.TextView) bindings[5];
        this.tvEnd.setTag(null);
        this.tvFilterCondition = (android.widget.TextView) bindings[10];
        this.tvStart = (android.widget.TextView) bindings[4];
        this.tvStart.setTag(null);
        this.tvTotal = (android.widget.TextView) bindings[1];
        this.tvTotal.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    /**
     * Bits: 0x1 model replaced, 0x2 include, 0x4 presenter, 0x8 totalAmount, 0x10 totalOrders,
     * 0x20 sTime, 0x40 eTime, 0x80 full invalidation.
     */
    private long mDirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 128 is 0x80, which is part of every mask in executeBindings, so a full pass redoes
            // all labels and listeners.
            mDirtyFlags = 128;
        }
        // The include is invalidated too, so the requested pass refreshes it through
        // executeBindingsOn.
        includeOrderList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending changes in the nested list keep this binding pending even when its own flags are
        // zero.
        if (includeOrderList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 routes to the presenter and 15 to the model; other ids return false.
        if (3 == variableId) {
            setPresenter((com.velritia.cashiercounter.base.ViewClickListener) variable);
        }
        else if (15 == variableId) {
            setOrderListModel((app.order.binding.OrderFilter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@android.support.annotation.Nullable com.velritia.cashiercounter.base.ViewClickListener Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x4 lies only in the 0x84 mask, so a presenter change touches just the two click
            // listeners.
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public com.velritia.cashiercounter.base.ViewClickListener getPresenter() {
        return mPresenter;
    }
    public void setOrderListModel(@android.support.annotation.Nullable app.order.binding.OrderFilter OrderListModel) {
        // Registration comes before storing the field and ties the new model to slot 0, so its
        // later property changes reach onChangeOrderListModel.
        updateRegistration(0, OrderListModel);
        this.mOrderListModel = OrderListModel;
        synchronized(this) {
            // Bit 0x1 lies in all three label masks, so a new model refreshes the start, end and
            // total text.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public app.order.binding.OrderFilter getOrderListModel() {
        return mOrderListModel;
    }

    @Override
    public void setLifecycleOwner(@android.support.annotation.Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeOrderList.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number chooses the handler; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeOrderListModel((OrderFilter) object, fieldId);
            case 1 :
                return onChangeIncludeOrderList((IncludeOrderListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOrderListModel(OrderFilter OrderListModel, int fieldId) {
        // Each property id sets its own bit, so only the dependent label is refreshed. Ids 25 and
        // 26 feed the total (0x99), 21 the start date (0xa1) and 9 the end date (0xc1). Any other
        // id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.totalAmount) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.totalOrders) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.sTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.eTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeOrderList(IncludeOrderListBinding includeOrderList, int fieldId) {
        // Only a whole-include change (BR._all) sets 0x2. No mask in executeBindings contains that
        // bit, so it asks for a pass without changing these views.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so changes made during the pass are
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velritia.cashiercounter.base.ViewClickListener Presenter = mPresenter;
        java.lang.String total = null;
        java.lang.String orderListModelEndDate = null;
        java.lang.String orderListModelStartDate = null;
        java.lang.String orderListModelTotalOrders = null;
        java.lang.String orderListModelTotalAmount = null;
        android.view.View.OnClickListener presenterOnClickEventAndroidBaseViewClickListener = null;
        app.order.binding.OrderFilter orderListModel = mOrderListModel;

        // This runs on a presenter change (0x4) or a full invalidation (0x80); a null presenter
        // leaves the listener null.
        if ((dirtyFlags & 0x84) != 0) {
            if (Presenter != null) {
                // read Presenter::onClick(android.view.View)
                {
                    if (mClickListener == null) {
                        mClickListener = new OrderListClickListener();
                    }
                    presenterOnClickEventAndroidBaseViewClickListener = mClickListener.setListener(Presenter);
                }
            }
        }
        // 0xf9 is the union of the three label masks, so the model is read only when some label is
        // dirty.
        if ((dirtyFlags & 0xf9) != 0) {


            if ((dirtyFlags & 0xa1) != 0) {

                    if (orderListModel != null) {
                        // read orderListModel.getStartDate()
                        orderListModelStartDate = orderListModel.getStartDate();
                    }
            }
            // Example: a totalAmount change sets 0x8, which matches 0x99 but neither 0xa1 nor
            // 0xc1. Both totals are reread and formatted, while the dates are left as they were.
            if ((dirtyFlags & 0x99) != 0) {

                    if (orderListModel != null) {
                        // read orderListModel.getTotalAmount()
                        orderListModelTotalAmount = orderListModel.getTotalAmount();
                        // read orderListModel.getTotalOrders()
                        orderListModelTotalOrders = orderListModel.getTotalOrders();
                    }


                    // formatTotal is given the values just read, so the label reflects one
                    // snapshot of the model; with a null model, total stays null.
                    if (orderListModel != null) {
                        // read orderListModel.formatTotal(orderListModel.getTotalOrders(), orderListModel.getTotalAmount())
                        total = orderListModel.formatTotal(orderListModelTotalOrders, orderListModelTotalAmount);
                    }
            }
            if ((dirtyFlags & 0xc1) != 0) {

                    if (orderListModel != null) {
                        // read orderListModel.getEndDate()
                        orderListModelEndDate = orderListModel.getEndDate();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x84) != 0) {

            // Both views share one listener, and a null listener clears them.
            this.ivIcon.setOnClickListener(presenterOnClickEventAndroidBaseViewClickListener);
            this.rbDay.setOnClickListener(presenterOnClickEventAndroidBaseViewClickListener);
        }
        if ((dirtyFlags & 0xa1) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStart, orderListModelStartDate);
        }
        if ((dirtyFlags & 0xc1) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvEnd, orderListModelEndDate);
        }
        if ((dirtyFlags & 0x99) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotal, total);
        }
        // The nested list binding applies its own pending changes at the end of this pass.
        executeBindingsOn(includeOrderList);
    }

    @android.support.annotation.NonNull
    public static OrderListBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static OrderListBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<OrderListBinding>inflate(inflater, R.layout.fragment_order_list, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static OrderListBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static OrderListBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_order_list, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static OrderListBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static OrderListBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root from any other layout carries a different tag and is rejected with the tag it
        // found.
        if (!"layout/fragment_order_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderListBinding(bindingComponent, view);
    }
    /**
     * Adapts the presenter to View.OnClickListener; the binding keeps one instance and retargets
     * it on each rebind.
     */
    public static class OrderListClickListener implements android.view.View.OnClickListener{
        private com.velritia.cashiercounter.base.ViewClickListener value;
        public OrderListClickListener setListener(com.velritia.cashiercounter.base.ViewClickListener value) {
            this.value = value;
            // A null target yields null, which clears the views' listeners when passed on.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
}
