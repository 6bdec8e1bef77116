/*
 * Connects the order details layout, together with its takeout, catering and details sub-layouts,
 * to an Order and a click presenter. The order and presenter setters store the value, set a dirty
 * bit and request a rebind. executeBindings later snapshots the bits, recomputes only the view
 * properties whose inputs changed, and then runs the three nested bindings. The Order drives
 * button enablement and visibility, which sub-layouts show, and the order type text. The presenter
 * is wrapped in one reused OrderDetailsClickListener that both buttons share. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each forward to the nested bindings.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.order.binding.OrderTitleBinding;
import com.velritia.cashiercounter.BR;
import com.velritia.cashiercounter.R;

public class OrderDetailsBinding extends android.databinding.ViewDataBinding  {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(13);
        // Slot 1 holds three includes, whose bindings land at array indexes 6, 7 and 8 in the
        // listed order: takeout, catering, details.
        sIncludes.setIncludes(1, 
            new String[] {"include_orderdetail_takeout", "include_orderdetail_catering", "include_order_details"},
            new int[] {6, 7, 8},
            new int[] {com.velritia.cashiercounter.R.layout.include_orderdetail_takeout,
                com.velritia.cashiercounter.R.layout.include_orderdetail_catering,
                com.velritia.cashiercounter.R.layout.include_order_details});
        sViewsWithIds = new android.util.SparseIntArray();
        // These four views have ids but no expressions, and their indexes 9 to 12 continue after
        // the includes.
        sViewsWithIds.put(R.id.tv1, 9);
        sViewsWithIds.put(R.id.rv_details, 10);
        sViewsWithIds.put(R.id.iv_rv, 11);
        sViewsWithIds.put(R.id.ll_btn, 12);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivRecycler;
    @android.support.annotation.NonNull
    public final android.widget.Button btnPrimary;
    @android.support.annotation.NonNull
    public final android.widget.Button btnSecondary;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout llGroupOne;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout llGroupTwo;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout llEmpty;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvOrderType;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvTitle;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView rvDetails;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llBtn;
    @android.support.annotation.Nullable
    public final IncludeOrderdetailCateringBinding includeCatering;
    @android.support.annotation.Nullable
    public final IncludeOrderdetailTakeoutBinding includeTakeout;
    @android.support.annotation.Nullable
    public final IncludeOrderDetailsBinding includeDetails;
    // variables
    @android.support.annotation.Nullable
    private com.velritia.cashiercounter.base.ViewClickListener mPresenter;
    @android.support.annotation.Nullable
    private app.order.binding.OrderTitleBinding mDetailModel;
    @android.support.annotation.Nullable
    private com.velritia.cashiercounter.domain.response.Order mOrder;
    // listeners
    private OrderDetailsClickListener mClickListener;

    public OrderDetailsBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 4 declares local field ids 0 to 3, the range that onFieldChange switches over.
        super(bindingComponent, root, 4);
        // The array has 13 slots: indexes 0 to 5 are tagged views, 6 to 8 the nested bindings, and
        // 9 to 12 the id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.btnPrimary = (android.widget.Button) bindings[5];
        this.btnPrimary.setTag(null);
        this.btnSecondary = (android.widget.Button) bindings[4];
        this.btnSecondary.setTag(null);
        this.includeDetails = (IncludeOrderDetailsBinding) bindings[8];
        setContainedBinding(this.includeDetails);
        this.includeCatering = (IncludeOrderdetailCateringBinding) bindings[7];
        setContainedBinding(this.includeCatering);
        this.includeTakeout = (IncludeOrderdetailTakeoutBinding) bindings[6];
        setContainedBinding(this.includeTakeout);
        this.ivRecycler = (android.widget.ImageView) bindings[11];
        this.llBtn = (android.widget.LinearLayout) bindings[12];
        // Views that carry expressions are found through marker tags, which are cleared once
        // mapped; the id-only views never had one.
        this.llGroupOne = (android.widget.LinearLayout) bindings[0];
        this.llGroupOne.setTag(null);
        this.llGroupTwo = (android.widget.LinearLayout) bindings[1];
        this.llGroupTwo.setTag(null);
        this.llEmpty = (android.widget.LinearLayout) bindings[3];
        this.llEmpty.setTag(null);
        this.tvOrderType = (android.widget.TextView) bindings[2];
        this.tvOrderType.setTag(null);
        this.rvDetails = (android.support.v7.widget.RecyclerView) bindings[10];
        this.tvTitle = (android.widget.TextView) bindings[9];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    /**
     * Bits: 0x1 catering, 0x2 takeout, 0x4 detail model, 0x8 details include, 0x10 presenter, 0x20
     * order, 0x40 full invalidation. The value starts at -1 until the constructor's invalidateAll
     * sets 64.
     */
    private long mDirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 64 is 0x40, which lies in both the 0x50 and 0x60 masks, so a full pass rebuilds the
            // click listener and every order-driven view.
            mDirtyFlags = 64;
        }
        // The nested bindings are invalidated too, so the requested pass refreshes them through
        // executeBindingsOn.
        includeTakeout.invalidateAll();
        includeCatering.invalidateAll();
        includeDetails.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding counts as pending while any nested binding still is, even when its own
        // flags are zero.
        if (includeTakeout.hasPendingBindings()) {
            return true;
        }
        if (includeCatering.hasPendingBindings()) {
            return true;
        }
        if (includeDetails.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Ids 3, 15 and 16 route to the presenter, detail model and order setters. Any other id
        // returns false, so the caller knows the id was not consumed.
        if (3 == variableId) {
            setPresenter((com.velritia.cashiercounter.base.ViewClickListener) variable);
        }
        else if (15 == variableId) {
            setDetailModel((app.order.binding.OrderTitleBinding) variable);
        }
        else if (16 == variableId) {
            setOrder((com.velritia.cashiercounter.domain.response.Order) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@android.support.annotation.Nullable com.velritia.cashiercounter.base.ViewClickListener Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // 16 is 0x10, which only the 0x50 mask in executeBindings tests, so a presenter change
            // rebuilds just the button listeners.
            mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public com.velritia.cashiercounter.base.ViewClickListener getPresenter() {
        return mPresenter;
    }
    public void setDetailModel(@android.support.annotation.Nullable app.order.binding.OrderTitleBinding DetailModel) {
        this.mDetailModel = DetailModel;
    }
    @android.support.annotation.Nullable
    public app.order.binding.OrderTitleBinding getDetailModel() {
        return mDetailModel;
    }
    public void setOrder(@android.support.annotation.Nullable com.velritia.cashiercounter.domain.response.Order Order) {
        this.mOrder = Order;
        synchronized(this) {
            // 32 is 0x20, which the 0x60 mask picks up, so every order-driven view is recomputed.
            mDirtyFlags |= 32;
        }
        notifyPropertyChanged(BR.order);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public com.velritia.cashiercounter.domain.response.Order getOrder() {
        return mOrder;
    }

    @Override
    public void setLifecycleOwner(@android.support.annotation.Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed to each nested binding as well, so the sub-layouts follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        includeTakeout.setLifecycleOwner(lifecycleOwner);
        includeCatering.setLifecycleOwner(lifecycleOwner);
        includeDetails.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot an object was registered under; each case casts to that slot's
        // type and reports whether a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeCatering((IncludeOrderdetailCateringBinding) object, fieldId);
            case 1 :
                return onChangeIncludeTakeout((IncludeOrderdetailTakeoutBinding) object, fieldId);
            case 2 :
                return onChangeDetailModel((OrderTitleBinding) object, fieldId);
            case 3 :
                return onChangeIncludeDetails((IncludeOrderDetailsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeCatering(IncludeOrderdetailCateringBinding includeCatering, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit; a change to a single property
        // returns false and triggers nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeTakeout(IncludeOrderdetailTakeoutBinding includeTakeout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailModel(OrderTitleBinding DetailModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeDetails(IncludeOrderDetailsBinding includeDetails, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so anything set during this pass
            // schedules another pass rather than being lost. The local copy then gains extra bits
            // (0x80 and up) that record which way each condition went.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals, so the whole pass works on one consistent
        // presenter and order.
        com.velritia.cashiercounter.base.ViewClickListener Presenter = mPresenter;
        com.velritia.cashiercounter.domain.response.Order Order = mOrder;
        java.lang.String orderOrderTypeName = null;
        boolean orderIsTakeout = false;
        android.view.View.OnClickListener presenterOnClickEventAndroidBaseViewClickListener = null;
        boolean orderIsTakeoutJavaLangObjectNull = false;
        boolean orderNotNull = false;
        boolean orderIsCatering = false;
        boolean orderIsDeliver = false;
        boolean orderIsTakeoutOrderIsTakeout = false;
        boolean orderIsRefundOrder = false;
        int orderIsTakeoutOrderIsTakeoutVISIBLEGONE = 0;
        int orderIsDeliverViewGONEViewVISIBLE = 0;
        int orderShowPrintJavaLangObjectNullViewGONEViewVISIBLE = 0;
        boolean orderShowPrint = false;
        int orderIsRefundOrderViewGONEViewVISIBLE = 0;
        int orderIsCateringViewVISIBLEViewGONE = 0;

        // This runs on a presenter change (0x10) or a full invalidation (0x40). A null presenter
        // leaves the listener null, so the buttons' click listeners are cleared further down.
        if ((dirtyFlags & 0x50) != 0) {
            if (Presenter != null) {
                // read Presenter::onClick(android.view.View)
                {
                    // One wrapper is created lazily and reused; setListener swaps its target and
                    // returns the wrapper itself.
                    if (mClickListener == null) {
                        mClickListener = new OrderDetailsClickListener();
                    }
                    presenterOnClickEventAndroidBaseViewClickListener = mClickListener.setListener(Presenter);
                }
            }
        }
        if ((dirtyFlags & 0x60) != 0) {



                // With a null order every flag stays false and the type name stays null. The
                // buttons then end up disabled, both sub-layouts and the primary button hidden,
                // and the secondary button visible.
                if (Order != null) {
                    // read Order.takeout
                    orderIsTakeout = Order.isTakeout();
                    // read Order.isTakeout()
                    orderIsTakeoutOrderIsTakeout = Order.isTakeout();
                    // read Order.orderTypeName
                    orderOrderTypeName = Order.getOrderTypeName();
                    // read Order.refundOrder
                    orderIsRefundOrder = Order.isRefundOrder();
                    // read Order.catering
                    orderIsCatering = Order.isCatering();
                }
                // These branch bits go only into the local copy. Of them, only 0x100 (takeout
                // true) is read later, to decide whether the deliver flag is needed.
                if ((dirtyFlags & 0x60) != 0) {
                    if(orderIsTakeout) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x60) != 0) {
                    if(orderIsTakeoutOrderIsTakeout) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x60) != 0) {
                    if(orderIsRefundOrder) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x60) != 0) {
                    if(orderIsCatering) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                // read (Order == null)
                orderIsTakeoutJavaLangObjectNull = (Order == null);
                // read (Order.refundOrder) ? View.GONE : View.VISIBLE
                orderIsRefundOrderViewGONEViewVISIBLE = ((orderIsRefundOrder) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read (Order.catering) ? View.VISIBLE : View.GONE
                orderIsCateringViewVISIBLEViewGONE = ((orderIsCatering) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read ((Order == null)) ? View.GONE : View.VISIBLE
                orderIsDeliverViewGONEViewVISIBLE = (((orderIsTakeoutJavaLangObjectNull)) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read (Order.isTakeout()) ? View.VISIBLE : View.GONE
                orderIsTakeoutOrderIsTakeoutVISIBLEGONE = ((orderIsTakeoutOrderIsTakeout) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !(Order == null)
                orderNotNull = !orderIsTakeoutJavaLangObjectNull;


                // Nullness is taken after the field reads, so it also covers the null branch.
                // llEmpty is VISIBLE for any order and GONE for none, and both buttons are enabled
                // only when an order is present.
                if ((dirtyFlags & 0x60) != 0) {
                    if(orderIsTakeoutJavaLangObjectNull) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                }
        }
        // Deliver is read only for takeout orders (bit 0x100); for other orders it stays false,
        // and the next step forces showPrint to false anyway.
        if ((dirtyFlags & 0x100L) != 0) {

                if (Order != null) {
                    // read Order.deliver
                    orderIsDeliver = Order.isDeliver();
                }


                // read !Order.deliver
                orderShowPrint = !orderIsDeliver;
        }
        // Worked example: takeout true and deliver false give showPrint true and VISIBLE. Takeout
        // true with deliver true gives GONE, as does any order that is not takeout.
        if ((dirtyFlags & 0x60) != 0) {
            // read (Order.isTakeout()) ? !Order.deliver : false
            orderShowPrint = ((orderIsTakeoutOrderIsTakeout) ? (orderShowPrint) : (false));
            if (orderShowPrint) {
                dirtyFlags |= 0x10000L;
            }
            else {
                dirtyFlags |= 0x8000L;
            }
            // the primary button is shown only for takeout orders that are not delivered
            orderShowPrintJavaLangObjectNullViewGONEViewVISIBLE = ((orderShowPrint) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x60) != 0) {

            // These are applied only when the order bit or a full invalidation is dirty, so a
            // presenter-only change leaves these views untouched.
            this.btnPrimary.setEnabled(orderNotNull);
            this.btnPrimary.setVisibility(orderShowPrintJavaLangObjectNullViewGONEViewVISIBLE);
            this.btnSecondary.setEnabled(orderNotNull);
            this.btnSecondary.setVisibility(orderIsRefundOrderViewGONEViewVISIBLE);
            this.includeCatering.getRoot().setVisibility(orderIsCateringViewVISIBLEViewGONE);
            this.includeTakeout.getRoot().setVisibility(orderIsTakeoutOrderIsTakeoutVISIBLEGONE);
            this.llEmpty.setVisibility(orderIsDeliverViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderType, orderOrderTypeName);
        }
        if ((dirtyFlags & 0x50) != 0) {

            // Both buttons share one listener; the presenter receives the clicked View, which is
            // how the two can be told apart.
            this.btnPrimary.setOnClickListener(presenterOnClickEventAndroidBaseViewClickListener);
            this.btnSecondary.setOnClickListener(presenterOnClickEventAndroidBaseViewClickListener);
        }
        // Each nested binding applies its own pending changes at the end of this pass.
        executeBindingsOn(includeTakeout);
        executeBindingsOn(includeCatering);
        executeBindingsOn(includeDetails);
    }

    @android.support.annotation.NonNull
    public static OrderDetailsBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static OrderDetailsBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<OrderDetailsBinding>inflate(inflater, R.layout.fragment_order_details, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static OrderDetailsBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static OrderDetailsBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_order_details, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static OrderDetailsBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static OrderDetailsBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root from any other layout carries a different tag and is rejected with the tag it
        // found.
        if (!"layout/fragment_order_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderDetailsBinding(bindingComponent, view);
    }
    /**
     * Adapts the presenter to View.OnClickListener; one instance per binding is kept and
     * retargeted on each rebind.
     */
    public static class OrderDetailsClickListener implements android.view.View.OnClickListener{
        private com.velritia.cashiercounter.base.ViewClickListener value;
        public OrderDetailsClickListener setListener(com.velritia.cashiercounter.base.ViewClickListener value) {
            this.value = value;
            // Returning null for a null target lets the result go straight to setOnClickListener
            // to clear it.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged to the current target.
            this.value.onClick(arg0);
        }
    }
}
