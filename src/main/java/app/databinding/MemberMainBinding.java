/*
 * Binds the fragment_member_main layout's views to typed fields, so callers reach the
 * swipe-refresh root and the pager without looking them up. The constructor maps the inflated tree
 * once, tags the root and calls invalidateAll. The rebind that follows runs executeBindings, which
 * only clears the dirty flag because this class holds no variables and sets no view properties.
 * The static inflate overloads either inflate through DataBindingUtil, or inflate the layout
 * directly and hand the view to bind, which checks the root tag before constructing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;

public class MemberMainBinding extends android.databinding.ViewDataBinding  {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the pager's id is listed, and it maps to slot 1 of the array mapBindings returns.
        // The root sits in slot 0 without an id entry.
        sViewsWithIds.put(R.id.vp, 1);
    }
    // views
    @android.support.annotation.NonNull
    public final com.velritia.cashiercounter.widget.NoScrollViewPager viewPager;
    @android.support.annotation.NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefresh;

    public MemberMainBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // The 2 sizes the result array to the two views bound here, and a null sIncludes means no
        // nested layout bindings are created.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.swipeRefresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[0];
        // The root's marker tag is cleared once mapped, and setRootTag then attaches this binding
        // to the root view.
        this.swipeRefresh.setTag(null);
        this.viewPager = (com.velritia.cashiercounter.widget.NoScrollViewPager) bindings[1];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    /**
     * Starts at -1 (all bits set) until the constructor's invalidateAll replaces it with 1, the
     * only bit this class uses.
     */
    private long mDirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a rebind is still queued; with no included layouts there is nothing
            // else to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // Every variable id is reported as accepted, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a flag set by another thread
            // during this pass is kept for the next one; the copy is not read afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @android.support.annotation.NonNull
    public static MemberMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static MemberMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<MemberMainBinding>inflate(inflater, R.layout.fragment_member_main, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static MemberMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static MemberMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false gives a detached root, which bind then verifies by
        // its tag.
        return bind(inflater.inflate(R.layout.fragment_member_main, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static MemberMainBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static MemberMainBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from any other layout carries a different tag, so it throws with the tag
        // it found in the message.
        if (!"layout/fragment_member_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MemberMainBinding(bindingComponent, view);
    }
}
