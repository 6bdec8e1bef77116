/*
 * Binds one daily-turnover record to the six text views of the item_daily_turnover row: pay time,
 * formatted amount, pay type name, order type name, order number and cashier phone. Callers create
 * the binding with inflate or bind and assign the record with setDailyTurnover or setVariable,
 * which sets a dirty bit and queues executeBindings. That method converts the raw fields before
 * display: the pay and order type codes go through the PayType and OrderType lookups, the pay time
 * through DateHelper, and the amount through a string resource template. No object is observed, so
 * edits made inside a record after it is set appear only when it is set again or invalidateAll is
 * called.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.domain.emuation.OrderType;
import com.velritia.cashiercounter.domain.emuation.PayType;
import com.velritia.cashiercounter.domain.response.RespDailyTurnover;
import android.databinding.adapters.TextViewBindingAdapter;
import app.util.DateHelper;

public class DailyTurnoverBinding extends android.databinding.ViewDataBinding {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @android.support.annotation.NonNull
    public final TextView cashierPhoneView;
    @android.support.annotation.NonNull
    private final LinearLayout rootLayout;
    @android.support.annotation.NonNull
    private final TextView payTimeView;
    @android.support.annotation.NonNull
    private final TextView sumAmountView;
    @android.support.annotation.NonNull
    private final TextView payTypeNameView;
    @android.support.annotation.NonNull
    private final TextView orderTypeNameView;
    @android.support.annotation.NonNull
    private final TextView orderNoView;
    // variables
    @android.support.annotation.Nullable
    private RespDailyTurnover.DailtyBean dailyTurnover;
    /**
     * All bits are set initially; the constructor's invalidateAll narrows them to 0x2.
     */
    private long dirtyFlags = -1;

    public DailyTurnoverBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 0 declares no observed objects, which is why the setter skips updateRegistration and
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0, then pay time, amount, pay type, order type, order number
        // and cashier phone at 1 to 6, in the order the fields below are assigned.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.payTimeView = (TextView) bindings[1];
        this.payTimeView.setTag(null);
        this.sumAmountView = (TextView) bindings[2];
        this.sumAmountView.setTag(null);
        this.payTypeNameView = (TextView) bindings[3];
        this.payTypeNameView.setTag(null);
        this.orderTypeNameView = (TextView) bindings[4];
        this.orderTypeNameView.setTag(null);
        this.orderNoView = (TextView) bindings[5];
        this.orderNoView.setTag(null);
        this.cashierPhoneView = (TextView) bindings[6];
        this.cashierPhoneView.setTag(null);
        setRootTag(root);
        // Forces a first pass, so all six views are written even when no record is set.
        invalidateAll();
    }

    @android.support.annotation.NonNull
    public static DailyTurnoverBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static DailyTurnoverBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DailyTurnoverBinding>inflate(inflater, com.velritia.cashiercounter.R.layout.item_daily_turnover, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static DailyTurnoverBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static DailyTurnoverBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent; bind then checks the root tag before wrapping the view.
        return bind(inflater.inflate(com.velritia.cashiercounter.R.layout.item_daily_turnover, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static DailyTurnoverBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static DailyTurnoverBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, or none, throws a
        // RuntimeException.
        if (!"layout/item_daily_turnover_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DailyTurnoverBinding(bindingComponent, view);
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
            // 0x2 passes the 0x3 mask, so a call here rewrites all six views.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 14 is the only one handled; the value is cast to the record type, so another
        // type throws ClassCastException.
        if (14 == variableId) {
            setDailyTurnover((RespDailyTurnover.DailtyBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDailyTurnover(@android.support.annotation.Nullable RespDailyTurnover.DailtyBean DailyTurnover) {
        // The record is stored without any observer registration, so later changes inside it do
        // not mark the row dirty.
        this.dailyTurnover = DailyTurnover;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // Queues executeBindings rather than running it now, so repeated sets lead to one pass.
        super.requestRebind();
    }

    @android.support.annotation.Nullable
    public RespDailyTurnover.DailtyBean getDailyTurnover() {
        return dailyTurnover;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Flags are read and cleared under the lock, so a set that arrives during the pass
            // leaves bits for the next one.
            this.dirtyFlags = 0;
        }
        String dailyTurnoverOrderNo = null;
        int dailyTurnoverPayType = 0;
        String dailyTurnoverSumAmount = null;
        int dailyTurnoverOrderType = 0;
        String dailyTurnoverPayTime = null;
        String dailyTurnoverCashierPhone = null;
        RespDailyTurnover.DailtyBean dailyTurnover = this.dailyTurnover;
        PayType dailyTurnoverPayTypePayType = null;
        String dailyTurnoverPayTypePayTypeName = null;
        OrderType dailyTurnoverOrderTypeOrderType = null;
        String dailyTurnoverPayTimeDateHelperParseLongOrZeroDailyTurnoverPayTime = null;
        String dailyTurnoverOrderTypeOrderTypeName = null;
        long dailyTurnoverPayTimeDateHelperParseLongOrZero = 0;
        String sumAmountViewGetResourcesGetStringBindingMemberRecordDailyTurnoverSumAmount = null;

        // Either bit passes 0x3. With a null record every raw value keeps its default, strings
        // null and both type codes 0, and those defaults still go through the lookups and
        // formatting below.
        if ((dirtyFlags & 0x3L) != 0) {
            if (dailyTurnover != null) {
                dailyTurnoverOrderNo = dailyTurnover.getOrder_no();
                dailyTurnoverPayType = dailyTurnover.getPay_type();
                dailyTurnoverSumAmount = dailyTurnover.getSum_amount();
                dailyTurnoverOrderType = dailyTurnover.getOrder_type();
                dailyTurnoverPayTime = dailyTurnover.getPay_time();
                dailyTurnoverCashierPhone = dailyTurnover.getCashier_phone();
            }

            // The integer pay type code is turned into a PayType; its name is read further down
            // only when the lookup returns non-null.
            dailyTurnoverPayTypePayType = PayType.getPayType(dailyTurnoverPayType);
            // The amount string is inserted into the binding_member_record resource with
            // String.format, the template being read through the amount view's resources.
            sumAmountViewGetResourcesGetStringBindingMemberRecordDailyTurnoverSumAmount = String.format(sumAmountView.getResources().getString(R.string.binding_member_record), dailyTurnoverSumAmount);
            dailyTurnoverOrderTypeOrderType = OrderType.getOrderType(dailyTurnoverOrderType);
            // The pay time arrives as a string; it is parsed to a long here and turned back into
            // display text by DateHelper.formatEpochSeconds below.
            dailyTurnoverPayTimeDateHelperParseLongOrZero = DateHelper.parseLongOrZero(dailyTurnoverPayTime);
            // A null lookup result gives a null name instead of a NullPointerException, so an
            // unmatched code leaves the view with null text.
            dailyTurnoverPayTypePayTypeName = dailyTurnoverPayTypePayType != null ? dailyTurnoverPayTypePayType.getName() : null;
            dailyTurnoverOrderTypeOrderTypeName = dailyTurnoverOrderTypeOrderType != null ? dailyTurnoverOrderTypeOrderType.getName() : null;
            dailyTurnoverPayTimeDateHelperParseLongOrZeroDailyTurnoverPayTime = DateHelper.formatEpochSeconds(dailyTurnoverPayTimeDateHelperParseLongOrZero);
        }

        // All six views are written together; there is a single dirty mask, so none of them is
        // updated on its own.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.payTimeView, dailyTurnoverPayTimeDateHelperParseLongOrZeroDailyTurnoverPayTime);
            TextViewBindingAdapter.setText(this.sumAmountView, sumAmountViewGetResourcesGetStringBindingMemberRecordDailyTurnoverSumAmount);
            TextViewBindingAdapter.setText(this.payTypeNameView, dailyTurnoverPayTypePayTypeName);
            TextViewBindingAdapter.setText(this.orderTypeNameView, dailyTurnoverOrderTypeOrderTypeName);
            TextViewBindingAdapter.setText(this.orderNoView, dailyTurnoverOrderNo);
            TextViewBindingAdapter.setText(this.cashierPhoneView, dailyTurnoverCashierPhone);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every event, since no observable object is ever registered.
        return false;
    }
}
