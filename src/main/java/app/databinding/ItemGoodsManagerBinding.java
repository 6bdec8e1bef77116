/*
 * Wraps the inflated item_goods_manager layout for the Android data binding library and fills it
 * from one GoodsItem. It sets the picture, the name, the sold-out marker, the flSoldOut overlay
 * driven by the count, and the sale price of the first spec entry. Two objects are observed at
 * once: the goods item in slot 0 and that first spec entry in slot 1. A change to either sets bits
 * in dirtyFlags and requests a rebind. executeBindings reads and clears the bits, rewrites only
 * views with dirty inputs, and re-registers slot 1 whenever it re-reads the spec list.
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
import app.util.ImageLoader;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.domain.response.GoodsItem;

import java.util.List;

public class ItemGoodsManagerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_goods_container, 6);
    }
    @Nullable
    private GoodsItem goodsItem;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final FrameLayout flSoldOut;
    @NonNull
    public final ImageView imgGoods;
    @NonNull
    public final ImageView imgSoldOut;
    @NonNull
    public final LinearLayout llGoodsContainer;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPrice;
    /**
     * Input bits: 0x1 means the goods item was replaced, 0x2 the first spec entry changed, 0x4
     * count changed, and 0x8 is a full invalidation. Bits 0x10 to 0x80 record branch choices made
     * inside executeBindings.
     */
    private long dirtyFlags = -1L;

    public ItemGoodsManagerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed fields: slot 0 for the goods item and slot 1 for the first spec entry.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.flSoldOut = (FrameLayout) bindings[4];
        this.flSoldOut.setTag(null);
        this.imgGoods = (ImageView) bindings[1];
        this.imgGoods.setTag(null);
        this.imgSoldOut = (ImageView) bindings[5];
        this.imgSoldOut.setTag(null);
        this.llGoodsContainer = (LinearLayout) bindings[6];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvPrice = (TextView) bindings[2];
        this.tvPrice.setTag(null);
        this.tvName = (TextView) bindings[3];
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
        switch(variableId) {
            // goods is the only variable, so any other id returns false.
            case BR.goods: {
                setGoodsItem((GoodsItem) variable);
                return true;
            }
        }
        return false;
    }

    public void setGoodsItem(@Nullable GoodsItem goodsItem) {
        // Moves the slot-0 listener to the new item. Slot 1 follows on the next executeBindings,
        // once the spec list has been read again.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGoodsItem((GoodsItem) object, fieldId);
            case 1 :
                return onChangeSpecData((GoodsItem.SpecDataBean) object, fieldId);
        }
        return false;
    }
    /**
     * BR._all dirties the whole item, and BR.count sets only the count bit, which drives
     * flSoldOut. Other fields return false.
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
    /**
     * Only a BR._all notification from the spec entry leads to a rebind. A single-property
     * notification returns false, so the price keeps its last bound value.
     */
    private boolean onChangeSpecData(GoodsItem.SpecDataBean SpecDataBean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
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
        int flSoldOutAndroidVisibility = 0;
        java.lang.String picImg;
        int imgSoldOutAndroidVisibility;
        java.lang.String foodName;
        java.lang.String specDataSaleprice;

        // 0xf means some input is dirty. flSoldOut starts from GONE (8) and is changed below only
        // when its count inputs are dirty.
        if ((dirtyFlags & 0xfL) != 0) {
            flSoldOutAndroidVisibility = 8;
            // 0x9 (item replaced or full invalidation) gates the name, picture and sellOut. A
            // missing item gives null text, a null picture source and sellOut false.
            if ((dirtyFlags & 0x9L) != 0) {
                boolean sellOut;
                if (goodsItem != null) {
                    // read goodsItem.food_name
                    foodName = goodsItem.getFood_name();
                    // read goodsItem.pic_img
                    picImg = goodsItem.getPic_img();
                    // read goodsItem.sellOut
                    sellOut = goodsItem.isSellOut();
                }
                else {
                    foodName = null;
                    picImg = null;
                    sellOut = false;
                }
                if ((dirtyFlags & 0x9L) != 0) {
                        if (sellOut) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                }
                // The sold-out marker is VISIBLE (0) when sellOut is true and GONE (8) otherwise,
                // so a missing item hides it.
                if (sellOut) {
                        imgSoldOutAndroidVisibility = 0;
                }
                else {
                        imgSoldOutAndroidVisibility = 8;
                }
            }
            else {
                foodName = null;
                // These are placeholders only, since the picture, marker and name are applied
                // under the same 0x9 test.
                imgSoldOutAndroidVisibility = 0;
                picImg = null;
            }
            // 0xd means item, count or full invalidation. Example: count 0f, or no item at all,
            // keeps flSoldOut GONE, while count 2.5f makes it VISIBLE.
            if ((dirtyFlags & 0xdL) != 0) {
                // read goodsItem.count == 0
                boolean storeCountEQ = (goodsItem != null ? goodsItem.getCount() : 0f) == 0f;
                if ((dirtyFlags & 0xdL) != 0) {
                        if (storeCountEQ) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                }
                if (!storeCountEQ) {
                        flSoldOutAndroidVisibility = 0;
                }
            }
            else {
                // This value is not applied, because flSoldOut's setVisibility also requires 0xd.
                flSoldOutAndroidVisibility = 0;
            }
            // 0xb means item, spec entry or full invalidation. These are the only inputs of the
            // price.
            if ((dirtyFlags & 0xbL) != 0) {
                List<GoodsItem.SpecDataBean> specData = null;
                GoodsItem.SpecDataBean specData1 = null;
                if (goodsItem != null) {
                    // read goodsItem.spec_data
                    specData = goodsItem.getSpec_data();
                }
                // get(0) is read only when spec_data holds at least one entry, because get(0) on an
                // empty list throws IndexOutOfBoundsException. Only the first entry's price is shown.
                if (specData != null && !specData.isEmpty()) {
                    // read goodsItem.spec_data.get(0)
                    specData1 = specData.get(0);
                }
                // Points slot 1 at whichever entry is first on this pass, so a later BR._all from
                // it sets 0x2 and rebinds the price. With a null item or an empty list, null is
                // registered here.
                updateRegistration(1, specData1);
                specDataSaleprice = null;
                if (specData1 != null) {
                    // read goodsItem.spec_data.get(0).sale_price
                    specDataSaleprice = specData1.getSale_price();
                }
            }
            else {
                specDataSaleprice = null;
            }
        }
        else {
            picImg = null;
            imgSoldOutAndroidVisibility = 0;
            foodName = null;
            specDataSaleprice = null;
        }
        // Views are written only after every value is computed, and each group is applied under
        // the same mask that computed its value.
        if ((dirtyFlags & 0xdL) != 0) {
            this.flSoldOut.setVisibility(flSoldOutAndroidVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            ImageLoader.loadImage(picImg, this.imgGoods);
            this.imgSoldOut.setVisibility(imgSoldOutAndroidVisibility);
            TextViewBindingAdapter.setText(this.tvName, foodName);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.tvPrice, specDataSaleprice);
        }
    }
    @NonNull
    public static ItemGoodsManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGoodsManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemGoodsManagerBinding>inflate(inflater, R.layout.item_goods_manager, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemGoodsManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGoodsManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_goods_manager, null, false), bindingComponent);
    }
    @NonNull
    public static ItemGoodsManagerBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGoodsManagerBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root view without this layout's tag throws instead of being bound.
        if (!"layout/item_goods_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGoodsManagerBinding(bindingComponent, view);
    }
}
