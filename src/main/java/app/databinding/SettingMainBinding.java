/*
 * Exposes the settings screen's root LinearLayout, a RecyclerView and a NoScrollViewPager as typed
 * fields, with no variables or expressions. All inflate and bind overloads reach the constructor.
 * The constructor maps three views and marks the binding dirty, and executeBindings later only
 * clears that mark.
 */
package app.databinding;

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

public class SettingMainBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no includes. The RecyclerView and the pager are found by id into slots 1 and
        // 2. Slot 0, the root, is found by tag, so only the root has its tag cleared.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_titles, 1);
        sViewsWithIds.put(R.id.viewpager, 2);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView titlesRecycler;
    @NonNull
    public final com.velritia.cashiercounter.widget.NoScrollViewPager viewPager;
    /**
     * Starting with all bits set keeps hasPendingBindings true until the first pass, even before
     * invalidateAll narrows the flags to 0x1.
     */
    private long mDirtyFlags = -1L;

    public SettingMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 declares no observed fields, which matches the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        // Asks for three slots, one per view.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.titlesRecycler = ((android.support.v7.widget.RecyclerView) bindings[1]);
        this.viewPager = ((com.velritia.cashiercounter.widget.NoScrollViewPager) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock serialises this write with the read-and-reset in executeBindings. The rebind
        // request is made after the lock is released.
        synchronized (this) {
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
        // The layout has no variables, so nothing is stored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Zeroing the flags is the only effect of the pass. It is what turns hasPendingBindings
        // false once the pass has run.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SettingMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (SettingMainBinding) DataBindingUtil.<SettingMainBinding>inflate(inflater, R.layout.fragment_setting_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SettingMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and validates through bind, so the tag check also applies on
        // this path.
        return bind(inflater.inflate(R.layout.fragment_setting_main, null, false), bindingComponent);
    }

    @NonNull
    public static SettingMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Because equals is called on the literal, a null tag fails cleanly and is reported in the
        // exception message.
        if (!"layout/fragment_setting_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingMainBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
