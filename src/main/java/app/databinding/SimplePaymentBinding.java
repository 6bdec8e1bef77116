/*
 * Connects the activity_simple_payment layout to typed fields: a pay button, a money entry field,
 * a signal text view and a NumKeyboardView. Only the pay button is wired, and its clicks go to a
 * ViewClickListener. The constructor maps the view tree and marks everything dirty. setPresenter
 * flags a change and requests a rebind. executeBindings consumes the flags and installs or clears
 * the button's listener. Instances come from the static inflate and bind methods, and bind checks
 * the root tag first.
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
import com.velritia.cashiercounter.widget.NumKeyboardView;

public class SimplePaymentBinding extends ViewDataBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 2 to 4 are located by id; slot 0 is the root and slot 1 is the pay button, which
    // carries a binding tag.
    sViewsWithIds.put(R.id.tv_signal, 2);
    sViewsWithIds.put(R.id.et_money, 3);
    sViewsWithIds.put(R.id.view_keyboard, 4);
  }

  // views
  @NonNull
  public final Button payButton;
  @NonNull
  public final EditText moneyEdit;
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  public final TextView signalText;
  @NonNull
  public final NumKeyboardView keyboardView;
  // variables
  @Nullable
  private ViewClickListener presenter;
  private ClickListener clickListener;


  /**
   * 0x1 means the presenter changed and 0x2 means everything must be rebound; -1L sets every bit
   * until the constructor resets it.
   */
  private long dirtyFlags = -1L;
  public SimplePaymentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Five slots match the five view fields, and each cast depends on its slot holding that exact
    // type, including the custom NumKeyboardView.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.payButton = (Button) bindings[1];
    // The root and the pay button had binding tags, so those tags are cleared after mapping; the
    // views found by id had none.
    this.payButton.setTag(null);
    this.moneyEdit = (EditText) bindings[3];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.signalText = (TextView) bindings[2];
    this.keyboardView = (NumKeyboardView) bindings[4];
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting only the full-refresh bit is sufficient, since executeBindings rebinds whenever
        // either of the two low bits is set.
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
    // Id 3 is the only variable; every other id returns false and leaves the binding unchanged.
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
    // The button's handler is replaced only on the next executeBindings, not in this call.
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
      // Copying and zeroing the flags under the lock keeps a concurrent setPresenter from being
      // lost; its bit survives for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ViewClickListener presenter = this.presenter;
    ClickListener clickListenerGetPresenterOnClickAndroidViewViewOnClick = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // When the presenter is null, no listener is built and the pay button is given a null
        // handler. For example, setPresenter(null) leads to flags 0x1, this test fails, and
        // setOnClickListener(null) runs.
        if (presenter != null) {
            // read presenter::onClick(android.view.View)
            if (clickListener == null) {
                // The ClickListener is allocated once; later passes only swap the presenter inside
                // it.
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

        this.payButton.setOnClickListener(clickListenerGetPresenterOnClickAndroidViewViewOnClick);
    }
  }
  // callback impls
  public static class ClickListener implements android.view.View.OnClickListener{
    private ViewClickListener presenter;
    public ClickListener setPresenter(ViewClickListener value) {
        this.presenter = value;
        // Returning null here rather than this is what lets a null presenter clear the button's
        // handler.
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        // Passes the clicked view straight to the presenter.
        presenter.onClick(arg0);
    }
}
  @NonNull
  public static SimplePaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static SimplePaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (SimplePaymentBinding)DataBindingUtil.inflate(inflater, R.layout.activity_simple_payment, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static SimplePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static SimplePaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflation without a parent still goes through bind so the layout tag is verified.
    return bind(inflater.inflate(R.layout.activity_simple_payment, null, false), bindingComponent);
  }
  @NonNull
  public static SimplePaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static SimplePaymentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Rejects any root whose tag is not this layout's tag, before any view is cast.
    if (!"layout/activity_simple_payment_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new SimplePaymentBinding(bindingComponent, view);
  }
}
