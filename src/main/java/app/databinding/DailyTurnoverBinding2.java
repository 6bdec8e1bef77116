/*
 * Binds the fragment_daily_turnover layout, whose root is a SwipeRefreshLayout, to one
 * ViewClickListener handler. The constructor maps the spinners, the list, the text views and the
 * button into fields and starts a first binding pass. setHandler records the new handler, raises a
 * dirty flag and requests a rebind. In executeBindings the flags are read and cleared under the
 * object lock, and one shared DailyTurnoverClickListener wrapper is set on the button and two text
 * views, or null clears them when no handler exists. The inflate and bind factories create
 * instances and check the root's tag.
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

public class DailyTurnoverBinding2 extends android.databinding.ViewDataBinding  {

    @SuppressWarnings("unused")
    private  static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private  static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The two spinners, the list and consumeAmountText are located by id into slots 4 to 7;
        // tagged slots 1 to 3 hold salesText, totalText and the button.
        sViewsWithIds.put(R.id.sp_pay_type, 4);
        sViewsWithIds.put(R.id.sp_operator, 5);
        sViewsWithIds.put(R.id.rv, 6);
        // consumeAmountText is located only by id, so it receives no click listener in
        // executeBindings.
        sViewsWithIds.put(R.id.tv_consume_amount, 7);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.Button button;
    @android.support.annotation.NonNull
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
    @android.support.annotation.NonNull
    public final com.velritia.cashiercounter.widget.recyclerview.SwipeRecyclerView recyclerView;
    @android.support.annotation.NonNull
    public final android.widget.Spinner operatorSpinner;
    @android.support.annotation.NonNull
    public final android.widget.Spinner payTypeSpinner;
    @android.support.annotation.NonNull
    public final android.widget.TextView consumeAmountText;
    @android.support.annotation.NonNull
    public final android.widget.TextView totalText;
    @android.support.annotation.NonNull
    public final android.widget.TextView salesText;
    // variables
    private com.velritia.cashiercounter.base.ViewClickListener handler;
    private DailyTurnoverBinding2.DailyTurnoverClickListener clickListener;

    public DailyTurnoverBinding2(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots for indices 0 to 7: the root at 0, the click targets at 1 to 3, and the
        // id-only views at 4 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.button = (android.widget.Button) bindings[3];
        this.button.setTag(null);
        this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[0];
        // The root and the three click targets carry binding tags, which are cleared after
        // mapping; the id-only views keep theirs.
        this.refreshLayout.setTag(null);
        this.recyclerView = (com.velritia.cashiercounter.widget.recyclerview.SwipeRecyclerView) bindings[6];
        this.operatorSpinner = (android.widget.Spinner) bindings[5];
        this.payTypeSpinner = (android.widget.Spinner) bindings[4];
        this.consumeAmountText = (android.widget.TextView) bindings[7];
        this.totalText = (android.widget.TextView) bindings[2];
        this.totalText.setTag(null);
        this.salesText = (android.widget.TextView) bindings[1];
        this.salesText.setTag(null);
        setRootTag(root);
        // Runs one executeBindings after construction, so the click targets have a defined
        // listener even before a handler is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with 0x2. Because 0x2 & 0x3 is non-zero,
                // the next pass always resets the three listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Either pending bit (0x1 handler, 0x2 full refresh) means the listeners may be out of
            // date.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the only one handled. Any other id returns false without changing
        // state. A value of the wrong type fails the cast.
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
            // ORs into the flags under the lock that executeBindings uses, so a pending 0x2 is
            // kept and no update is lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        // The new handler takes effect only when the scheduled executeBindings runs.
        super.requestRebind();
    }
    @Nullable
    public com.velritia.cashiercounter.base.ViewClickListener getHandler() {
        return handler;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags together. A later setHandler therefore raises a fresh bit and
        // forces another pass instead of being absorbed.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velritia.cashiercounter.base.ViewClickListener handler = this.handler;
        DailyTurnoverBinding2.DailyTurnoverClickListener handlerOnClickAndroidViewViewOnClickListener = null;

        // Both flags fall inside mask 0x3. For example, flags 0x1 give 0x1 & 0x3 = 0x1 and the
        // listeners are rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null handler leaves the listener null, which detaches clicks from the button,
                // totalText and salesText below.
                if (handler != null) {
                    // read handler::onClick
                    handlerOnClickAndroidViewViewOnClickListener = (((clickListener == null) ? (clickListener = new DailyTurnoverBinding2.DailyTurnoverClickListener()) : clickListener).setHandler(handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The three views share one wrapper instance, created once and kept in clickListener
            // across passes.
            this.button.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.totalText.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.salesText.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class DailyTurnoverClickListener implements android.view.View.OnClickListener{
        private com.velritia.cashiercounter.base.ViewClickListener handler;

        public DailyTurnoverClickListener setHandler(com.velritia.cashiercounter.base.ViewClickListener handler) {
            this.handler = handler;
            // Returns null for a null handler, so setOnClickListener receives null and clears the
            // listener.
            return handler == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked view on, so the handler can tell the button, totalText and
            // salesText apart.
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
        // The constructor passes 0 observable fields to super, so no field change ever requests a
        // rebind.
        return false;
    }

    @NonNull
    public static DailyTurnoverBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DailyTurnoverBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil handles inflation against the optional parent and returns the binding
        // for fragment_daily_turnover.
        return (DailyTurnoverBinding2)DataBindingUtil.inflate
            (inflater, R.layout.fragment_daily_turnover, viewGroup, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DailyTurnoverBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DailyTurnoverBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind to check the tag.
        return bind(inflater.inflate(R.layout.fragment_daily_turnover, null, false), bindingComponent);
    }
    @NonNull
    public static DailyTurnoverBinding2 bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DailyTurnoverBinding2 bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for fragment_daily_turnover is accepted; a missing or different tag
        // throws a RuntimeException that shows the value found.
        if (!"layout/fragment_daily_turnover_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DailyTurnoverBinding2(bindingComponent, view);
    }

}
