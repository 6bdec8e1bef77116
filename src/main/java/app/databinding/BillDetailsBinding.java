/*
 * Binds the fragment_bill_details layout to one click-handler variable. The constructor maps the
 * layout's views into fields. setHandler or setVariable stores a ViewClickListener, sets a dirty
 * bit and requests a rebind. executeBindings later takes the dirty bits under the object lock and
 * either attaches one shared BillDetailsClickListener wrapper to the button and both text views,
 * or clears their listeners when the handler is null. The static inflate and bind factories create
 * instances, and bind rejects any root view that does not carry the expected layout tag.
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

public class BillDetailsBinding extends android.databinding.ViewDataBinding  {

    @SuppressWarnings("unused")
    private  static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private  static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views that have an id but no binding expression are found by id and placed in these
        // slots of the bindings array; slots 0 to 3 are filled from the layout's tagged views.
        sViewsWithIds.put(R.id.list_goods, 4);
        sViewsWithIds.put(R.id.ll_check_out, 5);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.Button button;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView list;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout checkOut;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;
    @android.support.annotation.NonNull
    public final android.widget.TextView totalText;
    @android.support.annotation.NonNull
    public final android.widget.TextView countText;
    // variables
    private com.velritia.cashiercounter.base.ViewClickListener handler;
    private BillDetailsBinding.BillDetailsClickListener clickListener;

    public BillDetailsBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has six slots for indices 0 to 5: the root at 0, the three click targets at 1
        // to 3, and the two id-only views at 4 and 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.button = (android.widget.Button) bindings[3];
        // Clears the binding tag once the view has been mapped; list and checkOut are located by
        // id and are not touched here.
        this.button.setTag(null);
        this.list = (android.support.v7.widget.RecyclerView) bindings[4];
        this.checkOut = (android.widget.LinearLayout) bindings[5];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.totalText = (android.widget.TextView) bindings[1];
        this.totalText.setTag(null);
        this.countText = (android.widget.TextView) bindings[2];
        this.countText.setTag(null);
        setRootTag(root);
        // Forces a first executeBindings, so listeners are applied (or cleared) even if no handler
        // is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones starting value is replaced by flag 1
                // alone; 0x2 & 0x3 is non-zero, so the next pass rewires every listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit from setHandler (0x1) or invalidateAll (0x2) means the views do not yet
            // reflect the current state.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted. Any other id changes nothing and returns false. A value
        // of the wrong type fails the cast with ClassCastException.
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
            // Sets flag 0 under the same lock that executeBindings uses to read and clear the
            // flags, so the update cannot be lost between those two steps.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        // Schedules executeBindings instead of applying listeners here; that pass reads the
        // handler field assigned above.
        super.requestRebind();
    }
    @Nullable
    public com.velritia.cashiercounter.base.ViewClickListener getHandler() {
        return handler;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags in one locked step. A change made after this point sets fresh
        // bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velritia.cashiercounter.base.ViewClickListener handler = this.handler;
        BillDetailsBinding.BillDetailsClickListener handlerOnClickAndroidViewViewOnClickListener = null;

        // Mask 0x3 tests both flags. For example, 0x1 after setHandler and 0x2 after invalidateAll
        // both give a non-zero result.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null handler the local listener stays null, so the setOnClickListener
                // calls below remove any earlier listener.
                if (handler != null) {
                    // read handler::onClick
                    handlerOnClickAndroidViewViewOnClickListener = (((clickListener == null) ? (clickListener = new BillDetailsBinding.BillDetailsClickListener()) : clickListener).setHandler(handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All three views share one wrapper instance, which is created on the first non-null
            // handler and reused on later rebinds.
            this.button.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.totalText.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.countText.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class BillDetailsClickListener implements android.view.View.OnClickListener{
        private com.velritia.cashiercounter.base.ViewClickListener handler;

        /**
         * Returns null for a null handler, so the result can go straight to setOnClickListener and
         * clear the listener.
         */
        public BillDetailsClickListener setHandler(com.velritia.cashiercounter.base.ViewClickListener handler) {
            this.handler = handler;
            return handler == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked view through, so the handler can tell the button and the two text
            // views apart.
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
        // The constructor registers no observable fields (it passes 0 to super), so this always
        // returns false and field changes never trigger a rebind.
        return false;
    }

    @NonNull
    public static BillDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Overloads without a component argument use the default DataBindingComponent.
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BillDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, so the layout can be inflated against viewGroup and
        // attached when attachToRoot is true.
        return (BillDetailsBinding)DataBindingUtil.inflate
            (inflater, R.layout.fragment_bill_details, viewGroup, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BillDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BillDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks and wraps the root through
        // bind.
        return bind(inflater.inflate(R.layout.fragment_bill_details, null, false), bindingComponent);
    }
    @NonNull
    public static BillDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BillDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of fragment_bill_details must carry this exact tag. Any other view, including
        // one whose tag has already been cleared, causes a RuntimeException that reports the
        // actual tag.
        if (!"layout/fragment_bill_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BillDetailsBinding(bindingComponent, view);
    }

}
