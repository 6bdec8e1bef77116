/*
 * Gives typed access to the root and RecyclerView of the activity_store_pick layout. Nothing is
 * bound from variables, so a rebind only resets the dirty flag, and filling the list is left to
 * whoever holds the recyclerView field. The static inflate and bind methods create instances after
 * checking the root tag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velritia.cashiercounter.R;

public class StorePickBinding extends ViewDataBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The RecyclerView is found by its id and placed in slot 1, after the root in slot 0.
    sViewsWithIds.put(R.id.rv, 1);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  public final RecyclerView recyclerView;


  /**
   * One bit, 0x1, covers the whole binding, since there are no variables to track separately.
   */
  private long dirtyFlags = -1L;
  public StorePickBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The two slots hold the root layout and the RecyclerView, in that order.
    final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.recyclerView = (RecyclerView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Makes hasPendingBindings report true until the next executeBindings has run.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Accepts any id by returning true, but keeps no value, since no variables exist here.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Clearing the flag is all a pass does; the views are never changed.
      this.dirtyFlags = 0;
    }
    // batch finished
  }
  @NonNull
  public static StorePickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static StorePickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (StorePickBinding)DataBindingUtil.inflate(inflater, R.layout.activity_store_pick, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static StorePickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static StorePickBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // With no parent given, inflation still goes through bind so the root tag is checked.
    return bind(inflater.inflate(R.layout.activity_store_pick, null, false), bindingComponent);
  }
  @NonNull
  public static StorePickBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static StorePickBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Only a view whose tag matches this layout's tag passes; any other tag causes a
    // RuntimeException that names the tag it found.
    if (!"layout/activity_store_pick_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new StorePickBinding(bindingComponent, view);
  }
}
