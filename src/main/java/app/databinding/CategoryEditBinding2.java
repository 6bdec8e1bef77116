/*
 * Binds the fragment_category_edit layout, which has a FrameLayout root, to one ViewClickListener
 * handler shared by four buttons. The constructor maps the buttons, the two inner layouts and the
 * category list into fields and triggers a first binding pass. Setting the handler raises dirty
 * flag 0 and requests a rebind. executeBindings clears the flags under the object lock and gives
 * all four buttons the same CategoryEditClickListener wrapper, or null when no handler exists. The
 * static inflate and bind methods create instances, and bind first checks the root's layout tag.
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

public class CategoryEditBinding2 extends android.databinding.ViewDataBinding  {

    @SuppressWarnings("unused")
    private  static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private  static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // editLayout, deleteLayout and categoryList are found by id into slots 5, 6 and 7; the
        // four buttons occupy tagged slots 1 to 4.
        sViewsWithIds.put(R.id.ll_edit_lyt, 5);
        sViewsWithIds.put(R.id.ll_del_lyt, 6);
        sViewsWithIds.put(R.id.rv_category, 7);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.Button firstButton;
    @android.support.annotation.NonNull
    public final android.widget.Button secondButton;
    @android.support.annotation.NonNull
    public final android.widget.Button thirdButton;
    @android.support.annotation.NonNull
    public final android.widget.Button fourthButton;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout deleteLayout;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout editLayout;
    @android.support.annotation.NonNull
    private final android.widget.FrameLayout rootLayout;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView categoryList;
    // variables
    private com.velritia.cashiercounter.base.ViewClickListener handler;
    private CategoryEditBinding2.CategoryEditClickListener clickListener;

    public CategoryEditBinding2(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots for indices 0 to 7: the root at 0, the buttons at 1 to 4, and the id-only
        // views at 5 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // The slot order runs backwards against the field names: firstButton is slot 4 and
        // fourthButton is slot 1. Swapping an index here changes which field holds which button.
        this.firstButton = (android.widget.Button) bindings[4];
        this.firstButton.setTag(null);
        this.secondButton = (android.widget.Button) bindings[3];
        this.secondButton.setTag(null);
        this.thirdButton = (android.widget.Button) bindings[2];
        this.thirdButton.setTag(null);
        this.fourthButton = (android.widget.Button) bindings[1];
        this.fourthButton.setTag(null);
        this.deleteLayout = (android.widget.LinearLayout) bindings[6];
        this.editLayout = (android.widget.LinearLayout) bindings[5];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The root and the four buttons had binding tags, which are cleared after mapping; the
        // id-only views are not touched.
        this.rootLayout.setTag(null);
        this.categoryList = (android.support.v7.widget.RecyclerView) bindings[7];
        setRootTag(root);
        // Ensures executeBindings runs once after construction, so all four buttons get a defined
        // listener state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with 0x2. Because 0x2 & 0x3 is non-zero,
                // every button listener is reassigned on the next pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining flag means at least one button may still have a stale listener.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the only variable this layout takes. Other ids return false and leave the
        // handler unchanged. The cast throws ClassCastException for a value of the wrong type.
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
            // The OR keeps any pending 0x2 refresh. Locking here matches the locked read-and-clear
            // in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        // Defers the listener update to executeBindings, which reads the handler field set above.
        super.requestRebind();
    }
    @Nullable
    public com.velritia.cashiercounter.base.ViewClickListener getHandler() {
        return handler;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags in one locked step, so a handler change racing with this pass
        // is picked up on a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velritia.cashiercounter.base.ViewClickListener handler = this.handler;
        CategoryEditBinding2.CategoryEditClickListener handlerOnClickAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers both flags. For example, pending 0x3 (handler set before the first pass)
        // gives 0x3 and still means a single rewiring.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null handler keeps the listener null, so the setOnClickListener calls below
                // detach clicks from all four buttons.
                if (handler != null) {
                    // read handler::onClick
                    handlerOnClickAndroidViewViewOnClickListener = (((clickListener == null) ? (clickListener = new CategoryEditBinding2.CategoryEditClickListener()) : clickListener).setHandler(handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // One wrapper serves all four buttons. It is created on the first non-null handler and
            // reused afterwards.
            this.firstButton.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.secondButton.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.thirdButton.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.fourthButton.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class CategoryEditClickListener implements android.view.View.OnClickListener{
        private com.velritia.cashiercounter.base.ViewClickListener handler;

        public CategoryEditClickListener setHandler(com.velritia.cashiercounter.base.ViewClickListener handler) {
            this.handler = handler;
            // Returns this only when there is a target, so a null handler yields a null listener.
            return handler == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked view, so the handler can tell which of the four buttons was
            // pressed.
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
        // The constructor passes 0 observable fields to super, so there is nothing to watch and
        // the result is always false.
        return false;
    }

    @NonNull
    public static CategoryEditBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Falls back to the default DataBindingComponent.
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CategoryEditBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil against the optional parent and casts the result to
        // this binding.
        return (CategoryEditBinding2)DataBindingUtil.inflate
            (inflater, R.layout.fragment_category_edit, viewGroup, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CategoryEditBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CategoryEditBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_category_edit, null, false), bindingComponent);
    }
    @NonNull
    public static CategoryEditBinding2 bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CategoryEditBinding2 bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root without the fragment_category_edit tag by throwing a RuntimeException
        // that includes the tag it found.
        if (!"layout/fragment_category_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CategoryEditBinding2(bindingComponent, view);
    }

}
