/*
 * Binds the store-settings views to a Store object and a click presenter in both directions.
 * Setters and observable-field callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, and redraws only the views
 * whose bits are set. Edits in the four edit texts and the take-out checkbox flow back into
 * whichever Store is current, through InverseBindingListener fields that are attached on the
 * full-rebind pass. The static inflate and bind methods create instances, and bind first checks
 * the root view's tag.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.domain.response.Store;

public class FragmentSettingsStoreBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps ids of views that have no binding expression to their slot in the array returned by
     * mapBindings. The tagged views fill slots 0 to 12 and these five take 13 to 17, so the
     * constructor passes 18 to cover indexes 0 through 17.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();


    static {
        sViewsWithIds.put(R.id.refresh, 13);
        sViewsWithIds.put(R.id.tv_permission, 14);
        sViewsWithIds.put(R.id.ll_address, 15);
        sViewsWithIds.put(R.id.ckb_iamge, 16);
        sViewsWithIds.put(R.id.tv_unit, 17);
    }

    /**
     * Copies the checkbox state into the Store bound at the moment of the change; with no Store
     * set, the user's toggle is not stored anywhere. executeBindings attaches this listener only
     * when bit 0x40 is set.
     */
    private InverseBindingListener takeOutListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean value = takeOutCheckBox.isChecked();
            // Reading the field once into a local keeps the null check and the setter call on the
            // same reference, even if setStore swaps the field in between.
            final Store modelStore = store;
            if (modelStore != null) {
                modelStore.setIsTakeOut(value);
            }
        }
    };

    /**
     * Same pattern for mobileEdit: getTextString reads the current text, which is handed to
     * setMobile on the current Store, if there is one.
     */
    private InverseBindingListener mobileListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(mobileEdit);
            final Store modelStore = store;
            if (modelStore != null) {
                modelStore.setMobile(value);
            }
        }
    };

    /**
     * Writes startingPriceEdit's text to the Store as a String, so no numeric parsing or
     * validation happens here.
     */
    private InverseBindingListener startingPriceListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(startingPriceEdit);
            final Store modelStore = store;
            if (modelStore != null) {
                modelStore.setStarting_price(value);
            }
        }
    };

    /**
     * Pushes storeNameEdit's text into setStore_name on the current Store.
     */
    private InverseBindingListener storeNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(storeNameEdit);
            final Store modelStore = store;
            if (modelStore != null) {
                modelStore.setStore_name(value);
            }
        }
    };

    /**
     * Pushes openingTimeEdit's text into setOpening_time as free text.
     */
    private InverseBindingListener openingTimeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(openingTimeEdit);
            final Store modelStore = store;
            if (modelStore != null) {
                modelStore.setOpening_time(value);
            }
        }
    };
    // 0x1 store, 0x2 presenter, 0x4-0x20 store properties, 0x40 full rebind
    private long mDirtyFlags = -1L;
    /**
     * Public view references are final and assigned once in the constructor from the mapBindings
     * array. Callers can read them but never replace them.
     */
    @NonNull
    public final android.widget.TextView extraActionText;
    @NonNull
    public final android.widget.Button actionButton;
    @NonNull
    public final android.widget.TextView actionText;
    @NonNull
    public final android.widget.CheckBox ckbImage;
    @NonNull
    public final android.widget.CheckBox takeOutCheckBox;
    @NonNull
    public final android.widget.EditText mobileEdit;
    @NonNull
    public final android.widget.EditText startingPriceEdit;
    @NonNull
    public final android.widget.EditText storeNameEdit;
    @NonNull
    public final android.widget.EditText openingTimeEdit;
    @NonNull
    public final com.velritia.cashiercounter.widget.viewgroup.EnabledFramelayout rootFrame;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.LinearLayout llAddress;
    @NonNull
    public final android.widget.RelativeLayout takeOutLayout;
    @NonNull
    public final android.widget.RelativeLayout takeOutOptionsLayout;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout refresh;
    @NonNull
    public final android.widget.TextView tvPermission;
    @NonNull
    public final android.widget.TextView tvUnit;
    @NonNull
    public final android.widget.TextView addressText;
    /**
     * When null, executeBindings installs a null click listener on the five clickable views.
     */
    @Nullable
    private com.velritia.cashiercounter.base.ViewClickListener presenter;
    /**
     * Cached across rebinds, so a presenter change only swaps the target of this one object rather
     * than creating a new listener each time.
     */
    private app.databinding.FragmentSettingsStoreBinding.StoreClickListener presenterClickListener;
    /**
     * Registered as observable slot 0 in setStore, so property changes on it arrive in
     * onFieldChange.
     */
    @Nullable
    private com.velritia.cashiercounter.domain.response.Store store;


    /**
     * The 1 passed to super is the number of observable slots, matching the single slot used for
     * store. Views from tagged slots 0 to 12 have their tag cleared after lookup, while the
     * id-only views at 13 to 17 keep theirs.
     */
    public FragmentSettingsStoreBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.extraActionText = (android.widget.TextView) bindings[12];
        this.extraActionText.setTag(null);
        this.actionButton = (android.widget.Button) bindings[2];
        this.actionButton.setTag(null);
        this.actionText = (android.widget.TextView) bindings[11];
        this.actionText.setTag(null);
        this.ckbImage = (android.widget.CheckBox) bindings[16];
        this.takeOutCheckBox = (android.widget.CheckBox) bindings[7];
        this.takeOutCheckBox.setTag(null);
        this.mobileEdit = (android.widget.EditText) bindings[4];
        this.mobileEdit.setTag(null);
        this.startingPriceEdit = (android.widget.EditText) bindings[9];
        this.startingPriceEdit.setTag(null);
        this.storeNameEdit = (android.widget.EditText) bindings[3];
        this.storeNameEdit.setTag(null);
        this.openingTimeEdit = (android.widget.EditText) bindings[5];
        this.openingTimeEdit.setTag(null);
        this.rootFrame = (com.velritia.cashiercounter.widget.viewgroup.EnabledFramelayout) bindings[0];
        this.rootFrame.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[1];
        this.imageView.setTag(null);
        this.llAddress = (android.widget.LinearLayout) bindings[15];
        this.takeOutLayout = (android.widget.RelativeLayout) bindings[8];
        this.takeOutLayout.setTag(null);
        this.takeOutOptionsLayout = (android.widget.RelativeLayout) bindings[10];
        this.takeOutOptionsLayout.setTag(null);
        this.refresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[13];
        this.tvPermission = (android.widget.TextView) bindings[14];
        this.tvUnit = (android.widget.TextView) bindings[17];
        this.addressText = (android.widget.TextView) bindings[6];
        this.addressText.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first full pass that fills every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned rather than ORed. 0x40 alone is enough because every mask
            // tested in executeBindings (0x42, 0x7d, 0x5d, 0x61, 0x41, 0x40) includes it.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1L before the first pass, counts as a pending
            // rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The numeric ids 3 and 23 select presenter and store; any other id returns false. An
        // object of the wrong type for either id fails at the cast with ClassCastException.
        if (3 == variableId) {
            setPresenter((com.velritia.cashiercounter.base.ViewClickListener) variable);
        } else if (23 == variableId) {
            setStore((com.velritia.cashiercounter.domain.response.Store) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x2, so the next executeBindings rebuilds the click listener and reassigns it to
     * the five clickable views. requestRebind only schedules that pass; it does not run it here.
     */
    public void setPresenter(@Nullable com.velritia.cashiercounter.base.ViewClickListener Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Nullable
    public com.velritia.cashiercounter.base.ViewClickListener getPresenter() {
        return presenter;
    }

    /**
     * updateRegistration(0, ...) moves the slot-0 observer from the previous Store to this one, or
     * drops it when the argument is null. Bit 0x1 is part of every store-related mask, so the next
     * pass refreshes all store-derived views.
     */
    public void setStore(@Nullable com.velritia.cashiercounter.domain.response.Store Store) {
        updateRegistration(0, Store);
        this.store = Store;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.store);
        super.requestRebind();
    }

    @Nullable
    public com.velritia.cashiercounter.domain.response.Store getStore() {
        return store;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered. Any other slot returns false, which tells the base class
        // not to schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeStore((com.velritia.cashiercounter.domain.response.Store) object, fieldId);
        }
        return false;
    }

    /**
     * Turns a Store property id into a dirty bit. BR._all marks the whole store (0x1); province,
     * city and district names set 0x4, 0x8 and 0x10 so only the address text is redrawn; isTakeOut
     * sets 0x20 for the take-out views. Other ids, such as mobile or store name, return false, so
     * those edit texts refresh only when the whole Store is rebound.
     */
    private boolean onChangeStore(com.velritia.cashiercounter.domain.response.Store Store, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.province_name) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.city_name) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.district_name) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.isTakeOut) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes a snapshot of the flags, reads presenter and store into locals, and computes each
     * value only when its mask matches. It then applies the values to views in a second series of
     * mask checks. Example: after setStore only 0x1 is set, so the masks 0x7d, 0x5d, 0x61 and 0x41
     * match while 0x42 and 0x40 do not, leaving click listeners and text watchers untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing inside the lock before the work means a change arriving mid-pass sets fresh
            // bits and is handled by the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        final com.velritia.cashiercounter.base.ViewClickListener presenter = this.presenter;
        final com.velritia.cashiercounter.domain.response.Store store = this.store;
        java.lang.String storeStartingPrice = null;
        java.lang.String storeStoreName = null;
        java.lang.String storeMobile = null;
        boolean methodCastStoreIsTakeOut = false;
        int takeOutBooleanViewVISIBLEViewGONE = 0;
        java.lang.String storeGetCity_name_ = null;
        java.lang.String storeGetDistrict_name_ = null;
        java.lang.String storeAddress = null;
        java.lang.String storeGetProvince_name_ = null;
        java.lang.String storeOpeningTime = null;
        java.lang.String storeFullAddress = null;
        app.databinding.FragmentSettingsStoreBinding.StoreClickListener presenterClickListener = null;

        // 0x42 matches a presenter change (0x2) or a full rebind (0x40).
        if ((dirtyFlags & 0x42L) != 0) {


            // A non-null presenter reuses the cached StoreClickListener, creating it once on first
            // use. setPresenter returns that same object. A null presenter yields a null listener,
            // which removes the click listeners further down.
            if (presenter != null) {
                // read presenter::onClick
                if (this.presenterClickListener == null) {
                    presenterClickListener = new app.databinding.FragmentSettingsStoreBinding.StoreClickListener();
                    this.presenterClickListener = presenterClickListener;
                } else {
                    presenterClickListener = this.presenterClickListener;
                }
                presenterClickListener = presenterClickListener.setPresenter(presenter);
            } else {
                presenterClickListener = null;
            }
        }
        // 0x7d is the store bit, the four store-property bits and full rebind, so any
        // store-related change enters this block.
        if ((dirtyFlags & 0x7dL) != 0) {


            // 0x5d is store, province, city, district or full rebind. The four parts are joined
            // with no separator: "A", "B", "C", "D" give "ABCD". With a null store each part stays
            // null and the concatenation yields "nullnullnullnull".
            if ((dirtyFlags & 0x5dL) != 0) {

                    if (store != null) {
                        // read store.getCity_name()
                        storeGetCity_name_ = store.getCity_name();
                        // read store.getDistrict_name()
                        storeGetDistrict_name_ = store.getDistrict_name();
                        // read store.getAddress()
                        storeAddress = store.getAddress();
                        // read store.getProvince_name()
                        storeGetProvince_name_ = store.getProvince_name();
                    }


                    // read (store.getProvince_name()) + (store.getCity_name())
                    java.lang.String storeGetProvince_nameStoreGetCity_name = (storeGetProvince_name_) + (storeGetCity_name_);
                    // read ((store.getProvince_name()) + (store.getCity_name())) + (store.getDistrict_name())
                    java.lang.String storeGetProvince_nameStoreGetCity_nameStoreGetDistrict_name = (storeGetProvince_nameStoreGetCity_name) + (storeGetDistrict_name_);
                    // read (((store.getProvince_name()) + (store.getCity_name())) + (store.getDistrict_name())) + (store.getAddress())
                    storeFullAddress = (storeGetProvince_nameStoreGetCity_nameStoreGetDistrict_name) + (storeAddress);
            }
            // 0x61 is store, isTakeOut or full rebind. A null store leaves the flag false, which
            // maps to View.GONE for both take-out layouts.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (store != null) {
                        // read store.getIsTakeOut()
                        methodCastStoreIsTakeOut = store.getIsTakeOut();
                    }
                if((dirtyFlags & 0x61L) != 0) {
                    if(methodCastStoreIsTakeOut) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read methodCastStoreIsTakeOut ? View.VISIBLE : View.GONE
                    takeOutBooleanViewVISIBLEViewGONE = methodCastStoreIsTakeOut ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // 0x41 is only store or full rebind, because changes to these four properties are not
            // observed on their own.
            if ((dirtyFlags & 0x41L) != 0) {

                    if (store != null) {
                        // read store.getStore_name()
                        storeStoreName = store.getStore_name();
                        // read store.getOpening_time()
                        storeOpeningTime = store.getOpening_time();
                        // read store.getMobile()
                        storeMobile = store.getMobile();
                        // read store.getStarting_price()
                        storeStartingPrice = store.getStarting_price();
                    }
            }
        }
        // A null listener here removes any listener set by an earlier pass.
        if ((dirtyFlags & 0x42L) != 0) {

            this.extraActionText.setOnClickListener(presenterClickListener);
            this.actionButton.setOnClickListener(presenterClickListener);
            this.actionText.setOnClickListener(presenterClickListener);
            this.imageView.setOnClickListener(presenterClickListener);
            this.addressText.setOnClickListener(presenterClickListener);
        }
        // The checkbox state and the visibility of both take-out layouts are driven by the same
        // isTakeOut value.
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.takeOutCheckBox, methodCastStoreIsTakeOut);
            this.takeOutLayout.setVisibility(takeOutBooleanViewVISIBLEViewGONE);
            this.takeOutOptionsLayout.setVisibility(takeOutBooleanViewVISIBLEViewGONE);
        }
        // Watchers are attached only on a full rebind, such as the constructor's invalidateAll.
        // They read this.store when a change fires, so a later setStore needs no re-attachment.
        if ((dirtyFlags & 0x40L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.takeOutCheckBox, null, takeOutListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mobileEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, mobileListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.startingPriceEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, startingPriceListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.storeNameEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, storeNameListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.openingTimeEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, openingTimeListener);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            // TextViewBindingAdapter.setText skips text equal to what the view already shows, so a
            // value that came from the user's own edit does not start another change cycle.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mobileEdit, storeMobile);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.startingPriceEdit, storeStartingPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.storeNameEdit, storeStoreName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.openingTimeEdit, storeOpeningTime);
        }
        // The address text is refreshed for the store bit, any of the three name bits, or full
        // rebind.
        if ((dirtyFlags & 0x5dL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, storeFullAddress);
        }
    }

    /**
     * Forwards each click on a bound view to the presenter's onClick, passing the clicked view.
     * setPresenter returns null for a null presenter so the caller installs no listener.
     */
    public static class StoreClickListener implements android.view.View.OnClickListener {
        private com.velritia.cashiercounter.base.ViewClickListener presenter;

        public StoreClickListener setPresenter(com.velritia.cashiercounter.base.ViewClickListener presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onClick(arg0);
        }
    }
    /**
     * Overloads without a component fall back to DataBindingUtil's default component. The form
     * that takes a parent goes through DataBindingUtil.inflate.
     */
    @NonNull
    public static FragmentSettingsStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingsStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentSettingsStoreBinding)android.databinding.DataBindingUtil.<FragmentSettingsStoreBinding>inflate(inflater, R.layout.fragment_settings_store, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSettingsStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingsStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then hands the new root to bind.
        return bind(inflater.inflate(R.layout.fragment_settings_store, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSettingsStoreBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingsStoreBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag string is accepted. Any other view throws
        // RuntimeException, and the message includes the tag that was found.
        if (!"layout/fragment_settings_store_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSettingsStoreBinding(bindingComponent, view);
    }
}
