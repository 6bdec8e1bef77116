/*
 * Binds the goods selling layout to one click handler and forwards clicks from two buttons and two
 * text views to it. setHandler stores the handler, sets bit 0x1 and requests a rebind. When the
 * handler bit or the full-pass bit 0x2 is set, executeBindings takes and clears the flags and
 * attaches one shared wrapper, or null, to all four views. No data object is observed, so
 * onFieldChange always returns false. The spinner, list and total text are looked up by id only
 * and left to the caller.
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

public class GoodsSellBinding extends ViewDataBinding {
    
    /**
     * No included layouts, so mapBindings resolves only this layout's own views.
     */
    @android.support.annotation.Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three id-only views fill slots 5 to 7, after the five tagged slots 0 to 4.
     */
    @android.support.annotation.Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.sp_classes, 5);
        sViewsWithIds.put(R.id.rv, 6);
        sViewsWithIds.put(R.id.tv_total, 7);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.Button button1;
    @android.support.annotation.NonNull
    public final android.widget.Button button2;
    @android.support.annotation.NonNull
    public final android.widget.TextView textView1;
    @android.support.annotation.NonNull
    public final android.widget.TextView textView2;
    @android.support.annotation.NonNull
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
    @android.support.annotation.NonNull
    public final com.velritia.cashiercounter.widget.recyclerview.SwipeRecyclerView goodsList;
    @android.support.annotation.NonNull
    public final android.widget.Spinner classSpinner;
    @android.support.annotation.NonNull
    public final android.widget.TextView totalText;
    // variables
    private GoodsSellBinding.OnClickListenerImpl clickListener;
    /**
     * Forwarded to by the shared click wrapper; a new value takes effect on the next pass.
     */
    @android.support.annotation.Nullable
    private ViewClickListener mHandler;
    // bit flags of what changed since the last binding pass
    private long mDirtyFlags = -1L;


    /**
     * The 0 passed to super means no observable fields. The root itself is the refresh layout in
     * slot 0, and mapBindings fills eight slots in all.
     */
    public GoodsSellBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Tagged views (root, two buttons and two text views) have their tags cleared; the id-only
        // views keep theirs.
        this.button1 = (android.widget.Button) bindings[4];
        this.button1.setTag(null);
        this.button2 = (android.widget.Button) bindings[3];
        this.button2.setTag(null);
        this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[0];
        this.refreshLayout.setTag(null);
        this.goodsList = (com.velritia.cashiercounter.widget.recyclerview.SwipeRecyclerView) bindings[6];
        this.classSpinner = (android.widget.Spinner) bindings[5];
        this.textView1 = (android.widget.TextView) bindings[2];
        this.textView1.setTag(null);
        this.textView2 = (android.widget.TextView) bindings[1];
        this.textView2.setTag(null);
        this.totalText = (android.widget.TextView) bindings[7];
        // Links this binding to the root view so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-pass bit. The 0x3 test in executeBindings includes it, so the
                // first pass wires all four views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from setHandler or invalidateAll until executeBindings zeroes the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Only id 3 is accepted, routed to setHandler; any other id returns false.
        boolean variableSet = true;
        if (3 == variableId) {
            setHandler((ViewClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 and notifies under BR.click, then schedules executeBindings.
     */
    public void setHandler(@android.support.annotation.Nullable ViewClickListener handler) {
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        // 0x3 is 0x1 | 0x2: handler or full pass. Example: after the constructor the flags are
        // 0x2, so a pass with no handler yet still runs the write block below with a null
        // listener.
        if ((dirtyFlags & 0x3L) != 0 && handler != null) {
            // reuse one listener wrapper for the handler
            GoodsSellBinding.OnClickListenerImpl listener;
            // One wrapper is kept per binding and repointed at each new handler.
            if (clickListener == null) {
                listener = new GoodsSellBinding.OnClickListenerImpl();
                clickListener = listener;
            } else {
                listener = clickListener;
            }
            handlerOnClickListener = listener.setValue(handler);
        }

        // Runs even for a null handler, so setting null removes the click listener from both
        // buttons and both text views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.button1.setOnClickListener(handlerOnClickListener);
            this.button2.setOnClickListener(handlerOnClickListener);
            this.textView1.setOnClickListener(handlerOnClickListener);
            this.textView2.setOnClickListener(handlerOnClickListener);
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
    public static GoodsSellBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attached, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<GoodsSellBinding>inflate(inflater, R.layout.fragment_goods_sell, root, attached, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static GoodsSellBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static GoodsSellBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_goods_sell, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static GoodsSellBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attached) {
        return inflate(inflater, root, attached, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static GoodsSellBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static GoodsSellBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_goods_sell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GoodsSellBinding(bindingComponent, view);
    }
}
