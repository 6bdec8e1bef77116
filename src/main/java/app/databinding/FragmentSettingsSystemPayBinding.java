/*
 * Holds references to the views of the pay system-settings layout without binding any data to
 * them. mapBindings fills four slots: the root frame at 0 and three id-only views at 1 to 3. The
 * dirty-flag methods keep the base class's rebind cycle working, but executeBindings only clears
 * the flags and updates no view. Instances come from the static inflate and bind methods, and bind
 * checks the root tag first.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.velritia.cashiercounter.R;

public class FragmentSettingsSystemPayBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Three id-only views occupy slots 1 to 3 after the root at slot 0, matching the count of 4
     * passed to mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();


    static {
        sViewsWithIds.put(R.id.refresh, 1);
        sViewsWithIds.put(R.id.tv_permission, 2);
        sViewsWithIds.put(R.id.sp_round, 3);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    public final com.velritia.cashiercounter.widget.viewgroup.EnabledFramelayout enabledFrame;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout refresh;
    @NonNull
    public final android.widget.Spinner roundSpinner;
    @NonNull
    public final android.widget.TextView tvPermission;


    /**
     * Passes 0 observable slots. Only the root frame has its tag cleared; the refresh layout,
     * spinner and permission text are found by id.
     */
    public FragmentSettingsSystemPayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.enabledFrame = (com.velritia.cashiercounter.widget.viewgroup.EnabledFramelayout) bindings[0];
        this.enabledFrame.setTag(null);
        this.refresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[1];
        this.roundSpinner = (android.widget.Spinner) bindings[3];
        this.tvPermission = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Even with nothing to bind, this flag keeps hasPendingBindings true until the first
            // executeBindings clears it.
            mDirtyFlags = 0x1L;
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
        // the layout declares no variables, yet every id is reported as set
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable objects registered, no change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the pass's only effect, which turns hasPendingBindings false
        // afterwards.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    @NonNull
    public static FragmentSettingsSystemPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingsSystemPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentSettingsSystemPayBinding)android.databinding.DataBindingUtil.<FragmentSettingsSystemPayBinding>inflate(inflater, R.layout.fragment_settings_system_pay, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSettingsSystemPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingsSystemPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the result to bind.
        return bind(inflater.inflate(R.layout.fragment_settings_system_pay, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSettingsSystemPayBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingsSystemPayBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's tag string throws RuntimeException that reports the tag it
        // found.
        if (!"layout/fragment_settings_system_pay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSettingsSystemPayBinding(bindingComponent, view);
    }
}
