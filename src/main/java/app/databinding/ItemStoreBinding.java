/*
 * Shows one store's name in a list row and keeps it current by observing the Store object.
 * setStore registers the Store as observable field 0 and raises dirty bit 0. When the Store
 * reports a change to all of its properties, onFieldChange calls onChangeStore, which raises the
 * same bit so the base class rebinds. executeBindings reads the flags under the lock and writes
 * store_name into the name view, or null when there is no store. The image view is mapped by id
 * only and is not written here.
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
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.domain.response.Store;
import com.velritia.cashiercounter.widget.RatioImageView;

public class ItemStoreBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RatioImageView imageView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView nameView;
    @Nullable
    private Store store;
    /**
     * All bits start set. Bit 0 marks a store change and bit 1 marks a full invalidation.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv, 2);
    }

    public ItemStoreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-field slot, which updateRegistration uses as id 0 for the
        // Store.
        super(bindingComponent, root, 1);
        // Fills three slots: the root, the name view and the image view.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imageView = (RatioImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        setRootTag(root);
        // Forces a first pass, so the name view is set to null until a store arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is enough on its own, because the rebind tests the mask 3.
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
        // Only variable id 23 is accepted; the method returns false for any other id.
        if (23 == variableId) {
            setStore((Store) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setStore(@Nullable Store Store) {
        // Moves the change listener from the previous Store to this one, or drops it when the
        // argument is null. It runs before the field is assigned, so a notification that follows
        // already sees a registered listener.
        updateRegistration(0, Store);
        this.store = Store;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.store);
        super.requestRebind();
    }

    @Nullable
    public Store getStore() {
        return this.store;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field; any other id is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeStore((Store) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeStore(Store Store, int fieldId) {
        // Only a change to all properties (BR._all) raises the dirty bit. A notification for any
        // single property id returns false and is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            // Returning true tells the base class to request a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String javaLangStringStoreName = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Store store = this.store;
        // Example: flags 1 after a Store notification, with a non-null store, give 1 & 3 = 1, so
        // the name is read. With a null store, the name stays null.
        if ((dirtyFlags & 3) != 0 && store != null) {
            javaLangStringStoreName = store.getStore_name();
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.nameView, javaLangStringStoreName);
        }
    }

    @NonNull
    public static ItemStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the mapper registered for this row layout.
        return (ItemStoreBinding) DataBindingUtil.inflate(inflater, R.layout.item_store, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Parentless inflation that goes on to the tag-checked bind.
        return bind(inflater.inflate(R.layout.item_store, null, false), bindingComponent);
    }

    @NonNull
    public static ItemStoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemStoreBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root from this layout has this tag; any other view makes the method throw and
        // report the tag it found.
        if ("layout/item_store_0".equals(view.getTag())) {
            return new ItemStoreBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
