/*
 * Binds one goods-spec object to the three text views of the item_bill_goods row, while the count
 * button is only looked up so callers can reach it. Callers create the binding through inflate or
 * bind, assign the object with setSpec or setVariable, and the base class later runs
 * executeBindings, which copies the food name, spec name and sale price into the views. A
 * dirty-flag long, guarded by the instance lock, ties these steps together: setters and change
 * callbacks set bits, and executeBindings reads and clears them in one step. Because setSpec
 * registers the object as observable field 0, an all-properties change on it also triggers a
 * rebind.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.domain.response.GoodsItem;
import com.velritia.cashiercounter.widget.ShopCountButton;
import android.databinding.adapters.TextViewBindingAdapter;

public class BillGoodsItemBinding extends android.databinding.ViewDataBinding {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The button has no bound expression, so it is located by its resource id and stored at
        // slot 4 of the array that mapBindings fills.
        sViewsWithIds.put(R.id.btn_shop_count, 4);
    }

    @android.support.annotation.NonNull
    public final ShopCountButton shopCountButton;
    @android.support.annotation.NonNull
    public final TextView salePriceView;
    @android.support.annotation.NonNull
    public final TextView foodNameView;
    @android.support.annotation.NonNull
    private final LinearLayout rootLayout;
    @android.support.annotation.NonNull
    private final TextView specNameView;
    // variables
    @android.support.annotation.Nullable
    private GoodsItem.SpecDataBean spec;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2 before
     * any binding runs.
     */
    private long dirtyFlags = -1;

    public BillGoodsItemBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 1 tells the base class that this binding observes one object, matching local field
        // id 0 used by setSpec and onFieldChange.
        super(bindingComponent, root, 1);
        // The array has 5 slots: the root at 0, the three tagged text views at 1 to 3, and the
        // button at 4 taken from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.shopCountButton = (ShopCountButton) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Once mapped, the bound views have their tags cleared; the button keeps its own tag
        // because it was found by id.
        this.rootLayout.setTag(null);
        this.specNameView = (TextView) bindings[2];
        this.specNameView.setTag(null);
        this.salePriceView = (TextView) bindings[3];
        this.salePriceView.setTag(null);
        this.foodNameView = (TextView) bindings[1];
        this.foodNameView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes all three text views even if no spec is
        // ever set.
        invalidateAll();
    }

    @android.support.annotation.NonNull
    public static BillGoodsItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static BillGoodsItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<BillGoodsItemBinding>inflate(inflater, com.velritia.cashiercounter.R.layout.item_bill_goods, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static BillGoodsItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static BillGoodsItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with a null parent and attachToRoot false returns the layout's own root view,
        // which bind then checks and wraps.
        return bind(inflater.inflate(com.velritia.cashiercounter.R.layout.item_bill_goods, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static BillGoodsItemBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static BillGoodsItemBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout carries exactly this tag; any other view, including one with a
        // null tag, ends in a RuntimeException instead of a binding with wrong casts.
        if (!"layout/item_bill_goods_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BillGoodsItemBinding(bindingComponent, view);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, means executeBindings still has work to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means refresh everything; assigning it replaces other bits, and 0x2 alone
            // already passes the 0x3 test in executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 14 is accepted, and the value is cast, so a non-null object of another
        // type throws ClassCastException; any other id returns false and changes nothing.
        if (14 == variableId) {
            setSpec((GoodsItem.SpecDataBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSpec(@android.support.annotation.Nullable GoodsItem.SpecDataBean Spec) {
        // Moves observable field 0 onto the new spec, so its change events now reach
        // onFieldChange.
        updateRegistration(0, Spec);
        this.spec = Spec;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // requestRebind schedules executeBindings rather than running it, so several setter calls
        // in a row lead to one pass.
        super.requestRebind();
    }

    @android.support.annotation.Nullable
    public GoodsItem.SpecDataBean getSpec() {
        return spec;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and zeroed under the lock, so a change that arrives while the views
            // are being written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String specFoodName = null;
        String specSpecName = null;
        String specName = null;
        GoodsItem.SpecDataBean spec = this.spec;

        // Mask 0x3 covers both bits: after setSpec the flags are 0x1 and after invalidateAll they
        // are 0x2, and either gives a non-zero result. With a null spec all three strings stay
        // null and the views receive null text.
        if ((dirtyFlags & 0x3L) != 0) {
            if (spec != null) {
                specFoodName = spec.getFood_name();
                specSpecName = spec.getSpec_name();
                specName = spec.getSale_price();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.specNameView, specSpecName);
            TextViewBindingAdapter.setText(this.salePriceView, specName);
            TextViewBindingAdapter.setText(this.foodNameView, specFoodName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the spec registered in setSpec; events for any other id return
                // false.
                return onChangeSpec((GoodsItem.SpecDataBean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSpec(GoodsItem.SpecDataBean Spec, int fieldId) {
        // Only an all-properties notification marks the row dirty; a change to a single named
        // property returns false and leaves the views as they are.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
