/*
 * Connects the dialog_apply_account layout to typed view fields and sends clicks on its two
 * buttons and its title text to one ViewClickListener. The constructor maps the inflated tree into
 * an array, keeps the views, and marks every binding dirty. setPresenter sets a dirty bit and asks
 * for a rebind. executeBindings later reads and clears those bits and puts one shared
 * ClickListener on all three clickable views. The static inflate and bind methods are the entry
 * points, and bind rejects any view whose root tag is not this layout's tag.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.ViewClickListener;

public class ApplyAccountDialogBinding extends ViewDataBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.edt_name, 4);
    sViewsWithIds.put(R.id.edt_phone, 5);
  }

  // views
  @NonNull
  public final Button firstButton;
  @NonNull
  public final Button secondButton;
  @NonNull
  public final EditText nameEdit;
  @NonNull
  public final EditText phoneEdit;
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  public final TextView titleText;
  // variables
  @Nullable
  private ViewClickListener presenter;
  private ClickListener clickListener;


  /**
   * Bit 0x1 marks a presenter change and bit 0x2 a full invalidation. Starting with every bit set
   * means nothing is skipped before the constructor's invalidateAll.
   */
  private long dirtyFlags = -1L;
  public ApplyAccountDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Fills six slots, one for each view field below; the index each field reads must agree with
    // the layout's tags and with the id map above.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.firstButton = (Button) bindings[2];
    // Once the view is mapped, its binding tag is cleared so the tag is free again.
    this.firstButton.setTag(null);
    this.secondButton = (Button) bindings[3];
    this.secondButton.setTag(null);
    this.nameEdit = (EditText) bindings[4];
    this.phoneEdit = (EditText) bindings[5];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleText = (TextView) bindings[1];
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns the flag rather than ORing it, which is enough because executeBindings
        // tests both bits together with the 0x3 mask.
        dirtyFlags = 0x2L;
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
    // Only id 3 is accepted; any other id returns false. The value is cast without a check, so an
    // object that is not a ViewClickListener throws ClassCastException here.
    if (3 == variableId) {
      setPresenter((ViewClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setPresenter(@Nullable ViewClickListener presenter) {
    this.presenter = presenter;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Observers are notified and a rebind is requested, but the views' click listeners change only
    // when executeBindings runs.
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  @Nullable
  public ViewClickListener getPresenter() {
    return presenter;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so a setPresenter that arrives during a
      // pass sets a fresh bit and schedules another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ViewClickListener presenter = this.presenter;
    ClickListener clickListenerGetPresenterOnClickAndroidViewViewOnClick = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // A null presenter leaves the local listener null. For example, setPresenter(null) sets
        // 0x1, this branch is skipped, and all three views below get setOnClickListener(null),
        // which removes their handlers.
        if (presenter != null) {
            // read presenter::onClick(android.view.View)
            if (clickListener == null) {
                clickListener = new ClickListener();
                clickListenerGetPresenterOnClickAndroidViewViewOnClick = clickListener.setPresenter(presenter);
            }
            else {
                clickListenerGetPresenterOnClickAndroidViewViewOnClick = clickListener.setPresenter(presenter);
            }
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

        // All three views share the same listener, so the presenter must tell them apart by the
        // View it receives in onClick.
        this.firstButton.setOnClickListener(clickListenerGetPresenterOnClickAndroidViewViewOnClick);
        this.secondButton.setOnClickListener(clickListenerGetPresenterOnClickAndroidViewViewOnClick);
        this.titleText.setOnClickListener(clickListenerGetPresenterOnClickAndroidViewViewOnClick);
    }
  }
  // callback impls
  public static class ClickListener implements android.view.View.OnClickListener{
    private ViewClickListener presenter;
    public ClickListener setPresenter(ViewClickListener value) {
        this.presenter = value;
        // Returning null for a null value means a cleared presenter removes the handler instead of
        // installing one with no target.
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        presenter.onClick(arg0);
    }
}
  @NonNull
  public static ApplyAccountDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ApplyAccountDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ApplyAccountDialogBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_apply_account, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ApplyAccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ApplyAccountDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, then goes through bind so the root tag is still checked.
    return bind(inflater.inflate(R.layout.dialog_apply_account, null, false), bindingComponent);
  }
  @NonNull
  public static ApplyAccountDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ApplyAccountDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // A view from any other layout fails here, before the constructor casts the mapped views.
    if (!"layout/dialog_apply_account_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ApplyAccountDialogBinding(bindingComponent, view);
  }
}
