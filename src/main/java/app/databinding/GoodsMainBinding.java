/*
 * Binds the main goods layout to a click handler and a category, and wires the handler onto two
 * tagged buttons. setHandler stores the handler, sets bit 0x2 and requests a rebind.
 * executeBindings then attaches one shared click wrapper, or null, to both buttons. The drawer,
 * both lists, the refresh layout, the search field and the two containers are only looked up by id
 * and exposed for the caller to set up. Static inflate and bind methods build an instance from
 * fragment_goods_main after checking the root's tag.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.response.Category;

public class GoodsMainBinding extends ViewDataBinding {
    
    /**
     * No included layouts, so mapBindings resolves only this layout's own views.
     */
    @android.support.annotation.Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seven id-only views fill slots 3 to 9, after the root in slot 0 and the two buttons in slots
     * 1 and 2.
     */
    @android.support.annotation.Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.drawer, 3);
        sViewsWithIds.put(R.id.rv_category, 4);
        sViewsWithIds.put(R.id.gm_refresh, 5);
        sViewsWithIds.put(R.id.et_search, 6);
        sViewsWithIds.put(R.id.rv_goods, 7);
        sViewsWithIds.put(R.id.layout_edit, 8);
        sViewsWithIds.put(R.id.fl_fragment, 9);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.Button button1;
    @android.support.annotation.NonNull
    public final android.widget.Button button2;
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout editContainer;
    @android.support.annotation.NonNull
    public final android.widget.EditText searchEdit;
    @android.support.annotation.NonNull
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout fragmentContainer;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;
    @android.support.annotation.NonNull
    public final com.velritia.cashiercounter.widget.recyclerview.SwipeRecyclerView goodsList;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView categoryList;
    @android.support.annotation.NonNull
    public final android.support.v4.widget.DrawerLayout drawer;
    // variables
    private GoodsMainBinding.OnClickListenerImpl clickListener;
    /**
     * Forwarded to by the shared click wrapper; a new value takes effect on the next pass.
     */
    @android.support.annotation.Nullable
    private ViewClickListener mHandler;
    /**
     * Only held for getCategory; nothing in executeBindings reads it.
     */
    @android.support.annotation.Nullable
    private Category mCategory;
    // bit flags of what changed since the last binding pass
    private long mDirtyFlags = -1L;


    /**
     * The 1 passed to super reserves one observable field slot, which onFieldChange treats as a
     * Category. mapBindings fills ten slots.
     */
    public GoodsMainBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Only the root and the two buttons carry binding tags, so only they have tags cleared;
        // the id-only views keep theirs.
        this.button1 = (android.widget.Button) bindings[2];
        this.button1.setTag(null);
        this.button2 = (android.widget.Button) bindings[1];
        this.button2.setTag(null);
        this.drawer = (android.support.v4.widget.DrawerLayout) bindings[3];
        this.editContainer = (android.widget.FrameLayout) bindings[8];
        this.searchEdit = (android.widget.EditText) bindings[6];
        this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[5];
        this.fragmentContainer = (android.widget.FrameLayout) bindings[9];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.categoryList = (android.support.v7.widget.RecyclerView) bindings[4];
        this.goodsList = (com.velritia.cashiercounter.widget.recyclerview.SwipeRecyclerView) bindings[7];
        // Links this binding to the root view so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-pass bit. The only test in executeBindings, 0x6, includes it, so
                // the first pass wires both buttons.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setCategory((Category) variable);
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
     * Only stores the value: unlike setHandler it sets no dirty bit, registers no observer and
     * requests no rebind.
     */
    public void setCategory(@android.support.annotation.Nullable Category category) {
        this.mCategory = category;
    }
    @android.support.annotation.Nullable
    public Category getCategory() {
        return mCategory;
    }
    /**
     * Sets bit 0x2 and notifies under BR.click, then schedules executeBindings.
     */
    public void setHandler(@android.support.annotation.Nullable ViewClickListener handler) {
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
                return onChangeCategory((Category) object, fieldId);
        }
        return false;
    }
    /**
     * An all-properties notice sets bit 0x1 and returns true. Any other property id returns false
     * and schedules nothing.
     */
    private boolean onChangeCategory(Category category, int fieldId) {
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
        // bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handlerOnClickListener = null;
        ViewClickListener handler = mHandler;
        // 0x6 is 0x2 | 0x4: handler or full pass. Bit 0x1 on its own does not enter this block or
        // the one below.
        if ((dirtyFlags & 0x6L) != 0 && handler != null) {
            // reuse one listener wrapper for the handler
            GoodsMainBinding.OnClickListenerImpl listener;
            // One wrapper is kept per binding and repointed at each new handler.
            if (clickListener == null) {
                listener = new GoodsMainBinding.OnClickListenerImpl();
                clickListener = listener;
            } else {
                listener = clickListener;
            }
            // setValue returns the wrapper only for a non-null handler.
            handlerOnClickListener = listener.setValue(handler);
        }

        // Runs even for a null handler, so setting null removes the click listener from both
        // buttons.
        if ((dirtyFlags & 0x6L) != 0) {
            this.button1.setOnClickListener(handlerOnClickListener);
            this.button2.setOnClickListener(handlerOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handler that clicks are forwarded to, replaced on each setValue.
         */
        private ViewClickListener value;
        /**
         * Returning null for a null handler lets the caller attach no listener, so onClick never
         * sees a null value through that path.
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
    public static GoodsMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attached, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<GoodsMainBinding>inflate(inflater, R.layout.fragment_goods_main, root, attached, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static GoodsMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static GoodsMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_goods_main, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static GoodsMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attached) {
        return inflate(inflater, root, attached, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static GoodsMainBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static GoodsMainBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_goods_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GoodsMainBinding(bindingComponent, view);
    }
}
