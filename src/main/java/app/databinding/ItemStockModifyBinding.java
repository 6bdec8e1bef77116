/*
 * Fills one stock-change list row from a RespStockModityBean.StockBean: the date, number, type
 * description and cname text views. The bean is supplied through setStock or setVariable and is
 * not observed. Later changes inside the bean reach the views only after another setStock or
 * invalidateAll call. executeBindings takes the dirty flags under the lock, reads the four bean
 * getters, passes the date string through two DateHelper calls and writes all four texts. The
 * food-name view is mapped by id only and is never written here.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.databinding.adapters.TextViewBindingAdapter;
import app.util.DateHelper;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.domain.response.RespStockModityBean;

public class ItemStockModifyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView cnameView;
    @NonNull
    private final TextView dateView;
    @NonNull
    public final TextView foodNameView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView numberView;
    @NonNull
    private final TextView typeDescView;
    @Nullable
    private RespStockModityBean.StockBean stock;
    /**
     * -1 marks every bit dirty from the start. Bit 0 means the stock changed and bit 1 means a
     * full invalidation.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_food_name, 5);
    }

    public ItemStockModifyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Maps six slots: the root, four tagged text views and the id-only food-name view.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Each setTag(null) here removes the binding tag that was used to locate that view.
        this.rootLayout.setTag(null);
        this.dateView = (TextView) bindings[1];
        this.dateView.setTag(null);
        this.typeDescView = (TextView) bindings[3];
        this.typeDescView.setTag(null);
        this.foodNameView = (TextView) bindings[5];
        this.numberView = (TextView) bindings[2];
        this.numberView.setTag(null);
        this.cnameView = (TextView) bindings[4];
        this.cnameView.setTag(null);
        setRootTag(root);
        // Runs the first pass, which writes the four texts even though no stock has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone triggers a full pass, because executeBindings tests the mask 3.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 14 is handled; any other id returns false, and a value of another type
        // fails at the cast.
        if (14 == variableId) {
            setStock((RespStockModityBean.StockBean) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Accepts null; the next pass then writes null into the cname, type and number views.
     */
    public void setStock(@Nullable RespStockModityBean.StockBean Stock) {
        this.stock = Stock;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies observers of the BR.item property id, even though the setter is named for
        // stock.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public RespStockModityBean.StockBean getStock() {
        return this.stock;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String javaLangStringCdate = null;
        String javaLangStringTypeDesc = null;
        String javaLangStringCname = null;
        String javaLangStringNumber = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the flags inside the same lock as the read means a setStock call made
            // during the pass starts a new rebind.
            this.mDirtyFlags = 0;
        }
        RespStockModityBean.StockBean stock = this.stock;
        if ((dirtyFlags & 3) != 0) {
            if (stock != null) {
                javaLangStringCname = stock.getCname();
                javaLangStringTypeDesc = stock.getTypeDesc();
                javaLangStringCdate = stock.getCdate();
                javaLangStringNumber = stock.getNumber();
            }
            // Sits outside the null check, so the date view always gets DateHelper's result,
            // including when stock is null and the raw string is null.
            javaLangStringCdate = DateHelper.formatEpochSeconds(DateHelper.parseLongOrZero(javaLangStringCdate));
        }
        if ((dirtyFlags & 3) != 0) {
            // TextViewBindingAdapter.setText skips the write when the text has not changed, which
            // avoids needless relayouts as rows are rebound.
            TextViewBindingAdapter.setText(this.dateView, javaLangStringCdate);
            TextViewBindingAdapter.setText(this.typeDescView, javaLangStringTypeDesc);
            TextViewBindingAdapter.setText(this.numberView, javaLangStringNumber);
            TextViewBindingAdapter.setText(this.cnameView, javaLangStringCname);
        }
    }

    @NonNull
    public static ItemStockModifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemStockModifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil using the mapper registered for this row layout.
        return (ItemStockModifyBinding) DataBindingUtil.inflate(inflater, R.layout.item_stock_modify, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemStockModifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemStockModifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the layout tag.
        return bind(inflater.inflate(R.layout.item_stock_modify, null, false), bindingComponent);
    }

    @NonNull
    public static ItemStockModifyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemStockModifyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root inflated from this layout carries this tag; any other view makes the method
        // throw.
        if ("layout/item_stock_modify_0".equals(view.getTag())) {
            return new ItemStockModifyBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes are always ignored.
        return false;
    }
}
