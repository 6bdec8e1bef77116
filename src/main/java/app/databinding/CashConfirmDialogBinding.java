/*
 * Connects the dialog_cash_confirm layout to typed fields and sends clicks on its two buttons to
 * one ViewClickListener, while the pay and change text views are only exposed for the caller to
 * fill. Creating the binding maps the view tree, keeps the views, and marks everything dirty.
 * setPresenter records a change with a dirty bit and a rebind request. executeBindings takes and
 * clears the bits and then attaches or removes the shared listener. bind and the inflate overloads
 * create instances, and bind first checks the root view's tag.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.ViewClickListener;

public class CashConfirmDialogBinding extends ViewDataBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.txt_pay, 3);
    sViewsWithIds.put(R.id.txt_change, 4);
  }

  // views
  @NonNull
  public final Button firstButton;
  @NonNull
  public final Button secondButton;
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  public final TextView changeText;
  @NonNull
  public final TextView payText;
  // variables
  @Nullable
  private ViewClickListener presenter;
  private ClickListener clickListener;


  /**
   * Bit 0x1 tracks the presenter and bit 0x2 a full refresh; the initial value of all ones keeps
   * every bit set until the first pass.
   */
  private long dirtyFlags = -1L;
  public CashConfirmDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The slot count of 5 covers the root, two buttons and two text views, and each cast below
    // relies on its slot holding that view type.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.firstButton = (Button) bindings[1];
    this.firstButton.setTag(null);
    this.secondButton = (Button) bindings[2];
    this.secondButton.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.changeText = (TextView) bindings[4];
    this.payText = (TextView) bindings[3];
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One full-refresh bit is enough, because executeBindings treats 0x1 and 0x2 the same
        // through the 0x3 mask.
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
    // Any id other than 3 is reported as not handled by returning false, and nothing is stored.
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
    // Only marks the presenter dirty here; the buttons are rewired on the next executeBindings.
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
      // Taking the flags and zeroing them in one locked step means a change made after this point
      // is kept for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ViewClickListener presenter = this.presenter;
    ClickListener clickListenerGetPresenterOnClickAndroidViewViewOnClick = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // With no presenter the listener stays null and both buttons lose their handlers; for
        // example, after setPresenter(null), flags 0x1 reach here and both setOnClickListener
        // calls pass null.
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

        // Both buttons share one listener, so the presenter tells them apart by the View passed to
        // onClick.
        this.firstButton.setOnClickListener(clickListenerGetPresenterOnClickAndroidViewViewOnClick);
        this.secondButton.setOnClickListener(clickListenerGetPresenterOnClickAndroidViewViewOnClick);
    }
  }
  // callback impls
  public static class ClickListener implements android.view.View.OnClickListener{
    private ViewClickListener presenter;
    public ClickListener setPresenter(ViewClickListener value) {
        this.presenter = value;
        // A null value yields a null listener, so a view is never given a handler with no
        // presenter behind it.
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        presenter.onClick(arg0);
    }
}
  @NonNull
  public static CashConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CashConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (CashConfirmDialogBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_cash_confirm, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static CashConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CashConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent and passes the result through bind so the tag check still applies.
    return bind(inflater.inflate(R.layout.dialog_cash_confirm, null, false), bindingComponent);
  }
  @NonNull
  public static CashConfirmDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CashConfirmDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Only a root carrying this layout's tag is accepted; any other view raises a RuntimeException
    // that includes its actual tag.
    if (!"layout/dialog_cash_confirm_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CashConfirmDialogBinding(bindingComponent, view);
  }
}
