/*
 * Binds the goods-edit dialog layout to a GoodsItem, a GoodsTitleHelper and a ViewClickListener,
 * and copies their values into the dialog's views. Each setter, or an observed change, ORs a bit
 * into dirtyFlags and requests a rebind. executeBindings then takes and clears those bits under
 * the lock and updates only the view groups whose mask overlaps them. The item and the first entry
 * of its spec_data are observed as local fields 0 and 1 through onFieldChange. Clicks on the two
 * buttons and two images go through one reused GoodsEditClickListener to the handler.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.CompoundButtonBindingAdapter;

import app.goods.GoodsTitleHelper;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.response.GoodsItem;

import java.util.List;

/**
 * Meaning of the dirtyFlags bits: 0x1 item, 0x2 observed first spec entry, 0x4 formatter, 0x8
 * click handler, 0x10 full invalidation. The masks in executeBindings combine them; for example
 * 0x13 means item, spec entry or full, and 0x18 means click handler or full.
 */
public class GoodsDialogEditBinding extends ViewDataBinding {
    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These three ids have views but no binding expressions, so they get slots 20 to 22 after
        // the 20 bound views. Their tags are left as they are in the constructor.
        sViewsWithIds.put(R.id.ge_category_label, 20);
        sViewsWithIds.put(R.id.sp_category, 21);
        sViewsWithIds.put(R.id.ge_status, 22);
    }

    @android.support.annotation.NonNull
    public final Button confirmButton;
    @android.support.annotation.NonNull
    public final Button cancelButton;
    @android.support.annotation.NonNull
    public final EditText barCodeEdit;
    @android.support.annotation.NonNull
    public final EditText stockEdit;
    @android.support.annotation.NonNull
    public final EditText foodNameEdit;
    @android.support.annotation.NonNull
    public final EditText priceEdit;
    @android.support.annotation.NonNull
    public final EditText specNameEdit;
    @android.support.annotation.NonNull
    public final TextView categoryLabel;
    @android.support.annotation.NonNull
    public final RadioGroup statusGroup;
    @android.support.annotation.NonNull
    public final TextView infoText;
    @android.support.annotation.NonNull
    public final ImageView scanImage;
    @android.support.annotation.NonNull
    public final ImageView clearImage;
    @android.support.annotation.NonNull
    public final LinearLayout weightLayout;
    @android.support.annotation.NonNull
    private final ScrollView scrollView;
    @android.support.annotation.NonNull
    public final RadioButton enabledRadio;
    @android.support.annotation.NonNull
    public final RadioButton disabledRadio;
    @android.support.annotation.NonNull
    public final Spinner categorySpinner;
    @android.support.annotation.NonNull
    public final Spinner unitSpinner;
    @android.support.annotation.NonNull
    public final Switch stockSwitch;
    @android.support.annotation.NonNull
    public final Switch weightSwitch;
    @android.support.annotation.NonNull
    public final TextView stockLabel;
    @android.support.annotation.NonNull
    public final TextView priceLabel;
    @android.support.annotation.NonNull
    public final TextView weightLabel;
    @android.support.annotation.Nullable
    private GoodsItem item;
    @android.support.annotation.Nullable
    private GoodsTitleHelper formatter;
    @android.support.annotation.Nullable
    private ViewClickListener clickHandler;
    private GoodsEditClickListener clickListener;
    // bit flags of the bindings that still have to be executed
    private long dirtyFlags = -1;

    public GoodsDialogEditBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 2 reserves two observable local fields: 0 for the item and 1 for its first spec
        // entry, matching the ids used in updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        // Needs 23 slots: indices 0 to 19 come from the tagged bound views and 20 to 22 from
        // sViewsWithIds. Changing the layout's bound views shifts these indices.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.confirmButton = (Button) bindings[18];
        // Clearing the tag once a bound view is mapped leaves the layout's binding tags only on
        // the root, which setRootTag then claims.
        this.confirmButton.setTag(null);
        this.cancelButton = (Button) bindings[19];
        this.cancelButton.setTag(null);
        this.barCodeEdit = (EditText) bindings[4];
        this.barCodeEdit.setTag(null);
        this.stockEdit = (EditText) bindings[14];
        this.stockEdit.setTag(null);
        this.foodNameEdit = (EditText) bindings[5];
        this.foodNameEdit.setTag(null);
        this.priceEdit = (EditText) bindings[11];
        this.priceEdit.setTag(null);
        this.specNameEdit = (EditText) bindings[10];
        this.specNameEdit.setTag(null);
        this.categoryLabel = (TextView) bindings[20];
        this.statusGroup = (RadioGroup) bindings[22];
        this.infoText = (TextView) bindings[1];
        this.infoText.setTag(null);
        this.scanImage = (ImageView) bindings[2];
        this.scanImage.setTag(null);
        this.clearImage = (ImageView) bindings[3];
        this.clearImage.setTag(null);
        this.weightLayout = (LinearLayout) bindings[9];
        this.weightLayout.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.enabledRadio = (RadioButton) bindings[16];
        this.enabledRadio.setTag(null);
        this.disabledRadio = (RadioButton) bindings[15];
        this.disabledRadio.setTag(null);
        this.categorySpinner = (Spinner) bindings[21];
        this.unitSpinner = (Spinner) bindings[8];
        this.unitSpinner.setTag(null);
        this.stockSwitch = (Switch) bindings[12];
        this.stockSwitch.setTag(null);
        this.weightSwitch = (Switch) bindings[6];
        this.weightSwitch.setTag(null);
        this.stockLabel = (TextView) bindings[13];
        this.stockLabel.setTag(null);
        this.priceLabel = (TextView) bindings[17];
        this.priceLabel.setTag(null);
        this.weightLabel = (TextView) bindings[7];
        this.weightLabel.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the views are filled before any variable is set; with no
        // item, the weight and stock views start hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, which also replaces the initial -1. Bit 0x10 is in
            // every mask, so the next pass refreshes every view group.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter or field change until executeBindings clears the bits.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // The layout's variable names map to setters here; BR.presenter feeds setFormatter and
        // BR.click feeds setClickHandler. An unknown id returns false so the caller can tell it
        // was not applied.
        switch (variableId) {
            case BR.item:
                setItem((GoodsItem) variable);
                return true;
            case BR.presenter:
                setFormatter((GoodsTitleHelper) variable);
                return true;
            case BR.click:
                setClickHandler((ViewClickListener) variable);
                return true;
        }
        return false;
    }

    public void setItem(@android.support.annotation.Nullable GoodsItem Item) {
        // Moves observation from the previous item to this one, or drops it for null, so later
        // change notifications for this object reach onFieldChange with local id 0.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // Only schedules executeBindings; the views change on that later pass, not inside this
        // call.
        super.requestRebind();
    }

    @android.support.annotation.Nullable
    public GoodsItem getItem() {
        return item;
    }

    public void setFormatter(@android.support.annotation.Nullable GoodsTitleHelper Formatter) {
        // The formatter is not registered for observation, so only calling this setter again makes
        // its title and shelf state recompute.
        this.formatter = Formatter;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @android.support.annotation.Nullable
    public GoodsTitleHelper getFormatter() {
        return formatter;
    }

    public void setClickHandler(@android.support.annotation.Nullable ViewClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @android.support.annotation.Nullable
    public ViewClickListener getClickHandler() {
        return clickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot given to updateRegistration: 0 for the item and 1 for the
        // spec entry registered in executeBindings.
        switch (localFieldId) {
            case 0:
                return onItemChanged((GoodsItem) object, fieldId);
            case 1:
                return onSpecChanged((GoodsItem.SpecDataBean) object, fieldId);
        }
        return false;
    }

    private boolean onItemChanged(GoodsItem Item, int fieldId) {
        // Only a whole-object notification (BR._all) marks the item dirty; a notification for a
        // single property returns false and triggers no rebind.
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSpecChanged(GoodsItem.SpecDataBean SpecData, int fieldId) {
        // Bit 0x2 is in masks 0x13 and 0x17, so a whole-object change on the spec entry refreshes
        // only the bar code, price and spec-name fields.
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the same lock the setters use. A setter running during this
        // pass sets fresh bits and gets another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        List<GoodsItem.SpecDataBean> specDataMgr = null;
        GoodsItem.SpecDataBean specDataMgrDataBean = null;
        // Fields are read once into locals, so every step of this pass sees the same item,
        // formatter and handler.
        final GoodsItem itemMgr = item;
        java.lang.String salePrice = null;
        java.lang.String barCode = null;
        java.lang.String specName = null;
        boolean weightOpen = false;
        boolean stockOpen = false;
        int weightVisibility = 0;
        int stockVisibility = 0;
        java.lang.String foodName = null;
        final GoodsTitleHelper formatterMgr = formatter;
        java.lang.String formatterTitle = null;
        boolean notOffShelf = false;
        boolean offShelf = false;
        int priceLabelVisibility = 0;
        final ViewClickListener clickHandlerMgr = clickHandler;
        GoodsEditClickListener clickHandler = null;

        if ((dirtyFlags & 0x17L) != 0) {


            if ((dirtyFlags & 0x13L) != 0) {

                // For example, an item whose spec_data is [A, B] fills bar code, price and spec
                // name from A only. A null item or an empty list leaves all three null, and their
                // edit texts are set to null.
                if (itemMgr != null) {
                    // read item.spec_data
                    specDataMgr = itemMgr.getSpec_data();
                }


                // An empty spec_data leaves the entry null, because get(0) on an empty list
                // throws.
                if (specDataMgr != null && !specDataMgr.isEmpty()) {
                    // read item.spec_data.get(0)
                    specDataMgrDataBean = specDataMgr.get(0);
                }

                // Re-points observation of slot 1 to the current first spec entry, or drops it
                // when there is none. A spec entry that is no longer first then stops causing
                // rebinds.
                updateRegistration(1, specDataMgrDataBean);


                if (specDataMgrDataBean != null) {
                    // read item.spec_data.get(0).sale_price
                    salePrice = specDataMgrDataBean.getSale_price();
                    // read item.spec_data.get(0).bar_code
                    barCode = specDataMgrDataBean.getBar_code();
                    // read item.spec_data.get(0).spec_name
                    specName = specDataMgrDataBean.getSpec_name();
                }
            }
            if ((dirtyFlags & 0x11L) != 0) {

                if (itemMgr != null) {
                    // read item.weightOpen
                    weightOpen = itemMgr.isWeightOpen();
                    // read item.stockOpen
                    stockOpen = itemMgr.isStockOpen();
                    // read item.food_name
                    foodName = itemMgr.getFood_name();
                }
                if ((dirtyFlags & 0x11L) != 0) {
                    if (weightOpen) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x11L) != 0) {
                    if (stockOpen) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x20L;
                    }
                }

                // 0 is View.VISIBLE, 4 INVISIBLE and 8 GONE. With stockOpen false, the price label
                // becomes invisible but keeps its space, while the stock edit and stock label
                // collapse.
                if (stockOpen) {
                    priceLabelVisibility = 0;
                } else {
                    priceLabelVisibility = 4;
                }

                // With weightOpen false, the weight layout, the unit spinner and the weight label
                // are all set to GONE; a null item gives false for both switches.
                if (weightOpen) {
                    weightVisibility = 0;
                } else {
                    weightVisibility = 8;
                }

                if (stockOpen) {
                    stockVisibility = 0;
                } else {
                    stockVisibility = 8;
                }
            }
        }
        // Mask 0x15 includes the item bit because the title and shelf state are computed from the
        // item, which is passed even when null. With no formatter the title is null and offShelf
        // is false, so enabledRadio ends up checked.
        if ((dirtyFlags & 0x15L) != 0) {

            if (formatterMgr != null) {
                // read formatter.getTitle(item)
                formatterTitle = formatterMgr.getTitle(itemMgr);
                // read formatter.isOffShelf(item)
                offShelf = formatterMgr.isOffShelf(itemMgr);
            }
            // read !formatter.isOffShelf(item)
            notOffShelf = !offShelf;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // One GoodsEditClickListener is created on first use and reused afterwards. bindTarget
            // returns null for a null handler, so the four views lose their listeners instead of
            // forwarding to nothing.
            clickHandler = (clickHandlerMgr != null) ? ((clickListener == null) ? (clickListener = new GoodsEditClickListener()) : clickListener).bindTarget(clickHandlerMgr) : null;
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // All four views share one listener; the handler tells them apart by the View passed
            // to onClick.
            this.confirmButton.setOnClickListener(clickHandler);
            this.cancelButton.setOnClickListener(clickHandler);
            this.scanImage.setOnClickListener(clickHandler);
            this.clearImage.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            TextViewBindingAdapter.setText(this.barCodeEdit, barCode);
            TextViewBindingAdapter.setText(this.priceEdit, salePrice);
            TextViewBindingAdapter.setText(this.specNameEdit, specName);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.stockEdit.setVisibility(stockVisibility);
            TextViewBindingAdapter.setText(this.foodNameEdit, foodName);
            this.weightLayout.setVisibility(weightVisibility);
            this.unitSpinner.setVisibility(weightVisibility);
            CompoundButtonBindingAdapter.setChecked(this.stockSwitch, stockOpen);
            CompoundButtonBindingAdapter.setChecked(this.weightSwitch, weightOpen);
            this.stockLabel.setVisibility(stockVisibility);
            this.priceLabel.setVisibility(priceLabelVisibility);
            this.weightLabel.setVisibility(weightVisibility);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.infoText, formatterTitle);
            CompoundButtonBindingAdapter.setChecked(this.enabledRadio, notOffShelf);
            CompoundButtonBindingAdapter.setChecked(this.disabledRadio, offShelf);
        }
    }

    @android.support.annotation.NonNull
    public static GoodsDialogEditBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static GoodsDialogEditBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates goods_dialog_edit and returns this binding for its root.
        return (GoodsDialogEditBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.goods_dialog_edit, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static GoodsDialogEditBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static GoodsDialogEditBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind so the root tag is
        // checked.
        return bind(inflater.inflate(R.layout.goods_dialog_edit, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static GoodsDialogEditBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static GoodsDialogEditBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Only the root of goods_dialog_edit carries this tag; any other view throws, and the
        // message includes the tag that was found.
        if (!"layout/goods_dialog_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GoodsDialogEditBinding(bindingComponent, view);
    }

    // forwards clicks of the dialog's buttons and images to the bound click handler
    public static class GoodsEditClickListener implements View.OnClickListener {
        private ViewClickListener value;

        /**
         * Returns this only for a non-null handler, so callers install either a forwarding
         * listener or no listener at all.
         */
        public GoodsEditClickListener bindTarget(ViewClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // value is non-null while this listener is installed, because executeBindings installs
            // it only when bindTarget returned this.
            this.value.onClick(arg0);
        }
    }
}
