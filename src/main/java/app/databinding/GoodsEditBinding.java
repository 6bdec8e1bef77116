/*
 * Binds a goods-editing layout to three variables (a GoodsItem, a GoodsTitleHelper and a
 * ViewClickListener) and keeps its views in step with them. Each setter stores its variable, sets
 * one bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits
 * under the lock and refreshes only the views whose inputs changed. The item is also observed, so
 * an all-properties notice from it marks it dirty again. The two name fields also work in the
 * other direction: text watchers, attached on a full pass, copy typed text back into the item.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.response.GoodsItem;
import app.goods.GoodsTitleHelper;

public class GoodsEditBinding extends ViewDataBinding {
    
    /**
     * No included layouts, so mapBindings resolves only this layout's own views.
     */
    @android.support.annotation.Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no bound expressions go in binding slots 12 to 15, after the twelve
     * tagged slots 0 to 11 that the constructor clears tags on.
     */
    @android.support.annotation.Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scrollview, 12);
        sViewsWithIds.put(R.id.ge_category_label, 13);
        sViewsWithIds.put(R.id.sp_category, 14);
        sViewsWithIds.put(R.id.rv_spec, 15);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.Button button1;
    @android.support.annotation.NonNull
    public final android.widget.Button button2;
    @android.support.annotation.NonNull
    public final android.widget.Button button3;
    @android.support.annotation.NonNull
    public final android.widget.Button button4;
    @android.support.annotation.NonNull
    public final android.widget.CheckBox checkBox1;
    @android.support.annotation.NonNull
    public final android.widget.CheckBox checkBox2;
    @android.support.annotation.NonNull
    public final android.widget.TextView categoryLabel;
    @android.support.annotation.NonNull
    public final android.widget.EditText foodNameEdit;
    @android.support.annotation.NonNull
    public final android.widget.TextView infoText;
    @android.support.annotation.NonNull
    public final android.widget.EditText unitNameEdit;
    @android.support.annotation.NonNull
    public final android.widget.ImageView imageView;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;
    @android.support.annotation.NonNull
    public final android.widget.Spinner spinner;
    @android.support.annotation.NonNull
    public final android.widget.Spinner categorySpinner;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView specList;
    @android.support.annotation.NonNull
    public final android.widget.ScrollView scrollView;
    // variables
    private GoodsEditBinding.OnClickListenerImpl clickListener;
    /**
     * Observed through local field 0 once setItem registers it; read by executeBindings and by
     * both inverse listeners.
     */
    @android.support.annotation.Nullable
    private GoodsItem mItem;
    /**
     * Only the click listeners depend on this; it is not observed, so swapping behaviour needs a
     * new setHandler call.
     */
    @android.support.annotation.Nullable
    private ViewClickListener mHandler;
    /**
     * Not observed: a change inside the helper shows only when setRules is called again or the
     * item or a full pass sets a bit that recomputes the title.
     */
    @android.support.annotation.Nullable
    private GoodsTitleHelper mRules;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener unitNameChanged = new android.databinding.InverseBindingListener() {
        // Runs after unitNameEdit's text changes, through the watcher attached in executeBindings
        // on a full pass.
        @Override
        public void onChange() {
            // writes the edited text back into item.unit_name
            java.lang.String unitName = TextViewBindingAdapter.getTextString(unitNameEdit);
            // localize variables for thread safety
            GoodsItem item = mItem;
            // With no item bound, the typed text is dropped rather than stored anywhere.
            boolean itemNotNull = (item) != (null);
            if (itemNotNull) {
                item.setUnit_name(((java.lang.String) (unitName)));
            }
        }
    };
    private android.databinding.InverseBindingListener foodNameChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into item.food_name
            java.lang.String foodName = TextViewBindingAdapter.getTextString(foodNameEdit);
            // localize variables for thread safety
            GoodsItem item = mItem;
            // Same rule as the unit name: edits made while no item is bound are lost.
            boolean itemNotNull = (item) != (null);
            if (itemNotNull) {
                item.setFood_name(((java.lang.String) (foodName)));
            }
        }
    };
    // bit flags of what changed since the last binding pass
    private long mDirtyFlags = -1L;


    /**
     * The 1 passed to super reserves one observable field slot, used for the item as local field
     * 0. mapBindings walks the root once and fills 16 slots. invalidateAll at the end schedules
     * the first full pass, which also attaches the text watchers.
     */
    public GoodsEditBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 1);
        // Slot numbers come from the layout: for example slot 8 holds button1 and slot 13, taken
        // from sViewsWithIds, holds the category label.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.button1 = (android.widget.Button) bindings[8];
        this.button1.setTag(null);
        this.button2 = (android.widget.Button) bindings[10];
        this.button2.setTag(null);
        this.button3 = (android.widget.Button) bindings[11];
        this.button3.setTag(null);
        this.button4 = (android.widget.Button) bindings[9];
        this.button4.setTag(null);
        this.checkBox1 = (android.widget.CheckBox) bindings[7];
        this.checkBox1.setTag(null);
        this.checkBox2 = (android.widget.CheckBox) bindings[6];
        this.checkBox2.setTag(null);
        this.unitNameEdit = (android.widget.EditText) bindings[4];
        this.unitNameEdit.setTag(null);
        this.categoryLabel = (android.widget.TextView) bindings[13];
        this.foodNameEdit = (android.widget.EditText) bindings[3];
        this.foodNameEdit.setTag(null);
        this.infoText = (android.widget.TextView) bindings[1];
        this.infoText.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[2];
        this.imageView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.specList = (android.support.v7.widget.RecyclerView) bindings[15];
        this.scrollView = (android.widget.ScrollView) bindings[12];
        this.categorySpinner = (android.widget.Spinner) bindings[14];
        this.spinner = (android.widget.Spinner) bindings[5];
        this.spinner.setTag(null);
        // Links this binding to the root view so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-pass bit and every group test in executeBindings (0xb, 0x9, 0xc,
                // 0x8) includes it, so all views refresh. Assigning instead of OR-ing drops
                // pending variable bits, which the full pass covers anyway.
                mDirtyFlags = 8;
        }
        requestRebind();
    }

    /**
     * True from any setter, notice or invalidateAll until executeBindings zeroes the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes by numeric variable id: 14 to setItem, 17 to setRules, 3 to setHandler. Any other id
     * changes nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setItem((GoodsItem) variable);
        }
        else if (17 == variableId) {
            setRules((GoodsTitleHelper) variable);
        }
        else if (3 == variableId) {
            setHandler((ViewClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration moves the observer on local field 0 from the old item to the new one
     * before it is stored, so later notices from this item arrive through onFieldChange.
     */
    public void setItem(@android.support.annotation.Nullable GoodsItem item) {
        updateRegistration(0, item);
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells listeners on this binding itself; requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public GoodsItem getItem() {
        return mItem;
    }
    /**
     * Sets bit 0x2 and notifies under BR.presenter. No observer is registered on the helper.
     */
    public void setRules(@android.support.annotation.Nullable GoodsTitleHelper rules) {
        this.mRules = rules;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public GoodsTitleHelper getRules() {
        return mRules;
    }
    /**
     * Sets bit 0x4, which only the listener block of executeBindings tests, together with the
     * full-pass bit.
     */
    public void setHandler(@android.support.annotation.Nullable ViewClickListener handler) {
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public ViewClickListener getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((GoodsItem) object, fieldId);
        }
        return false;
    }
    /**
     * A notice for a single property returns false and schedules nothing. Only the all-properties
     * notice sets bit 0x1.
     */
    private boolean onChangeItem(GoodsItem item, int fieldId) {
        // 0 is the id for "all properties changed"
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setter that runs during this pass sets fresh
        // bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read once into locals so the whole pass uses one consistent set, even if a
        // setter swaps one meanwhile.
        GoodsItem item = mItem;
        GoodsTitleHelper rules = mRules;
        ViewClickListener handler = mHandler;
        boolean notOffShelf = false;
        java.lang.String rulesTitle = null;
        java.lang.String itemUnitName = null;
        boolean itemWeightOpen = false;
        int unitNameEditVisibility = 0;
        java.lang.String itemFoodName = null;
        int spinnerVisibility = 0;
        android.view.View.OnClickListener handlerOnClickListener = null;

        // 0xb is 0x1 | 0x2 | 0x8 (item, rules or full pass). The title and off-shelf state depend
        // on both the helper and the item.
        if ((dirtyFlags & 0xbL) != 0) {
            // 0x9 is 0x1 | 0x8: item or full pass.
            if ((dirtyFlags & 0x9L) != 0) {
                // With a null item the defaults stay: not weighed, and both names null.
                if (item != null) {
                    itemWeightOpen = item.isWeightOpen();
                    itemFoodName = item.getFood_name();
                    itemUnitName = item.getUnit_name();
                }
                // weighed goods show the spinner instead of the unit name field
                spinnerVisibility = itemWeightOpen ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
                // Example: isWeightOpen true gives spinner VISIBLE and unit field INVISIBLE, and
                // false swaps them. INVISIBLE keeps the hidden view's space in the layout.
                unitNameEditVisibility = itemWeightOpen ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
                // Records in the local copy of the flags which side of the weight choice was
                // taken; mDirtyFlags is not touched here.
                if (itemWeightOpen) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }
            boolean rulesOffShelf = false;
            // Without a helper the title stays null and off-shelf stays false, so checkBox1 ends
            // up checked. The item handed to the helper may itself be null.
            if (rules != null) {
                rulesTitle = rules.getTitle(item);
                rulesOffShelf = rules.isOffShelf(item);
            }
            // checkBox1 shows the inverse: checked means the helper does not report the item off
            // shelf.
            notOffShelf = !rulesOffShelf;
        }
        // 0xc is 0x4 | 0x8: handler or full pass. A null handler skips this block and leaves the
        // listener null.
        if ((dirtyFlags & 0xcL) != 0 && handler != null) {
            // reuse one listener wrapper for the handler
            GoodsEditBinding.OnClickListenerImpl listener;
            // One wrapper is kept per binding and repointed at each new handler, instead of a new
            // one on every pass.
            if (clickListener == null) {
                listener = new GoodsEditBinding.OnClickListenerImpl();
                clickListener = listener;
            } else {
                listener = clickListener;
            }
            // setValue returns the wrapper only for a non-null handler.
            handlerOnClickListener = listener.setValue(handler);
        }

        // Runs even for a null handler, so setting null detaches the click listener from all four
        // buttons and the image.
        if ((dirtyFlags & 0xcL) != 0) {
            this.button1.setOnClickListener(handlerOnClickListener);
            this.button2.setOnClickListener(handlerOnClickListener);
            this.button3.setOnClickListener(handlerOnClickListener);
            this.button4.setOnClickListener(handlerOnClickListener);
            this.imageView.setOnClickListener(handlerOnClickListener);
        }
        // Uses the same 0xb test as the computation above, so the title and checkbox are written
        // only when they were recomputed.
        if ((dirtyFlags & 0xbL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox1, notOffShelf);
            TextViewBindingAdapter.setText(this.infoText, rulesTitle);
        }
        // Item-only outputs. A null item passes null text to both name fields and leaves checkBox2
        // unchecked.
        if ((dirtyFlags & 0x9L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox2, itemWeightOpen);
            TextViewBindingAdapter.setText(this.unitNameEdit, itemUnitName);
            this.unitNameEdit.setVisibility(unitNameEditVisibility);
            TextViewBindingAdapter.setText(this.foodNameEdit, itemFoodName);
            this.spinner.setVisibility(spinnerVisibility);
        }
        // Watchers are attached only on a full pass, which the constructor's invalidateAll
        // guarantees once; later item or handler passes leave them in place. Only the text-changed
        // inverse listener is given; the three other callbacks are null.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.unitNameEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, unitNameChanged);
            TextViewBindingAdapter.setTextWatcher(this.foodNameEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, foodNameChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handler that clicks are forwarded to, replaced on each setValue.
         */
        private ViewClickListener value;
        /**
         * Returning null for a null handler lets the caller attach no listener at all, so onClick
         * never runs with a null value through this path.
         */
        public OnClickListenerImpl setValue(com.velritia.cashiercounter.base.ViewClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClick(view); 
        }
    }
    @android.support.annotation.NonNull
    public static GoodsEditBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attached, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<GoodsEditBinding>inflate(inflater, R.layout.fragment_goods_edit, root, attached, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static GoodsEditBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static GoodsEditBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_goods_edit, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static GoodsEditBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attached) {
        return inflate(inflater, root, attached, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static GoodsEditBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static GoodsEditBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_goods_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GoodsEditBinding(bindingComponent, view);
    }
}
