/*
 * Wraps the inflated item_goods layout for the Android data binding library and fills three views
 * from a GoodsItem and a Boolean named selected. tvName shows the food name, and tvSpecHint is
 * shown only when the item has more than one spec. imgStockBadge is shown only when the item is
 * selected and its count is above zero. The setters and the item's change callbacks set bits in
 * dirtyFlags and request a rebind, and executeBindings reads and clears them and recomputes only
 * the affected views.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.databinding.adapters.TextViewBindingAdapter;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.domain.response.GoodsItem;

import java.util.List;

public class ItemGoodsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These views are found by id only, and executeBindings never writes to any of them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_goods_container, 4);
        sViewsWithIds.put(R.id.img_goods, 5);
        sViewsWithIds.put(R.id.price, 6);
        sViewsWithIds.put(R.id.tv_stock, 7);
        sViewsWithIds.put(R.id.img_sell_out, 8);
    }
    @Nullable
    private GoodsItem goodsItem;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final ImageView imgStockBadge;
    @NonNull
    private final TextView tvSpecHint;
    @Nullable
    private Boolean selected;
    @NonNull
    public final ImageView imgGoods;
    @NonNull
    public final ImageView imgSellOut;
    @NonNull
    public final LinearLayout llGoodsContainer;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvStock;
    /**
     * Input bits: 0x1 means the goods item was replaced, 0x2 selected was replaced, 0x4 count
     * changed, and 0x8 is a full invalidation. Bits 0x10 to 0x200 are set only inside
     * executeBindings, to record which branch each condition took.
     */
    private long dirtyFlags = -1L;

    public ItemGoodsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field: slot 0, which setGoodsItem points at the goods item.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.imgGoods = (ImageView) bindings[5];
        this.imgSellOut = (ImageView) bindings[8];
        this.llGoodsContainer = (LinearLayout) bindings[4];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvSpecHint = (TextView) bindings[1];
        this.tvSpecHint.setTag(null);
        this.imgStockBadge = (ImageView) bindings[3];
        this.imgStockBadge.setTag(null);
        this.tvPrice = (TextView) bindings[6];
        this.tvStock = (TextView) bindings[7];
        this.tvName = (TextView) bindings[2];
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout variable goods maps to setGoodsItem, and isEdit maps to setSelected. Any
        // other id returns false.
        switch(variableId) {
            case BR.goods: {
                setGoodsItem((GoodsItem) variable);
                return true;
            }
            case BR.isEdit: {
                setSelected((Boolean) variable);
                return true;
            }
        }
        return false;
    }

    public void setGoodsItem(@Nullable GoodsItem goodsItem) {
        // Moves the slot-0 listener to the new item so that its count notifications reach
        // onChangeGoodsItem.
        updateRegistration(0, goodsItem);
        this.goodsItem = goodsItem;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.goods);
        super.requestRebind();
    }
    @Nullable
    public GoodsItem getGoodsItem() {
        return goodsItem;
    }
    public void setSelected(@Nullable Boolean selected) {
        // Only the reference is stored and no listener is registered. The badge therefore reacts
        // to selection only when this setter runs again.
        this.selected = selected;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isEdit);
        super.requestRebind();
    }
    @Nullable
    public Boolean getSelected() {
        return selected;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGoodsItem((GoodsItem) object, fieldId);
        }
        return false;
    }
    /**
     * BR._all dirties the whole item, and BR.count sets only the count bit, which feeds the badge.
     * Other fields return false and cause no rebind.
     */
    private boolean onChangeGoodsItem(GoodsItem GoodsItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.count) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GoodsItem goodsItem = this.goodsItem;
        Boolean selected = this.selected;
        java.lang.String foodName = null;
        List<GoodsItem.SpecDataBean> specData = null;
        // stays true only while the item is selected and its count is above zero
        boolean selectedAndStoreCountGT0 = true;
        int imgStockBadgeAndroidVisibility = 0;
        int tvSpecHintAndroidVisibility;
        boolean selectedUnboxed;

        // 0x9 means item replaced or full invalidation. The name and the spec list are read only
        // in that case.
        if ((dirtyFlags & 0x9L) != 0) {
            if (goodsItem != null) {
                // read goodsItem.food_name
                foodName = goodsItem.getFood_name();
                // read goodsItem.spec_data
                specData = goodsItem.getSpec_data();
            }
            // More than one spec shows the hint. A list of 2 gives VISIBLE (0). A list of 1, an
            // empty list, a null list or a missing item gives GONE (8).
            boolean hasMultipleSpecs = (specData != null ? specData.size() : 0) > 1;
            if ((dirtyFlags & 0x9L) != 0) {
                if (hasMultipleSpecs) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if (hasMultipleSpecs) {
                    tvSpecHintAndroidVisibility = 0;
            }
            else {
                    tvSpecHintAndroidVisibility = 8;
            }
        }
        else {
            // This value is never applied, because the hint's setVisibility also requires 0x9.
            tvSpecHintAndroidVisibility = 0;
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // safeUnbox turns a null selected into false, so an unset selection hides the badge.
            selectedUnboxed = ViewDataBinding.safeUnbox(selected);
            if ((dirtyFlags & 0xfL) != 0) {
                if (selectedUnboxed) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        else {
            selectedUnboxed = false;
        }
        // Because of short-circuiting, the count is read only when the selected branch (0x80) was
        // taken. Example: selected true with count 3 keeps the flag true, while selected true with
        // count 0, or selected false, clears it.
        if ((dirtyFlags & 0x80L) == 0 || !((goodsItem != null ? goodsItem.getCount() : 0f) > 0f)) {
            selectedAndStoreCountGT0 = false;
        }
        // 0xf covers every input bit, so the badge is recomputed on any change. It is INVISIBLE
        // (4), still taking its space, unless the flag survived, in which case it stays VISIBLE
        // (0).
        if ((dirtyFlags & 0xfL) != 0) {
            if (!selectedUnboxed) {
                    selectedAndStoreCountGT0 = false;
            }
            if ((dirtyFlags & 0xfL) != 0) {
                if (selectedAndStoreCountGT0) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if (!selectedAndStoreCountGT0) {
                    imgStockBadgeAndroidVisibility = 4;
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.tvSpecHint.setVisibility(tvSpecHintAndroidVisibility);
            TextViewBindingAdapter.setText(this.tvName, foodName);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            this.imgStockBadge.setVisibility(imgStockBadgeAndroidVisibility);
        }
    }
    @NonNull
    public static ItemGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemGoodsBinding>inflate(inflater, R.layout.item_goods, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_goods, null, false), bindingComponent);
    }
    @NonNull
    public static ItemGoodsBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGoodsBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root view without this layout's tag throws instead of being bound.
        if (!"layout/item_goods_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGoodsBinding(bindingComponent, view);
    }
}
