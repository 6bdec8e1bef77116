/*
 * Two-way binds one GoodsItem.SpecDataBean onto a card with edit texts for bar code, spec name,
 * price and sale price, plus a stock checkbox and a stock layout with a count and increase and
 * decrease buttons. Setters and observer callbacks set bits in mDirtyFlags. executeBindings takes
 * and clears those bits under the lock, reads the bean and updates only the views whose bits are
 * set. Text watchers attached on a full pass copy each edited text back into the bean, and the
 * bean is observed so that a stock change refreshes only the stock count. Clicks on the two stock
 * buttons reach the presenter through one reused listener.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.CompoundButtonBindingAdapter;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.response.GoodsItem;

public class SpecEditBinding extends ViewDataBinding {

    /**
     * No included layouts and no id lookups, so all ten views are reached through their binding
     * tags.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final EditText barCodeEdit;
    @NonNull
    public final EditText priceEdit;
    @NonNull
    public final EditText specNameEdit;
    @NonNull
    public final TextView stockText;
    @NonNull
    public final LinearLayout stockLayout;
    @NonNull
    private final CardView cardView;
    @NonNull
    private final EditText salePriceEdit;
    @NonNull
    public final ImageView increaseView;
    @NonNull
    public final ImageView decreaseView;
    // variables
    @Nullable
    private GoodsItem.SpecDataBean mSpecData;
    @Nullable
    private ViewClickListener mPresenter;
    /**
     * Created on the first pass that has a presenter and reused afterwards; each later pass only
     * swaps the presenter it forwards to.
     */
    private SpecEditClickListener clickListernerPresenterOnClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers: write the edited text back into the spec data
    private InverseBindingListener barCodeEditandroidTextAttrChanged
            = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current bar code text and stores it on the bound bean. With no bean bound,
            // the edit stays only in the view.
            String barCode = TextViewBindingAdapter.getTextString(SpecEditBinding.this.barCodeEdit);
            GoodsItem.SpecDataBean specData = SpecEditBinding.this.mSpecData;
            if (specData != null) {
                specData.setBar_code(barCode);
            }
        }
    };
    private InverseBindingListener priceEdittextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same write-back for the price field, into setPrice.
            String price = TextViewBindingAdapter.getTextString(SpecEditBinding.this.priceEdit);
            GoodsItem.SpecDataBean specData = SpecEditBinding.this.mSpecData;
            if (specData != null) {
                specData.setPrice(price);
            }
        }
    };
    private InverseBindingListener specNameEditandroidTextAttrChanged
            = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same write-back for the spec name field, into setSpec_name.
            String specName = TextViewBindingAdapter.getTextString(SpecEditBinding.this.specNameEdit);
            GoodsItem.SpecDataBean specData = SpecEditBinding.this.mSpecData;
            if (specData != null) {
                specData.setSpec_name(specName);
            }
        }
    };
    private InverseBindingListener salePriceEdittextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same write-back for the sale price field, which is private and reached only through
            // this listener and executeBindings.
            String salePrice = TextViewBindingAdapter.getTextString(SpecEditBinding.this.salePriceEdit);
            GoodsItem.SpecDataBean specData = SpecEditBinding.this.mSpecData;
            if (specData != null) {
                specData.setSale_price(salePrice);
            }
        }
    };
    // runtime
    private long mDirtyFlags;

    /**
     * Passes 1 as the number of observed local fields, matching the single slot 0 that setSpecData
     * registers. mapBindings then returns ten views, with the card root at index 0.
     */
    public SpecEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // All bits stay set until invalidateAll replaces them with 0x8. Bit 0x1 marks new spec
        // data, 0x2 a new presenter, 0x4 a stock change and 0x8 a full rebind.
        this.mDirtyFlags = -1;
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.checkBox = (CheckBox) bindings[5];
        this.checkBox.setTag(null);
        this.barCodeEdit = (EditText) bindings[1];
        this.barCodeEdit.setTag(null);
        this.priceEdit = (EditText) bindings[3];
        this.priceEdit.setTag(null);
        this.specNameEdit = (EditText) bindings[2];
        this.specNameEdit.setTag(null);
        this.stockText = (TextView) bindings[8];
        this.stockText.setTag(null);
        this.stockLayout = (LinearLayout) bindings[6];
        this.stockLayout.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.salePriceEdit = (EditText) bindings[4];
        this.salePriceEdit.setTag(null);
        this.increaseView = (ImageView) bindings[9];
        this.increaseView.setTag(null);
        this.decreaseView = (ImageView) bindings[7];
        this.decreaseView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 overlaps every mask in executeBindings (0xd, 0x9, 0xa and 0x8 itself), so the
            // next pass sets every view and attaches the text watchers.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A remaining bit means a setter, an observer callback or invalidateAll has run since
            // the last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 14 goes to setSpecData and id 3 goes to setPresenter; other ids return false. An
        // object of the wrong type fails the cast.
        if (14 == variableId) {
            setSpecData((GoodsItem.SpecDataBean) variable);
        } else if (3 == variableId) {
            setPresenter((ViewClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSpecData(@Nullable GoodsItem.SpecDataBean specData) {
        // Moves observed slot 0 to the new bean before storing it, so later notifications from
        // this bean reach onFieldChange and the previous bean's notifications no longer do.
        updateRegistration(0, specData);
        this.mSpecData = specData;
        synchronized (this) {
            // Bit 0x1 falls in masks 0xd and 0x9, so every text field, the checkbox, the stock
            // visibility and the stock count are refreshed, but the watchers and click listeners
            // are not.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public GoodsItem.SpecDataBean getSpecData() {
        return mSpecData;
    }

    public void setPresenter(@Nullable ViewClickListener presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            // Bit 0x2 falls only in mask 0xa, so only the increase and decrease listeners are
            // reassigned.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Nullable
    public ViewClickListener getPresenter() {
        return mPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the spec data bean, is the only registered field. Returning true makes the base
        // class schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeSpecData((GoodsItem.SpecDataBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSpecData(GoodsItem.SpecDataBean SpecData, int fieldId) {
        // A whole-object notification marks the bean as changed (0x1), so every view backed by the
        // bean is refreshed.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.stock) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a change made during this pass marks
        // the binding dirty again.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean stockOpen = false;
        int stockLayoutVisibility = 0;
        String specDataSalePrice = null;
        String specDataPrice = null;
        String specDataSpecName = null;
        String specDataStock = null;
        String specDataBarCode = null;
        GoodsItem.SpecDataBean specData = mSpecData;
        ViewClickListener presenter = mPresenter;
        SpecEditClickListener clickListernerPresenterOnClickAndroidViewViewOnClickListener = null;


        // Example: a stock notification leaves 0x4. Here 0x4 & 0xd is non-zero but 0x4 & 0x9 is
        // zero, so only getStock is read. stockOpen and stockLayoutVisibility keep their defaults
        // but are not applied, because the views that use them sit behind 0x9.
        if ((dirtyFlags & 0xdL) != 0) {

            if ((dirtyFlags & 0x9L) != 0) {
                // With a null bean every value stays at its default: stockOpen is false, so the
                // checkbox is unchecked, the stock layout is hidden and the text fields are set to
                // null.
                if (specData != null) {
                    // read specData.stockOpen
                    stockOpen = specData.isStockOpen();
                    // read specData.sale_price
                    specDataSalePrice = specData.getSale_price();
                    // read specData.price
                    specDataPrice = specData.getPrice();
                    // read specData.spec_name
                    specDataSpecName = specData.getSpec_name();
                    // read specData.bar_code
                    specDataBarCode = specData.getBar_code();
                }
                // Marks the local copy of the flags with 0x20 or 0x10 according to stockOpen;
                // mDirtyFlags itself is not changed.
                if (stockOpen) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }

                // stock layout is invisible while stock is not open
                stockLayoutVisibility = stockOpen ? View.VISIBLE : View.INVISIBLE;
            }
            if (specData != null) {
                // read specData.stock
                specDataStock = specData.getStock();
            }
        }
        // Without a presenter the local listener stays null, so the stock buttons below are left
        // with no click listener.
        if ((dirtyFlags & 0xaL) != 0 && presenter != null) {

                if (this.clickListernerPresenterOnClickAndroidViewViewOnClickListener == null) {
                    this.clickListernerPresenterOnClickAndroidViewViewOnClickListener = new SpecEditClickListener();
                }
                // withPresenter returns the shared instance here because presenter is non-null.
                clickListernerPresenterOnClickAndroidViewViewOnClickListener = this.clickListernerPresenterOnClickAndroidViewViewOnClickListener.withPresenter(presenter);
        }
        // On the first pass these texts are set before the watchers below are attached, so filling
        // the fields then does not run the write-back listeners.
        if ((dirtyFlags & 0x9L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.checkBox, stockOpen);
            TextViewBindingAdapter.setText(this.barCodeEdit, specDataBarCode);
            TextViewBindingAdapter.setText(this.priceEdit, specDataPrice);
            TextViewBindingAdapter.setText(this.specNameEdit, specDataSpecName);
            // INVISIBLE rather than GONE keeps the stock layout's space in the card while stock is
            // closed.
            this.stockLayout.setVisibility(stockLayoutVisibility);
            TextViewBindingAdapter.setText(this.salePriceEdit, specDataSalePrice);
        }
        // Only a full rebind (0x8) attaches the four text watchers, so they are installed on the
        // first pass after construction and again only if invalidateAll runs. Only the
        // after-change write-back is passed; the other callbacks are null.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.barCodeEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, barCodeEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.priceEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, priceEdittextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.specNameEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, specNameEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.salePriceEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, salePriceEdittextAttrChanged);
        }
        // The stock count updates on new spec data, a stock notification or a full rebind.
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.stockText, specDataStock);
        }
        // Runs on 0x2 or 0x8 even with no presenter, which clears the listener on both stock
        // buttons.
        if ((dirtyFlags & 0xaL) != 0) {

            this.increaseView.setOnClickListener(clickListernerPresenterOnClickAndroidViewViewOnClickListener);
            this.decreaseView.setOnClickListener(clickListernerPresenterOnClickAndroidViewViewOnClickListener);
        }
    }

    @NonNull
    public static SpecEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SpecEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates item_spec_edit through DataBindingUtil, which creates this binding for the new
        // view.
        return (SpecEditBinding) DataBindingUtil.inflate(inflater, R.layout.item_spec_edit, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SpecEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SpecEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the result directly, so the tag check in bind
        // applies.
        return bind(inflater.inflate(R.layout.item_spec_edit, null, false), bindingComponent);
    }

    @NonNull
    public static SpecEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SpecEditBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without the tag layout/item_spec_edit_0, including an untagged one, is rejected
        // with a RuntimeException.
        if (!"layout/item_spec_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SpecEditBinding(bindingComponent, view);
    }

    /**
     * Forwards clicks from both stock buttons to the presenter it was last given.
     */
    public static class SpecEditClickListener implements View.OnClickListener {
        private ViewClickListener presenter;

        public SpecEditClickListener withPresenter(ViewClickListener presenter) {
            this.presenter = presenter;
            // Returns null for a null presenter, so the caller assigns no listener.
            return this.presenter == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Relies on withPresenter having been given a non-null presenter.
            this.presenter.onClick(view);
        }
    }

}
