/*
 * Binds the fragment_bill_goodslist layout to one ViewClickListener variable. Of its views, only
 * totalText receives a click listener. Construction maps the search field, both lists and the
 * total text into fields and requests a first binding pass. setHandler marks a dirty bit and
 * requests a rebind. executeBindings reads and clears the bits under the object lock, then
 * installs a shared BillGoodsListClickListener wrapper on totalText, or removes the listener when
 * no handler is set. The inflate and bind factories build instances and verify the root's layout
 * tag.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;

public class BillGoodsListBinding extends android.databinding.ViewDataBinding  {

    @SuppressWarnings("unused")
    private  static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private  static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Id-only views go into slots 2 to 4 of the bindings array; slot 0 is the root and slot 1
        // is the tagged totalText.
        sViewsWithIds.put(R.id.rv_category, 2);
        sViewsWithIds.put(R.id.edt_search, 3);
        sViewsWithIds.put(R.id.rv_goods, 4);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.EditText editSearch;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView categoryList;
    @android.support.annotation.NonNull
    public final com.velritia.cashiercounter.widget.recyclerview.SwipeRecyclerView goodsList;
    @android.support.annotation.NonNull
    public final android.widget.TextView totalText;
    // variables
    private com.velritia.cashiercounter.base.ViewClickListener handler;
    private BillGoodsListBinding.BillGoodsListClickListener clickListener;

    public BillGoodsListBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots for indices 0 to 4, which is the highest index used in sViewsWithIds plus
        // one.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.editSearch = (android.widget.EditText) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only the root and totalText had binding tags to clear; the other three views were found
        // by id.
        this.rootLayout.setTag(null);
        this.categoryList = (android.support.v7.widget.RecyclerView) bindings[2];
        this.goodsList = (com.velritia.cashiercounter.widget.recyclerview.SwipeRecyclerView) bindings[4];
        this.totalText = (android.widget.TextView) bindings[1];
        this.totalText.setTag(null);
        setRootTag(root);
        // Guarantees one executeBindings after construction, so totalText's listener state is
        // settled even without a handler.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with flag 1 only; since 0x2 & 0x3 is
                // non-zero, the next pass always resets the listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while either flag (0x1 handler, 0x2 full refresh) is still waiting for
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 routes to setHandler and returns true; every other id is ignored and returns false.
        // A non-ViewClickListener value throws ClassCastException at the cast.
        if (3 == variableId) {
            setHandler((com.velritia.cashiercounter.base.ViewClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.velritia.cashiercounter.base.ViewClickListener handler) {
        this.handler = handler;
        synchronized(this) {
            // Uses the lock shared with executeBindings, so setting this bit cannot overlap that
            // pass's read-and-clear.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        // Only schedules the rebind; totalText's listener changes when executeBindings runs, not
        // during this call.
        super.requestRebind();
    }
    @Nullable
    public com.velritia.cashiercounter.base.ViewClickListener getHandler() {
        return handler;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags atomically. A handler set after this point raises flag 0
        // again and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velritia.cashiercounter.base.ViewClickListener handler = this.handler;
        BillGoodsListBinding.BillGoodsListClickListener handlerOnClickAndroidViewViewOnClickListener = null;

        // A pass after either setHandler (0x1) or invalidateAll (0x2) passes this test, because
        // each bit falls inside the 0x3 mask.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null handler leaves the listener null, so the call below removes totalText's
                // click listener.
                if (handler != null) {
                    // read handler::onClick
                    handlerOnClickAndroidViewViewOnClickListener = (((clickListener == null) ? (clickListener = new BillGoodsListBinding.BillGoodsListClickListener()) : clickListener).setHandler(handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The wrapper is created once and reused, so repeated handler changes swap its target
            // instead of allocating a new listener.
            this.totalText.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class BillGoodsListClickListener implements android.view.View.OnClickListener{
        private com.velritia.cashiercounter.base.ViewClickListener handler;

        public BillGoodsListClickListener setHandler(com.velritia.cashiercounter.base.ViewClickListener handler) {
            this.handler = handler;
            // A null result signals the caller to clear the view's listener instead of installing
            // a wrapper with no target.
            return handler == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Delegates with the clicked view, which here can only be totalText.
            this.handler.onClick(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (the constructor passes 0 to super), so there is
        // never a field change to react to.
        return false;
    }

    @NonNull
    public static BillGoodsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BillGoodsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates against the optional parent and returns this binding type for
        // fragment_bill_goodslist.
        return (BillGoodsListBinding)DataBindingUtil.inflate
            (inflater, R.layout.fragment_bill_goodslist, viewGroup, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BillGoodsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BillGoodsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.fragment_bill_goodslist, null, false), bindingComponent);
    }
    @NonNull
    public static BillGoodsListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BillGoodsListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for fragment_bill_goodslist is accepted; any other tag, or null,
        // throws a RuntimeException that names the tag found.
        if (!"layout/fragment_bill_goodslist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BillGoodsListBinding(bindingComponent, view);
    }

}
