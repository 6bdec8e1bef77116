/*
 * Fills the order-details layout from an Order: amounts, order number, pay time, pay type,
 * cashier, remarks and member-card details. It also decides which of the refund and member-pay
 * groups are visible. setOrder sets bit 0x2 and requests a rebind. executeBindings takes and
 * clears the dirty bits under the lock; when the order changed or a full invalidation is pending,
 * it recomputes every value and writes all twelve bound views at once. The discount comes from
 * DecimalUtil, the pay time from DateHelper and the member-card line from a string resource.
 */
package app.databinding;

import com.velritia.cashiercounter.BR;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.databinding.adapters.TextViewBindingAdapter;

import app.order.binding.OrderTitleBinding;
import app.util.DateHelper;
import app.util.DecimalUtil;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.domain.response.Order;

/**
 * Meaning of the dirtyFlags bits: 0x1 payment field change, 0x2 order, 0x4 full invalidation. Mask
 * 0x6 gates every view update. Bit 0x20, set during a pass when the order is not member-paid,
 * gates the refund lookup.
 */
public class IncludeOrderDetailsBinding extends ViewDataBinding {
    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These two ids have views without binding expressions and get slots 13 and 14; their tags
        // are not cleared in the constructor.
        sViewsWithIds.put(R.id.textView, 13);
        sViewsWithIds.put(R.id.ll_detail_remark, 14);
    }

    @android.support.annotation.NonNull
    public final LinearLayout detailRemark;
    @android.support.annotation.NonNull
    private final LinearLayout rootLayout;
    @android.support.annotation.NonNull
    private final LinearLayout refundLayout;
    @android.support.annotation.NonNull
    private final LinearLayout memberPayLayout;
    @android.support.annotation.NonNull
    public final TextView sumAmountText;
    @android.support.annotation.NonNull
    public final TextView discountText;
    @android.support.annotation.NonNull
    public final TextView orderNoText;
    @android.support.annotation.NonNull
    public final TextView totalAmountText;
    @android.support.annotation.NonNull
    public final TextView payTimeText;
    @android.support.annotation.NonNull
    public final TextView payTypeText;
    @android.support.annotation.NonNull
    public final TextView titleText;
    @android.support.annotation.NonNull
    public final TextView cashierText;
    @android.support.annotation.NonNull
    public final TextView remarksText;
    @android.support.annotation.NonNull
    public final TextView memberCardText;
    @android.support.annotation.NonNull
    public final TextView cardUserPhoneText;
    @android.support.annotation.Nullable
    private OrderTitleBinding payment;
    @android.support.annotation.Nullable
    private Order order;
    // bit flags of the bindings that still have to be executed
    private long dirtyFlags = -1;

    public IncludeOrderDetailsBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 1 reserves one observable local field, slot 0, which onFieldChange routes to
        // onPaymentChanged.
        super(bindingComponent, root, 1);
        // Needs 15 slots: indices 0 to 12 are tagged bound views and 13 and 14 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.detailRemark = (LinearLayout) bindings[14];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refundLayout = (LinearLayout) bindings[3];
        this.refundLayout.setTag(null);
        this.memberPayLayout = (LinearLayout) bindings[6];
        this.memberPayLayout.setTag(null);
        this.sumAmountText = (TextView) bindings[2];
        this.sumAmountText.setTag(null);
        this.discountText = (TextView) bindings[4];
        this.discountText.setTag(null);
        this.orderNoText = (TextView) bindings[10];
        this.orderNoText.setTag(null);
        this.totalAmountText = (TextView) bindings[5];
        this.totalAmountText.setTag(null);
        this.payTimeText = (TextView) bindings[11];
        this.payTimeText.setTag(null);
        this.payTypeText = (TextView) bindings[1];
        this.payTypeText.setTag(null);
        this.titleText = (TextView) bindings[13];
        this.cashierText = (TextView) bindings[12];
        this.cashierText.setTag(null);
        this.remarksText = (TextView) bindings[9];
        this.remarksText.setTag(null);
        this.memberCardText = (TextView) bindings[8];
        this.memberCardText.setTag(null);
        this.cardUserPhoneText = (TextView) bindings[7];
        this.cardUserPhoneText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x4, which overrides the initial -1. Because 0x4 is in mask 0x6, the next
            // pass rewrites every bound view.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // BR.model feeds setPayment and BR.order feeds setOrder; any other id returns false.
        switch (variableId) {
            case BR.model:
                setPayment((OrderTitleBinding) variable);
                return true;
            case BR.order:
                setOrder((Order) variable);
                return true;
        }
        return false;
    }

    public void setPayment(@android.support.annotation.Nullable OrderTitleBinding Payment) {
        // Only stores the value; unlike setOrder, it sets no dirty bit and requests no rebind.
        this.payment = Payment;
    }

    @android.support.annotation.Nullable
    public OrderTitleBinding getPayment() {
        return payment;
    }

    public void setOrder(@android.support.annotation.Nullable Order Order) {
        // Bit 0x2 is in mask 0x6, so a new order, including null, makes the next pass rewrite all
        // twelve bound views.
        this.order = Order;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.order);
        super.requestRebind();
    }

    @android.support.annotation.Nullable
    public Order getOrder() {
        return order;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the payment slot reserved in the constructor; any other id returns
        // false.
        switch (localFieldId) {
            case 0:
                return onPaymentChanged((OrderTitleBinding) object, fieldId);
        }
        return false;
    }

    private boolean onPaymentChanged(OrderTitleBinding Payment, int fieldId) {
        // Only a whole-object notification sets bit 0x1; other property ids return false.
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so an order set during this pass raises fresh bits
        // and gets its own pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The order is read once, so the getters and the later refund lookup use the same object.
        final Order orderMgr = order;
        java.lang.String sumAmount = null;
        java.lang.String cardDiscount = null;
        java.lang.String orderNo = null;
        java.lang.String card_user_phone = null;
        long payTime = 0;
        java.lang.String card_name = null;
        java.lang.String pay_type_name = null;
        java.lang.String totalAmount = null;

        java.lang.String remarks = null;
        boolean memberPay = false;
        java.lang.String memberCardType = null;
        java.lang.String cashierName = null;
        int refundVisibility = 0;
        boolean refundOrMemberPay = false;
        boolean refundOrder = false;
        java.lang.String discountAmount = null;
        java.lang.String formattedPayTime = null;
        int memberPayVisibility = 0;

        // With a null order, every string stays null, payTime stays 0 and memberPay stays false.
        // The member-card line, the discount and the formatted pay time are still computed from
        // those values.
        if ((dirtyFlags & 0x6L) != 0) {


            if (orderMgr != null) {
                // read order.sum_amount
                sumAmount = orderMgr.getSum_amount();
                // read order.card_discount
                cardDiscount = orderMgr.getCard_discount();
                // read order.order_no
                orderNo = orderMgr.getOrder_no();
                // read order.card_user_phone
                card_user_phone = orderMgr.getCard_user_phone();
                // read order.pay_time
                payTime = orderMgr.getPay_time();
                // read order.card_name
                card_name = orderMgr.getCard_name();
                // read order.pay_type_name
                pay_type_name = orderMgr.getPay_type_name();
                // read order.total_amount
                totalAmount = orderMgr.getTotal_amount();
                // read order.cash_order_remarks
                remarks = orderMgr.getCash_order_remarks();
                // read order.isMemberPay()
                memberPay = orderMgr.isMemberPay();
                // read order.cashier_id_name
                cashierName = orderMgr.getCashier_id_name();
            }
            if ((dirtyFlags & 0x6L) != 0) {
                // Of the bits chosen here, only 0x20 is read later: it enables the refund lookup
                // for orders not paid by member card.
                if (memberPay) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }


            // read String.format(memberCardText.getResources().getString(R.string.member_card_type), card_name, cardDiscount)
            memberCardType = java.lang.String.format(memberCardText.getResources().getString(R.string.member_card_type), card_name, cardDiscount);
            // read DecimalUtil.subtractStrings(totalAmount, sumAmount, 2)
            discountAmount = DecimalUtil.subtractStrings(totalAmount, sumAmount, 2);
            // read DateHelper.formatEpochSeconds(pay_time)
            formattedPayTime = DateHelper.formatEpochSeconds(payTime);
            // read isMemberPay ? View.VISIBLE : View.GONE
            memberPayVisibility = memberPay ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // the refund state is only needed when the order is not paid by member card
        if ((dirtyFlags & 0x20L) != 0) {
            // A null order leaves refundOrder false, so the refund group becomes visible.
            if (orderMgr != null) {
                // read order.isRefundOrder()
                refundOrder = orderMgr.isRefundOrder();
            }
        }
        // memberPay true gives refund GONE and member VISIBLE. memberPay false with refundOrder
        // true gives both groups GONE. Both false gives refund VISIBLE and member GONE.
        if ((dirtyFlags & 0x6L) != 0) {

            // read isMemberPay || isRefundOrder
            refundOrMemberPay = memberPay ? true : refundOrder;
            if ((dirtyFlags & 0x6L) != 0) {
                if (refundOrMemberPay) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            // read isMemberPay || isRefundOrder ? View.GONE : View.VISIBLE
            refundVisibility = refundOrMemberPay ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Both layouts and all ten texts are written together, so a changed order replaces every
        // field, including setting null into the texts that have no value.
        if ((dirtyFlags & 0x6L) != 0) {

            // The refund group and the member-pay group are both set from the values computed
            // above in this pass.
            this.refundLayout.setVisibility(refundVisibility);
            this.memberPayLayout.setVisibility(memberPayVisibility);
            TextViewBindingAdapter.setText(this.sumAmountText, sumAmount);
            TextViewBindingAdapter.setText(this.discountText, discountAmount);
            TextViewBindingAdapter.setText(this.orderNoText, orderNo);
            TextViewBindingAdapter.setText(this.totalAmountText, totalAmount);
            TextViewBindingAdapter.setText(this.payTimeText, formattedPayTime);
            TextViewBindingAdapter.setText(this.payTypeText, pay_type_name);
            TextViewBindingAdapter.setText(this.cashierText, cashierName);
            TextViewBindingAdapter.setText(this.remarksText, remarks);
            TextViewBindingAdapter.setText(this.memberCardText, memberCardType);
            TextViewBindingAdapter.setText(this.cardUserPhoneText, card_user_phone);
        }
    }

    @android.support.annotation.NonNull
    public static IncludeOrderDetailsBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static IncludeOrderDetailsBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates include_order_details and returns this binding for its root.
        return (IncludeOrderDetailsBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.include_order_details, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static IncludeOrderDetailsBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static IncludeOrderDetailsBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind so the root tag is
        // checked.
        return bind(inflater.inflate(R.layout.include_order_details, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static IncludeOrderDetailsBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static IncludeOrderDetailsBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Only the root of include_order_details carries this tag; any other view throws, and the
        // message includes the tag that was found.
        if (!"layout/include_order_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeOrderDetailsBinding(bindingComponent, view);
    }
}
