/*
 * Wraps the inflated activity_main layout for the Android data binding library and feeds it two
 * variables. A MainViewModel supplies the store name shown in tvStoreName, and a ViewClickListener
 * presenter handles clicks on btnSwitchStore. The setters and the view model's change callbacks
 * only set bits in dirtyFlags and request a rebind. executeBindings later reads and clears those
 * bits and rewrites only the views whose inputs changed. The static inflate and bind factories are
 * the entry points, and bind rejects any root view that lacks this layout's tag.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.feature.main.MainViewModel;
import com.velritia.cashiercounter.widget.NoScrollViewPager;

public class ActivityMainBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These views are located by resource id and placed in the array slots given here. Slots 0
        // to 2 hold the root and the two views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_store, 3);
        sViewsWithIds.put(R.id.tab, 4);
        sViewsWithIds.put(R.id.sp_store, 5);
        sViewsWithIds.put(R.id.view_pager_content, 6);
    }
    @Nullable
    private MainViewModel viewModel;
    @Nullable
    private ViewClickListener presenter;
    @NonNull
    public final Button btnSwitchStore;
    @NonNull
    public final ImageView imgStore;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final Spinner spStore;
    @NonNull
    public final TabLayout tabStore;
    @NonNull
    public final TextView tvStoreName;
    private ClickListener clickListener;
    @NonNull
    public final NoScrollViewPager viewPagerContent;
    /**
     * Pending-work bits: 0x1 means the view model was replaced, 0x2 the presenter was replaced,
     * 0x4 storeName changed, and 0x8 is a full invalidation. The constructor's invalidateAll
     * replaces the initial -1 with 8.
     */
    private long dirtyFlags = -1L;

    public ActivityMainBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed fields. setViewModel uses slot 0 of that count to listen
        // to the view model.
        super(bindingComponent, root, 1);
        // mapBindings walks the view tree and returns 7 views indexed by slot. The setTag(null)
        // calls below clear the tags on the views that carry bound expressions.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnSwitchStore = (Button) bindings[2];
        this.btnSwitchStore.setTag(null);
        this.imgStore = (ImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.spStore = (Spinner) bindings[5];
        this.tabStore = (TabLayout) bindings[4];
        this.tvStoreName = (TextView) bindings[1];
        this.tvStoreName.setTag(null);
        this.viewPagerContent = (NoScrollViewPager) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is included in both masks that executeBindings tests, so the button listener
            // and the store name are both rewritten.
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
        // The layout's variable ids map to setters: click feeds the presenter and event feeds the
        // view model. A value of the wrong type fails the cast, and an unknown id returns false.
        switch(variableId) {
            case BR.click: {
                setPresenter((ViewClickListener) variable);
                return true;
            }
            case BR.event: {
                setViewModel((MainViewModel) variable);
                return true;
            }
        }
        return false;
    }

    public void setPresenter(@Nullable ViewClickListener presenter) {
        this.presenter = presenter;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    @Nullable
    public ViewClickListener getPresenter() {
        return presenter;
    }
    public void setViewModel(@Nullable MainViewModel viewModel) {
        // Moves the slot-0 listener to the new view model so that its property changes reach
        // onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.event);
        super.requestRebind();
    }
    @Nullable
    public MainViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((MainViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * BR._all dirties the whole view model, and BR.storeName dirties only the name. Any other
     * field returns false and causes no rebind.
     */
    private boolean onChangeViewModel(MainViewModel MainViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.storeName) {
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
            // The flags are copied and cleared under the lock. A change that arrives while the
            // views are being written sets fresh bits and is handled on the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ViewClickListener presenter = this.presenter;
        MainViewModel viewModel = this.viewModel;
        java.lang.String viewModelStoreName = null;
        ClickListener presenterOnClickWithCastPresenter = null;

        // 0xa is presenter (0x2) or full invalidation (0x8). A single ClickListener is created
        // lazily and reused on later passes. Example: with flags 0x2 and a non-null presenter, the
        // cached listener is repointed and returned; with a null presenter the result is null.
        if ((dirtyFlags & 0xaL) != 0) {
            presenterOnClickWithCastPresenter =((presenter == null) ? null : (((clickListener == null) ? (clickListener = new ClickListener()) : clickListener).setPresenter(presenter)));
        }
        // 0xd covers view model (0x1), storeName (0x4) and full invalidation (0x8). With no view
        // model the name becomes null.
        if ((dirtyFlags & 0xdL) != 0) {
            // read viewModel.storeName
            viewModelStoreName = ((viewModel != null) ? viewModel.getStoreName() : null);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.btnSwitchStore.setOnClickListener(presenterOnClickWithCastPresenter);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.tvStoreName, viewModelStoreName);
        }
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry this layout's root tag. A view from another layout, or one with no
        // tag, throws.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
    /**
     * Adapts ViewClickListener to View.OnClickListener. Because setPresenter returns null for a
     * null value, a null presenter clears the button's listener instead of installing one that
     * forwards to nothing.
     */
    public static class ClickListener implements android.view.View.OnClickListener{
        private ViewClickListener value;
        public ClickListener setPresenter(ViewClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
}
