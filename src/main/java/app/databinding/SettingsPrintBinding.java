/*
 * Exposes the print settings screen's views as typed fields: a DrawerLayout root, two buttons, two
 * radio groups with their buttons, three check boxes, two RecyclerViews and a TextView. The only
 * variable is a ViewClickListener. Setting it raises bit 0x1 and requests a rebind, while
 * invalidateAll raises bit 0x2. executeBindings tests the combined mask 0x3, so either change
 * attaches one shared adapter listener to both buttons. When the handler is null, the buttons'
 * listeners are removed instead.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;

public class SettingsPrintBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Fourteen views found by id fill slots 3 to 16. The root and both buttons, in slots 0 to
        // 2, are found by tag, which is why only those three views have their tags cleared.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rg_scales, 3);
        sViewsWithIds.put(R.id.rb_scales0, 4);
        sViewsWithIds.put(R.id.rb_scales1, 5);
        sViewsWithIds.put(R.id.radios, 6);
        sViewsWithIds.put(R.id.radio0, 7);
        sViewsWithIds.put(R.id.radio1, 8);
        sViewsWithIds.put(R.id.radio2, 9);
        sViewsWithIds.put(R.id.radio3, 10);
        sViewsWithIds.put(R.id.cb_sunmi, 11);
        sViewsWithIds.put(R.id.cb_usb, 12);
        sViewsWithIds.put(R.id.cb_bt, 13);
        sViewsWithIds.put(R.id.tv_netlist, 14);
        sViewsWithIds.put(R.id.rv_ip, 15);
        sViewsWithIds.put(R.id.rview, 16);
    }

    @NonNull
    public final android.widget.Button firstButton;
    @NonNull
    public final android.widget.Button secondButton;
    @NonNull
    public final android.widget.CheckBox btCheckBox;
    @NonNull
    public final android.widget.CheckBox sunmiCheckBox;
    @NonNull
    public final android.widget.CheckBox usbCheckBox;
    @NonNull
    public final android.support.v4.widget.DrawerLayout drawerLayout;
    @NonNull
    public final android.widget.RadioButton radio0;
    @NonNull
    public final android.widget.RadioButton radio1;
    @NonNull
    public final android.widget.RadioButton radio2;
    @NonNull
    public final android.widget.RadioButton radio3;
    @NonNull
    public final android.widget.RadioGroup radioGroup;
    @NonNull
    public final android.widget.RadioButton scalesRadio0;
    @NonNull
    public final android.widget.RadioButton scalesRadio1;
    @NonNull
    public final android.widget.RadioGroup scalesGroup;
    @NonNull
    public final android.support.v7.widget.RecyclerView ipRecycler;
    @NonNull
    public final android.support.v7.widget.RecyclerView printerRecycler;
    @NonNull
    public final android.widget.TextView netListText;
    @Nullable
    private com.velritia.cashiercounter.base.ViewClickListener clickHandler;
    /**
     * Starts as all ones so a pending pass is reported before the first invalidateAll sets only
     * 0x2.
     */
    private long mDirtyFlags = -1L;
    /**
     * Created on the first pass with a non-null handler and kept afterwards, so later handler
     * changes repoint the same object rather than creating a new one.
     */
    private SettingsPrintClickListener clickListener;

    public SettingsPrintBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 declares no observed fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // Asks for seventeen slots, numbered 0 to 16 to match the indices used in the table above
        // and in the casts below.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.firstButton = ((android.widget.Button) bindings[2]);
        this.firstButton.setTag(null);
        this.secondButton = ((android.widget.Button) bindings[1]);
        this.secondButton.setTag(null);
        this.btCheckBox = ((android.widget.CheckBox) bindings[13]);
        this.sunmiCheckBox = ((android.widget.CheckBox) bindings[11]);
        this.usbCheckBox = ((android.widget.CheckBox) bindings[12]);
        this.drawerLayout = ((android.support.v4.widget.DrawerLayout) bindings[0]);
        this.drawerLayout.setTag(null);
        this.radio0 = ((android.widget.RadioButton) bindings[7]);
        this.radio1 = ((android.widget.RadioButton) bindings[8]);
        this.radio2 = ((android.widget.RadioButton) bindings[9]);
        this.radio3 = ((android.widget.RadioButton) bindings[10]);
        this.radioGroup = ((android.widget.RadioGroup) bindings[6]);
        this.scalesRadio0 = ((android.widget.RadioButton) bindings[4]);
        this.scalesRadio1 = ((android.widget.RadioButton) bindings[5]);
        this.scalesGroup = ((android.widget.RadioGroup) bindings[3]);
        this.ipRecycler = ((android.support.v7.widget.RecyclerView) bindings[15]);
        this.printerRecycler = ((android.support.v7.widget.RecyclerView) bindings[16]);
        this.netListText = ((android.widget.TextView) bindings[14]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 falls inside the 0x3 mask, so a full invalidation reattaches the listener on the
            // next pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 is the only variable. Any other id leaves the binding unchanged and returns false.
        if (3 == variableId) {
            setClickHandler((com.velritia.cashiercounter.base.ViewClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickHandler(@Nullable com.velritia.cashiercounter.base.ViewClickListener clickHandler) {
        // The handler is stored before bit 0x1 is raised, so the next pass reads the new value.
        // Null is allowed and clears both buttons' listeners.
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Nullable
    public com.velritia.cashiercounter.base.ViewClickListener getClickHandler() {
        return clickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under one lock means a setter racing with this pass raises
        // a new bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingsPrintClickListener clickHandlerOnClick = null;
        com.velritia.cashiercounter.base.ViewClickListener clickHandler = this.clickHandler;

        // With a null handler this step is skipped, so clickHandlerOnClick stays null.
        if (((dirtyFlags & 0x3L) != 0) && (clickHandler != null)) {
            // read (clickListener == null) ? (clickListener = new SettingsPrintClickListener()) : clickListener
            clickHandlerOnClick = ((clickListener == null) ? (clickListener = new SettingsPrintClickListener()) : clickListener).withHandler(clickHandler);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both buttons receive the same object. A click on either one calls the same handler
            // with the clicked view as its argument.
            this.firstButton.setOnClickListener(clickHandlerOnClick);
            this.secondButton.setOnClickListener(clickHandlerOnClick);
        }
    }

    /**
     * Adapts a ViewClickListener to View.OnClickListener for both buttons, holding whichever
     * handler withHandler last received.
     */
    public static class SettingsPrintClickListener implements android.view.View.OnClickListener {
        private com.velritia.cashiercounter.base.ViewClickListener handler;

        /**
         * The field is overwritten even with null. Returning null in that case lets
         * executeBindings hand the result directly to setOnClickListener.
         */
        public SettingsPrintClickListener withHandler(com.velritia.cashiercounter.base.ViewClickListener handler) {
            this.handler = handler;
            if (this.handler == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through unchanged. executeBindings only attaches this object
            // after a non-null handler has been set.
            this.handler.onClick(arg0);
        }
    }

    @NonNull
    public static SettingsPrintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingsPrintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (SettingsPrintBinding) DataBindingUtil.<SettingsPrintBinding>inflate(inflater, R.layout.fragment_settings_print, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SettingsPrintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingsPrintBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then validates the root's tag through bind.
        return bind(inflater.inflate(R.layout.fragment_settings_print, null, false), bindingComponent);
    }

    @NonNull
    public static SettingsPrintBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingsPrintBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag fails the check on the literal, so only views inflated from this
        // layout are accepted.
        if (!"layout/fragment_settings_print_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingsPrintBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
