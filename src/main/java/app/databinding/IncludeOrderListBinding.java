/*
 * Binds an order-list include layout to an OrderFilter. The filter's dayOrders text goes into
 * tvName, and its dayAmount, formatted with a string resource, goes into tvAmount. The radio group
 * and the two SwipeRecyclerViews are only exposed as fields for other code to drive. setItem
 * stores the filter, registers it for observation and sets flag 0x1. Change callbacks from the
 * filter reach onItemChanged, which sets 0x1, 0x2 or 0x4, and invalidateAll sets 0x8. The
 * data-binding framework later calls executeBindings, which takes and clears mDirtyFlags under the
 * lock and refreshes only the text views whose flags are set.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.order.binding.OrderFilter;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.widget.recyclerview.SwipeRecyclerView;

public class IncludeOrderListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views that have ids but no binding expressions get fixed slots 3 to 12 in the bindings
        // array, after the three tagged views (root, tvName, tvAmount) at 0 to 2.
        sViewsWithIds.put(R.id.rg_order_type, 3);
        sViewsWithIds.put(R.id.rb_order_all, 4);
        sViewsWithIds.put(R.id.rb_order_counter, 5);
        sViewsWithIds.put(R.id.rb_order_out, 6);
        sViewsWithIds.put(R.id.rb_order_vipcard, 7);
        sViewsWithIds.put(R.id.rb_order_catering, 8);
        sViewsWithIds.put(R.id.rb_order_panda, 9);
        sViewsWithIds.put(R.id.rb_order_daodian, 10);
        sViewsWithIds.put(R.id.rv_date, 11);
        sViewsWithIds.put(R.id.rv_order, 12);
    }

    @NonNull
    public final RadioButton rbAll;
    @NonNull
    public final RadioButton rbCatering;
    @NonNull
    public final RadioButton rbCounter;
    @NonNull
    public final RadioButton rbDaodian;
    @NonNull
    public final RadioButton rbOut;
    @NonNull
    public final RadioButton rbPanda;
    @NonNull
    public final RadioButton rbVipcard;
    @NonNull
    public final RadioGroup rgOrderType;
    @NonNull
    public final SwipeRecyclerView rvDate;
    @NonNull
    public final SwipeRecyclerView rvOrder;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvAmount;

    @Nullable
    private OrderFilter item;

    /**
     * -1L sets every bit, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the flags to 0x8.
     */
    private long mDirtyFlags = -1L;

    public IncludeOrderListBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The third argument reserves one observable slot, and setItem uses slot 0 to listen to
        // the OrderFilter.
        super(bindingComponent, root, 1);
        // 13 is the size of the bindings array: indices 0 to 12, matching the slots filled above
        // and the three tagged views.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only the views at slots 0 to 2, which this class writes to, have their binding tags
        // cleared once mapped.
        this.rootLayout.setTag(null);
        this.rbAll = (android.widget.RadioButton) bindings[4];
        this.rbCatering = (android.widget.RadioButton) bindings[8];
        this.rbCounter = (android.widget.RadioButton) bindings[5];
        this.rbDaodian = (android.widget.RadioButton) bindings[10];
        this.rbOut = (android.widget.RadioButton) bindings[6];
        this.rbPanda = (android.widget.RadioButton) bindings[9];
        this.rbVipcard = (android.widget.RadioButton) bindings[7];
        this.rgOrderType = (android.widget.RadioGroup) bindings[3];
        this.rvDate = (com.velritia.cashiercounter.widget.recyclerview.SwipeRecyclerView) bindings[11];
        this.rvOrder = (com.velritia.cashiercounter.widget.recyclerview.SwipeRecyclerView) bindings[12];
        this.tvName = (android.widget.TextView) bindings[1];
        this.tvName.setTag(null);
        this.tvAmount = (android.widget.TextView) bindings[2];
        this.tvAmount.setTag(null);
        // Links the root view back to this binding so later lookups on that view find this
        // instance.
        setRootTag(root);
        // Schedules the first full bind; no text is shown until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the catch-all flag, and both masks in executeBindings include it, so
                // every bound text view is refreshed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the initial -1L, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Only variable id 15 is accepted; any other id returns false, so the caller knows the
            // variable does not belong to this layout.
            if (15 == variableId) {
                setItem((OrderFilter) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setItem(@Nullable OrderFilter Item) {
        // Points observable slot 0 at the new filter so its property changes are routed to
        // onFieldChange.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            // 0x1 is in both the 0xb and 0xd masks, so a new item forces dayOrders and dayAmount
            // to be re-read.
            mDirtyFlags |= 0x1L;
        }
        // Announces the change under BR.model to this binding's own listeners, then schedules a
        // rebind.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Nullable
    public OrderFilter getItem() {
        return item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Slot 0 is the only registered slot, so any other local id returns false and no flag is
        // set.
        switch (localFieldId) {
            case 0 :
                return onItemChanged((OrderFilter) variable, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 marks the whole item dirty. Ids 7 and 6 dirty only the dayOrders path (0x2) or the
     * dayAmount path (0x4).
     */
    private boolean onItemChanged(OrderFilter variable, int fieldId) {
        // A true return in any branch asks the framework for a rebind; a property id not listed
        // here returns false and leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.dayOrders) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.dayAmount) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock keeps any flags that another thread sets
            // while this method runs for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String ItemDayOrders = null;
        java.lang.String stringFormatJavaLangStringItemDayAmount0 = null;
        java.lang.String ItemDayAmount = null;
        OrderFilter item = this.item;

        // 0xf covers all four flags; with none set, nothing is read or written.
        if ((dirtyFlags & 0xf) != 0) {


            // 0xb is 0x1|0x2|0x8: a new item, a dayOrders change or a full invalidate. A
            // dayAmount-only change (0x4) skips this read and leaves tvName untouched.
            if (((dirtyFlags & 0xb) != 0)) {

                    if (item != null) {
                        // read item.dayOrders
                        ItemDayOrders = item.getDayOrders();
                    }
            }
            // 0xd is 0x1|0x4|0x8. Example: a change with flag 0x4 gives 0x4 & 0xd = 0x4, so this
            // branch runs, while 0x4 & 0xb = 0, so tvName is not touched.
            if (((dirtyFlags & 0xd) != 0)) {

                    // With a null item ItemDayAmount stays null, but the format call below still
                    // runs and its result is written to tvAmount.
                    if (item != null) {
                        // read item.dayAmount
                        ItemDayAmount = item.getDayAmount();
                    }
                // format item.dayAmount with @string/format_order_yuan
                stringFormatJavaLangStringItemDayAmount0 = String.format(tvAmount.getResources().getString(R.string.format_order_yuan), ItemDayAmount);
            }
        }
        // These masks repeat the ones used for reading, so each view is written only when its
        // value was recomputed in this pass.
        if ((dirtyFlags & 0xb) != 0) {

            TextViewBindingAdapter.setText(this.tvName, ItemDayOrders);
        }
        if ((dirtyFlags & 0xd) != 0) {

            TextViewBindingAdapter.setText(this.tvAmount, stringFormatJavaLangStringItemDayAmount0);
        }
    }
    @NonNull
    public static IncludeOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates include_order_list and builds this class through the generated
        // mapper, attaching to root only when asked.
        return (IncludeOrderListBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.include_order_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IncludeOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container layout params are applied, then goes through
        // bind for the tag check.
        return bind(inflater.inflate(R.layout.include_order_list, null, false), bindingComponent);
    }
    @NonNull
    public static IncludeOrderListBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeOrderListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag set for include_order_list; a view from another layout
        // throws here instead of failing later on a cast.
        if (!"layout/include_order_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeOrderListBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): item.all
        flag 1 (0x2L): item.dayOrders
        flag 2 (0x4L): item.dayAmount
        flag 3 (0x8L): null
    flag mapping end*/
}
