/*
 * Binds a category object to the item_category_edit tile, writing only its name into a text view,
 * while the background frame and delete icon are exposed as fields for callers. Callers get an
 * instance from inflate or bind, pass the object through setCategory or setVariable, and the base
 * class later calls executeBindings. Two dirty bits, guarded by the instance lock, record what
 * needs refreshing: 0x1 for a new object or an all-properties change, and 0x2 for invalidateAll.
 * The object is observed as field 0, but only all-properties notifications mark it dirty, so a
 * change to a single property does not refresh the name.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.domain.response.Category;
import com.velritia.cashiercounter.widget.RatioRelativeLayout;
import android.databinding.adapters.TextViewBindingAdapter;

public class CategoryEditBinding extends android.databinding.ViewDataBinding {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // flBg and ivDel have no bound expressions; they are found by resource id and placed at
        // slots 2 and 3.
        sViewsWithIds.put(R.id.fl_bg, 2);
        sViewsWithIds.put(R.id.iv_del, 3);
    }

    @android.support.annotation.NonNull
    public final TextView classNameView;
    @android.support.annotation.NonNull
    public final ImageView ivDel;
    @android.support.annotation.NonNull
    public final FrameLayout flBg;
    @android.support.annotation.NonNull
    private final RatioRelativeLayout rootLayout;
    // variables
    @android.support.annotation.Nullable
    private Category category;
    /**
     * All bits are set until the constructor's invalidateAll narrows them to 0x2.
     */
    private long dirtyFlags = -1;

    public CategoryEditBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 1);
        // Four slots: the root at 0, the name view at 1, the frame at 2 and the delete icon at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.classNameView = (TextView) bindings[1];
        this.classNameView.setTag(null);
        this.flBg = (FrameLayout) bindings[2];
        // The views found by id keep their tags; only the bound name view and the root have theirs
        // cleared.
        this.ivDel = (ImageView) bindings[3];
        this.rootLayout = (RatioRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Ensures the name view is written on the first pass even before a category is assigned.
        invalidateAll();
    }

    @android.support.annotation.NonNull
    public static CategoryEditBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static CategoryEditBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<CategoryEditBinding>inflate(inflater, com.velritia.cashiercounter.R.layout.item_category_edit, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static CategoryEditBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static CategoryEditBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout params are not resolved against a
        // container; bind then checks the root tag.
        return bind(inflater.inflate(com.velritia.cashiercounter.R.layout.item_category_edit, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static CategoryEditBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static CategoryEditBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any view whose tag differs from this layout's root tag, null included, is rejected with
        // a RuntimeException.
        if (!"layout/item_category_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CategoryEditBinding(bindingComponent, view);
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
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is enough on its own: it passes the 0x3 mask, so the name view is rewritten.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Only id 1 is handled; because of the cast, an object of another type throws
        // ClassCastException.
        if (1 == variableId) {
            setCategory((Category) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCategory(@android.support.annotation.Nullable Category Category) {
        // Points observable field 0 at the new object and drops the listener on the previous one.
        updateRegistration(0, Category);
        this.category = Category;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.category);
        super.requestRebind();
    }

    @android.support.annotation.Nullable
    public Category getCategory() {
        return category;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are taken and cleared under the lock, so setter calls made during the pass
            // leave bits for a later one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String categoryClassName = null;
        Category category = this.category;

        // Either bit passes the 0x3 mask; with a null category the name stays null and the view
        // gets null text.
        if ((dirtyFlags & 0x3L) != 0) {
            if (category != null) {
                categoryClassName = category.getClass_name();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.classNameView, categoryClassName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the observed category; other ids return false.
                return onChangeCategory((Category) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCategory(Category Category, int fieldId) {
        // Only BR._all counts; other property notifications return false and leave the view
        // unchanged.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
