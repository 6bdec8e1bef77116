/*
 * Connects the system-settings screen's one clickable text view to a ViewClickListener presenter.
 * setPresenter stores the presenter, sets dirty bit 0x1 and requests a rebind. executeBindings
 * then wraps the presenter in a cached SystemClickListener and installs it on actionText. Nothing
 * is observed, so onFieldChange never triggers a rebind. Instances come from the static inflate
 * and bind methods after the root tag is checked.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.ViewClickListener;

public class FragmentSettingsSystemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The two id-only views take slots 2 and 3 after the tagged slots 0 and 1, giving the count of
     * 4 passed to mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();


    static {
        sViewsWithIds.put(R.id.txt_system_version, 2);
        sViewsWithIds.put(R.id.txt_app_version, 3);
    }

    // 0x1 presenter, 0x2 full rebind
    private long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.TextView appVersionText;
    @NonNull
    public final android.widget.TextView actionText;
    @NonNull
    public final android.widget.TextView systemVersionText;
    @Nullable
    private ViewClickListener presenter;
    /**
     * Reused on every rebind; only its presenter target changes.
     */
    private app.databinding.FragmentSettingsSystemBinding.SystemClickListener presenterClickListener;
    @NonNull
    private final android.widget.LinearLayout rootLayout;


    /**
     * Passes 0 observable slots. Only the tagged views, rootLayout and actionText, have their tags
     * cleared; the two version text views are looked up by id and keep theirs.
     */
    public FragmentSettingsSystemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.appVersionText = (android.widget.TextView) bindings[3];
        this.actionText = (android.widget.TextView) bindings[1];
        this.actionText.setTag(null);
        this.systemVersionText = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is full rebind, and the mask 0x3 below matches it or the presenter bit 0x1.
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
        // Only id 3 is accepted; any other id returns false.
        if (3 == variableId) {
            setPresenter((com.velritia.cashiercounter.base.ViewClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(@Nullable ViewClickListener Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Nullable
    public ViewClickListener getPresenter() {
        return presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        final ViewClickListener presenter = this.presenter;
        app.databinding.FragmentSettingsSystemBinding.SystemClickListener presenterClickListener = null;

        // A non-null presenter reuses or creates the cached listener; a null presenter produces a
        // null listener.
        if ((dirtyFlags & 0x3L) != 0) {


            if (presenter != null) {
                // read presenter::onClick
                if (this.presenterClickListener == null) {
                    presenterClickListener = new app.databinding.FragmentSettingsSystemBinding.SystemClickListener();
                    this.presenterClickListener = presenterClickListener;
                } else {
                    presenterClickListener = this.presenterClickListener;
                }
                presenterClickListener = presenterClickListener.setPresenter(presenter);
            } else {
                presenterClickListener = null;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passing null removes any click listener set earlier.
            this.actionText.setOnClickListener(presenterClickListener);
        }
    }

    /**
     * Delegates each click to the presenter's onClick with the clicked view. It returns null from
     * setPresenter when the presenter is null.
     */
    public static class SystemClickListener implements android.view.View.OnClickListener {
        private ViewClickListener presenter;

        public SystemClickListener setPresenter(ViewClickListener presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onClick(arg0);
        }
    }
    @NonNull
    public static FragmentSettingsSystemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingsSystemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentSettingsSystemBinding)android.databinding.DataBindingUtil.<FragmentSettingsSystemBinding>inflate(inflater, R.layout.fragment_settings_system, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSettingsSystemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingsSystemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then validates and wraps the root through bind.
        return bind(inflater.inflate(R.layout.fragment_settings_system, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSettingsSystemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingsSystemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the root carries this layout's tag string.
        if (!"layout/fragment_settings_system_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSettingsSystemBinding(bindingComponent, view);
    }
}
