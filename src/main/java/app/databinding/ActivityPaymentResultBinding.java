/*
 * Connects the payment result screen's layout to typed fields and sends clicks on its back and
 * done buttons to a ViewClickListener presenter. Its nine text and image views are exposed as
 * fields only, and executeBindings never writes to them. The static factories check the root's
 * layout tag before building. The constructor maps all twelve slots and forces a first rebind.
 * setPresenter raises dirty bit 0, and executeBindings takes the flags under the lock and sets one
 * shared PaymentResultClickListener, or null, on both buttons. The dirty-flag long is the only
 * state that the setter, hasPendingBindings and the rebind share.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.ViewClickListener;

public class ActivityPaymentResultBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView amount1View;
    @NonNull
    public final TextView amountView;
    @NonNull
    public final Button backButton;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final Button doneButton;
    @NonNull
    public final TextView orderNoView;
    @NonNull
    public final TextView orderTimeView;
    @NonNull
    public final TextView orderTypeView;
    @NonNull
    public final TextView storeNameView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView userIcon;
    @NonNull
    public final TextView usernameView;
    @Nullable
    private ViewClickListener presenter;
    /**
     * Kept between rebinds so that changing the presenter only redirects the existing wrapper.
     */
    private PaymentResultClickListener clickHandler;
    /**
     * Every bit set at the start, so the binding reports pending work before the constructor's
     * invalidateAll. Bit 0 tracks the presenter and bit 1 tracks a full invalidation.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_amt, 3);
        sViewsWithIds.put(R.id.iv_usericon, 4);
        sViewsWithIds.put(R.id.tv_username, 5);
        sViewsWithIds.put(R.id.tv_amt1, 6);
        sViewsWithIds.put(R.id.tv_store_name, 7);
        sViewsWithIds.put(R.id.tv_order_type, 8);
        sViewsWithIds.put(R.id.textView3, 9);
        sViewsWithIds.put(R.id.tv_order_no, 10);
        sViewsWithIds.put(R.id.tv_order_time, 11);
    }

    public ActivityPaymentResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills a 12-slot array in one traversal of the view tree.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.backButton = (Button) bindings[1];
        // Removes the binding tag that mapBindings used to find this button.
        this.backButton.setTag(null);
        this.userIcon = (ImageView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.doneButton = (Button) bindings[2];
        this.doneButton.setTag(null);
        this.titleView = (TextView) bindings[9];
        this.amountView = (TextView) bindings[3];
        this.amount1View = (TextView) bindings[6];
        this.orderNoView = (TextView) bindings[10];
        this.orderTimeView = (TextView) bindings[11];
        this.orderTypeView = (TextView) bindings[8];
        this.storeNameView = (TextView) bindings[7];
        this.usernameView = (TextView) bindings[5];
        setRootTag(root);
        // Schedules the first pass; until a presenter is set, both buttons are given a null
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with bit 1. That is enough, because the rebind checks the mask 3,
            // which covers both bits.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings has cleared the flags, for example right after
            // construction or after setPresenter.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 3 is the only variable this layout accepts; for any other id the method returns false
        // and changes nothing.
        if (3 == variableId) {
            setPresenter((ViewClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * The field is written before the dirty bit is raised, so the rebind that follows reads the
     * new presenter; null is accepted.
     */
    public void setPresenter(@Nullable ViewClickListener Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies observers of this binding that the BR.click property id changed.
        notifyPropertyChanged(BR.click);
        // Defers the actual listener update to executeBindings on a later frame.
        super.requestRebind();
    }

    @Nullable
    public ViewClickListener getPresenter() {
        return this.presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers zero observable fields, so no field change can arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        PaymentResultClickListener paymentResultPresenterOnClickAndroidViewViewJavaLangObjectNull = null;
        // Takes a snapshot of the flags and resets them together, so a presenter change during the
        // pass is not lost and schedules a new rebind.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ViewClickListener presenter = this.presenter;
        // Example: flags 3 with a non-null presenter reuse or create the wrapper and point it at
        // the presenter. Flags 3 with a null presenter skip this block and leave the local
        // variable null.
        if ((dirtyFlags & 3) != 0 && presenter != null) {
            paymentResultPresenterOnClickAndroidViewViewJavaLangObjectNull = this.clickHandler;
            if (paymentResultPresenterOnClickAndroidViewViewJavaLangObjectNull == null) {
                paymentResultPresenterOnClickAndroidViewViewJavaLangObjectNull = new PaymentResultClickListener();
                this.clickHandler = paymentResultPresenterOnClickAndroidViewViewJavaLangObjectNull;
            }
            // For a non-null argument, withPresenter returns the same wrapper, so the local
            // variable holds the cached instance.
            paymentResultPresenterOnClickAndroidViewViewJavaLangObjectNull = paymentResultPresenterOnClickAndroidViewViewJavaLangObjectNull.withPresenter(presenter);
        }
        if ((dirtyFlags & 3) != 0) {
            // Both buttons share one listener object, so the presenter has to tell them apart by
            // the view passed to onClick.
            this.backButton.setOnClickListener(paymentResultPresenterOnClickAndroidViewViewJavaLangObjectNull);
            this.doneButton.setOnClickListener(paymentResultPresenterOnClickAndroidViewViewJavaLangObjectNull);
        }
    }

    @NonNull
    public static ActivityPaymentResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPaymentResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which builds the binding with the mapper registered
        // for this layout.
        return (ActivityPaymentResultBinding) DataBindingUtil.inflate(inflater, R.layout.activity_payment_result, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPaymentResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPaymentResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Parentless inflation followed by bind, so the tag check applies to this path too.
        return bind(inflater.inflate(R.layout.activity_payment_result, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPaymentResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPaymentResultBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag; any other view makes the method
        // throw and report the tag it found.
        if ("layout/activity_payment_result_0".equals(view.getTag())) {
            return new ActivityPaymentResultBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Forwards clicks to one ViewClickListener that can be swapped between rebinds.
     */
    public static class PaymentResultClickListener implements View.OnClickListener {
        private ViewClickListener listener;

        public PaymentResultClickListener withPresenter(ViewClickListener value) {
            this.listener = value;
            // For a null presenter it returns null, so the buttons get no listener instead of one
            // that forwards to nothing.
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            // Hands the clicked view to the presenter unchanged.
            this.listener.onClick(arg0);
        }
    }
}
