/*
 * Connects the payment screen's view tree to typed fields and sends clicks on the confirm button
 * and the second radio button to a ViewClickListener presenter. The static inflate and bind
 * factories check the root's layout tag and then build the binding. The constructor maps the views
 * and marks everything dirty. setPresenter stores the listener, raises dirty bit 0 and asks for a
 * rebind. executeBindings later takes and clears the flags under the lock, then installs one
 * reused PaymentClickListener on both views, or null when no presenter is set. After construction,
 * every read and write of the dirty flags is made inside synchronized(this).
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.ViewClickListener;

public class ActivityPaymentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RadioButton cashRadio;
    @NonNull
    public final TextView countView;
    @NonNull
    public final EditText remarksEdit;
    @NonNull
    public final RelativeLayout memberLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RadioButton secondButton;
    @NonNull
    public final RadioGroup payTypeGroup;
    @Nullable
    private ViewClickListener presenter;
    @NonNull
    public final RadioButton qrcodeRadio;
    /**
     * Cached wrapper, so later rebinds point the same listener object at the new presenter instead
     * of allocating one each time.
     */
    private PaymentClickListener clickHandler;
    /**
     * Starting at -1 sets every bit, so the binding counts as pending even before invalidateAll
     * runs. Bit 0 means the presenter changed and bit 1 means invalidateAll was called.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final Button confirmButton;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radio_pay_type, 3);
        sViewsWithIds.put(R.id.radio_qrcode, 4);
        sViewsWithIds.put(R.id.radio_cash, 5);
        sViewsWithIds.put(R.id.ll_member, 6);
        sViewsWithIds.put(R.id.edt_remarks, 7);
        sViewsWithIds.put(R.id.tv_count, 8);
    }

    public ActivityPaymentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the root once and fills 9 slots: tagged views go to the slot encoded in their tag,
        // and id-only views go to the slot given by sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.confirmButton = (Button) bindings[1];
        // Clears the binding tag that mapBindings used to find this view, so the tag is free again
        // for other uses.
        this.confirmButton.setTag(null);
        this.remarksEdit = (EditText) bindings[7];
        this.memberLayout = (RelativeLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cashRadio = (RadioButton) bindings[5];
        this.secondButton = (RadioButton) bindings[2];
        this.secondButton.setTag(null);
        this.payTypeGroup = (RadioGroup) bindings[3];
        this.qrcodeRadio = (RadioButton) bindings[4];
        this.countView = (TextView) bindings[8];
        // Stores this binding on the root view so DataBindingUtil can return it for that view
        // later.
        setRootTag(root);
        // Forces a first rebind. With no presenter set yet, both views end up with a null click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; bit 1 alone is enough because executeBindings tests the
            // mask 3, which covers both bits.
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
        // Only variable id 3 is accepted. Any other id returns false so the caller knows it was
        // not handled, and a value of the wrong type throws ClassCastException at the cast.
        if (3 == variableId) {
            setPresenter((ViewClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * A null presenter is allowed; on the next rebind it removes the click listener from both
     * views.
     */
    public void setPresenter(@Nullable ViewClickListener Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.click);
        // Schedules executeBindings instead of running it, so several setter calls before the next
        // frame collapse into one pass.
        super.requestRebind();
    }

    @Nullable
    public ViewClickListener getPresenter() {
        return this.presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the super call passes 0), so there is never a field
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        PaymentClickListener paymentPresenterOnClickAndroidViewViewJavaLangObjectNull = null;
        // Reads and clears the flags in one locked step, so a setPresenter call made during the
        // pass raises a fresh bit and triggers another rebind.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ViewClickListener presenter = this.presenter;
        // Example: after construction the flags are 2, and setPresenter(p) makes them 3; 3 & 3 is
        // non-zero and p is not null, so the cached wrapper is pointed at p.
        if ((dirtyFlags & 3) != 0 && presenter != null) {
            paymentPresenterOnClickAndroidViewViewJavaLangObjectNull = this.clickHandler;
            if (paymentPresenterOnClickAndroidViewViewJavaLangObjectNull == null) {
                paymentPresenterOnClickAndroidViewViewJavaLangObjectNull = new PaymentClickListener();
                this.clickHandler = paymentPresenterOnClickAndroidViewViewJavaLangObjectNull;
            }
            // Returns the wrapper itself, because presenter is known to be non-null here.
            paymentPresenterOnClickAndroidViewViewJavaLangObjectNull = paymentPresenterOnClickAndroidViewViewJavaLangObjectNull.withPresenter(presenter);
        }
        // Runs even when the presenter is null; the local variable then stays null and any earlier
        // click handling is cleared.
        if ((dirtyFlags & 3) != 0) {
            this.confirmButton.setOnClickListener(paymentPresenterOnClickAndroidViewViewJavaLangObjectNull);
            this.secondButton.setOnClickListener(paymentPresenterOnClickAndroidViewViewJavaLangObjectNull);
        }
    }

    @NonNull
    public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout and builds the binding through DataBindingUtil's mapper for this
        // layout id.
        return (ActivityPaymentBinding) DataBindingUtil.inflate(inflater, R.layout.activity_payment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the layout-tag check still
        // applies.
        return bind(inflater.inflate(R.layout.activity_payment, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPaymentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPaymentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The inflated root carries this layout tag; a view from any other layout makes the method
        // throw and report the tag it actually found.
        if ("layout/activity_payment_0".equals(view.getTag())) {
            return new ActivityPaymentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static class PaymentClickListener implements View.OnClickListener {
        private ViewClickListener listener;

        public PaymentClickListener withPresenter(ViewClickListener value) {
            this.listener = value;
            // Returns null for a null presenter, so the caller installs no listener at all.
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            // Passes the clicked view on, so one presenter can tell the confirm button from the
            // second radio button.
            this.listener.onClick(arg0);
        }
    }
}
