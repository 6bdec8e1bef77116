/*
 * Binds a category object to the item_category row: its name goes into a text view and its count
 * into a badge that is visible only for counts above zero. Callers obtain the binding through
 * inflate or bind and set the object with setCategory or setVariable; the base class then calls
 * executeBindings, which reads the dirty-flag long and rewrites only the views whose bits are set.
 * Three bits are used: 0x1 when the category is replaced or reports all properties changed, 0x2
 * when it reports a count change, and 0x4 from invalidateAll. Since the category is observed as
 * field 0, a count update refreshes the badge without touching the name.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velritia.cashiercounter.domain.response.Category;
import com.velritia.cashiercounter.widget.BadgeView;
import android.databinding.adapters.TextViewBindingAdapter;
import app.util.DecimalUtil;

public class CategoryBinding extends android.databinding.ViewDataBinding {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Both bound views carry binding tags, so no view needs a lookup by resource id.
        sViewsWithIds = null;
    }

    @android.support.annotation.NonNull
    public final BadgeView badgeView;
    @android.support.annotation.NonNull
    public final TextView classNameView;
    @android.support.annotation.NonNull
    private final RelativeLayout rootLayout;
    // variables
    @android.support.annotation.Nullable
    private Category category;
    /**
     * All bits are set at creation; invalidateAll in the constructor narrows this to 0x4.
     */
    private long dirtyFlags = -1;

    public CategoryBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 1);
        // Three slots: the root at 0, the name view at 1 and the badge at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.badgeView = (BadgeView) bindings[2];
        this.badgeView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.classNameView = (TextView) bindings[1];
        this.classNameView.setTag(null);
        setRootTag(root);
        // Forces a full first pass, so with no category set the badge starts invisible showing
        // "0.0".
        invalidateAll();
    }

    @android.support.annotation.NonNull
    public static CategoryBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static CategoryBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<CategoryBinding>inflate(inflater, com.velritia.cashiercounter.R.layout.item_category, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static CategoryBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static CategoryBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent, and bind checks its root tag before wrapping it.
        return bind(inflater.inflate(com.velritia.cashiercounter.R.layout.item_category, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static CategoryBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static CategoryBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, including a view with no tag.
        if (!"layout/item_category_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CategoryBinding(bindingComponent, view);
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
            // 0x4 alone passes both the 0x7 badge mask and the 0x5 name mask, so every view is
            // rewritten.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is taken and cast to Category; any other id reports false.
        if (1 == variableId) {
            setCategory((Category) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCategory(@android.support.annotation.Nullable Category Category) {
        // Moves the observer registration for field 0 to the new object, so its later count
        // notifications reach onChangeCategory.
        updateRegistration(0, Category);
        this.category = Category;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.category);
        // Queues executeBindings instead of running it at once.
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
            // Snapshot and clear under the lock; bits raised during the pass survive for the next
            // one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String categoryClassName = null;
        float categoryCount = 0f;
        Category category = this.category;
        // whether the count is above zero; the badge is only shown then
        boolean stringFormatDecimalUtilCompareFloatCategoryCount0fIntegerParse = false;
        String stringFormatDecimalUtilCompareFloatCategoryCount0f = null;

        // Mask 0x7 means any of the three bits recomputes the badge. A null category leaves the
        // count at 0f, giving text "0.0"; a count of 3 gives "3.0", and the badge shows when
        // DecimalUtil.compareFloat reports it above 0f.
        if ((dirtyFlags & 0x7L) != 0) {
            if (category != null) {
                categoryCount = category.getCount();
            }

            stringFormatDecimalUtilCompareFloatCategoryCount0fIntegerParse = DecimalUtil.compareFloat(categoryCount, 0f) > 0;
            stringFormatDecimalUtilCompareFloatCategoryCount0f = String.valueOf(categoryCount);

            if ((dirtyFlags & 0x7L) != 0) {
                if (stringFormatDecimalUtilCompareFloatCategoryCount0fIntegerParse) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // Mask 0x5 leaves out bit 0x2: after a count-only change the flags are 0x2, and 0x2 &
            // 0x5 is 0, so the name is neither read nor rewritten.
            if ((dirtyFlags & 0x5L) != 0 && category != null) {
                categoryClassName = category.getClass_name();
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.badgeView, stringFormatDecimalUtilCompareFloatCategoryCount0f);
            // INVISIBLE rather than GONE keeps the badge's space in the layout, so the row does
            // not shift when the count moves across zero.
            this.badgeView.setVisibility(stringFormatDecimalUtilCompareFloatCategoryCount0fIntegerParse ? View.VISIBLE : View.INVISIBLE);
        }
        // Runs for a new category (0x1) or a full refresh (0x4); a null category gives the name
        // view null text.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.classNameView, categoryClassName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Field 0 is the registered category; other ids return false.
                return onChangeCategory((Category) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCategory(Category Category, int fieldId) {
        // An all-properties change sets 0x1, which refreshes both the name and the badge.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.count) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
}
