/*
 * Connects the fragment_goods_stock layout to view fields and sends clicks on the two buttons and
 * the text field to a single ViewClickListener presenter. Every static inflate and bind path ends
 * in the constructor. The constructor looks up the six views, clears their binding tags and marks
 * everything dirty. setPresenter stores the listener, sets a dirty bit and asks for a rebind.
 * executeBindings later reads and clears those bits under the instance lock, then installs one
 * shared ClickHandler on the three clickable views.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;

public class GoodsStockFragmentBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final android.util.SparseIntArray viewIds;
    static {
        viewIds = new android.util.SparseIntArray();
        // Views without binding tags are found by resource id. These entries put the spinner and
        // the recycler view into slots 4 and 5 of the bindings array.
        viewIds.put(R.id.sp_class, 4);
        viewIds.put(R.id.rv, 5);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.Button buttonOne;
    @android.support.annotation.NonNull
    public final android.widget.Button buttonTwo;
    @android.support.annotation.NonNull
    public final android.widget.EditText editText;
    @android.support.annotation.NonNull
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
    @android.support.annotation.NonNull
    public final com.velritia.cashiercounter.widget.recyclerview.SwipeRecyclerView recyclerView;
    @android.support.annotation.NonNull
    public final android.widget.Spinner classSpinner;
    // variables
    @android.support.annotation.Nullable
    private com.velritia.cashiercounter.base.ViewClickListener presenter;
    /**
     * Created on the first pass that has a non-null presenter and reused afterwards, so a later
     * presenter only replaces its target.
     */
    private ClickHandler clickHandler;
    public void setPresenter(@android.support.annotation.Nullable com.velritia.cashiercounter.base.ViewClickListener value) {
        this.presenter = value;
        synchronized(this) {
            // Bit 0x1 marks the presenter as changed, so the next executeBindings installs the
            // listeners again.
            mDirtyFlags |= 0x1L;
        }
        // 3 is the binding id of the presenter variable
        notifyPropertyChanged(BR.click);
        // Only schedules the rebind; the listeners change when executeBindings runs, not when this
        // method returns.
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public com.velritia.cashiercounter.base.ViewClickListener getPresenter() {
        return presenter;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and zeroed in one locked step. A setPresenter call from another thread
        // during the pass sets its bit again and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // presenter
        com.velritia.cashiercounter.base.ViewClickListener presenter = this.presenter;
        // presenter != null
        boolean presenterNotNull = false;
        // forwards clicks to the presenter, null while no presenter is set
        ClickHandler presenterOnClickListener = null;



        presenterNotNull = (presenter) != (null);
        // Mask 0x3 covers the presenter bit and the invalidate-all bit. For example, after
        // invalidateAll the flags are 0x2, and 0x2 & 0x3 = 0x2, so the handler is built if a
        // presenter exists.
        if ((dirtyFlags & 0x3L) != 0 && presenterNotNull) {


            if (clickHandler == null) {
                clickHandler = new ClickHandler();
            }
            // Here setPresenter returns the handler itself, because this branch only runs with a
            // non-null presenter.
            presenterOnClickListener = clickHandler.setPresenter(presenter);
        }
        // With a null presenter the listener stays null, so the three views drop any earlier click
        // listener instead of keeping a stale one.
        if ((dirtyFlags & 0x3L) != 0) {

            this.buttonOne.setOnClickListener(presenterOnClickListener);
            this.buttonTwo.setOnClickListener(presenterOnClickListener);
            this.editText.setOnClickListener(presenterOnClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
    public GoodsStockFragmentBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 6 covers slots 0 to 5. Slots 0 to 3 are the views whose tags are cleared below, and
        // 4 and 5 come from the viewIds map.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIds);
        this.buttonOne = (android.widget.Button) bindings[3];
        this.buttonOne.setTag(null);
        this.buttonTwo = (android.widget.Button) bindings[2];
        this.buttonTwo.setTag(null);
        this.editText = (android.widget.EditText) bindings[1];
        this.editText.setTag(null);
        this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[0];
        this.refreshLayout.setTag(null);
        this.recyclerView = (com.velritia.cashiercounter.widget.recyclerview.SwipeRecyclerView) bindings[5];
        this.classSpinner = (android.widget.Spinner) bindings[4];
        setRootTag(root);
        // Marks every binding dirty, so the first pass runs even if no presenter is ever set.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR replaces every pending bit, including the
                // all-ones starting value, with just the invalidate-all bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a pass was requested and has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is recognised, and a value of the wrong type throws
        // ClassCastException at the cast. Any other id returns false, so the caller knows nothing
        // was set.
        if (3 == variableId) {
            setPresenter((com.velritia.cashiercounter.base.ViewClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given zero observed fields, so no field change can reach this
        // binding.
        return false;
    }




    @android.support.annotation.NonNull
    public static GoodsStockFragmentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static GoodsStockFragmentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (GoodsStockFragmentBinding)DataBindingUtil.inflate(inflater, com.velritia.cashiercounter.R.layout.fragment_goods_stock, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static GoodsStockFragmentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static GoodsStockFragmentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind, so the root tag check
        // applies.
        return bind(inflater.inflate(com.velritia.cashiercounter.R.layout.fragment_goods_stock, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static GoodsStockFragmentBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static GoodsStockFragmentBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag; any other tag, or none, is rejected before
        // a binding is built.
        if (!"layout/fragment_goods_stock_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GoodsStockFragmentBinding(bindingComponent, view);
    }
    public static class ClickHandler implements android.view.View.OnClickListener{
        private com.velritia.cashiercounter.base.ViewClickListener presenter;
        public ClickHandler setPresenter(com.velritia.cashiercounter.base.ViewClickListener presenter) {
            this.presenter = presenter;
            // Returning null for a null presenter lets the caller pass the result straight to
            // setOnClickListener to clear the listeners.
            return presenter == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {

            // The clicked view is passed through unchanged, which is how one listener can serve
            // all three views.
            presenter.onClick(view);
        }
    }

}
