/*
 * Drives the checkout screen: it reads the current order from OrderSession, shows the item count,
 * bill total and amount due, and recomputes the due amount and cash change as the cashier types a
 * discount or a tendered sum. Each due amount it displays goes through formatAmount, which floors
 * it to whole units or one decimal by the store's ignore type. The mode in payType (5 member card,
 * 7 cash, 8 scan code) is changed through setPayType or onMemberVerified and decides which checks
 * run before submitPayment calls CashierApi.pay. On success it posts PaymentDoneEvent, prints,
 * clears the customer display and opens PaymentResultActivity with the parsed response.
 */
package com.velritia.cashiercounter.feature.pay.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.alibaba.fastjson.JSON;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseDialogFragment;
import com.velritia.cashiercounter.base.BaseFragment;
import com.velritia.cashiercounter.base.ResponseObserver;
import com.velritia.cashiercounter.base.SimpleObserver;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.response.GoodsItem;
import com.velritia.cashiercounter.domain.response.RespPayment;
import com.velritia.cashiercounter.domain.response.RespVerifyMemberBean;
import com.velritia.cashiercounter.feature.pay.activity.PaymentActivity;
import com.velritia.cashiercounter.feature.pay.activity.PaymentResultActivity;
import com.google.gson.JsonElement;

import api.CashierApi;

import app.confirm.CashConfirmDialog;

import app.data.AppSession;

import app.databinding.PayBinding;

import app.order.OrderInfo;
import app.order.OrderSession;

import app.util.AdjustableDecimalFilter;
import app.util.ClickThrottle;
import app.util.DecimalUtil;

import app.printer.PrintManager;

import peripheral.DisplayController;

import app.event.PaymentDoneEvent;

import app.rx.IoScheduler;
import app.rx.RxSchedulers;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;

/**
 * Must be hosted by PaymentActivity, since submitPayment casts getActivity() to it.
 */
public class PaymentFragment extends BaseFragment implements ViewClickListener {

    /**
     * Set in onCreateView; every listener and helper reads views through it, so none may run
     * before the view is inflated.
     */
    private PayBinding binding;

    // 5:会员卡 7:现金 8:扫码支付
    private int payType = 7;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pay, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are registered before the amounts are first filled in, so the setText calls in
        // setupAmountViews already fire the watchers.
        bindListeners();
    }

    private void bindListeners() {
        binding.setClickHandler(this);

        // 优惠金额
        binding.discountEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The order's note value is used as the bill total throughout this class.
                OrderInfo o = OrderSession.getInstance().getInfo();

                // 优惠后价格
                String payAmount = DecimalUtil.subtractStrings(o.getNote(), s.toString(), 2);

                // 根据设置的格式化后的价格
                String payAmountFormat = formatAmount(payAmount);

                // Writing moneyEdit fires its own watcher, so the tendered sum follows the new due
                // amount and the change returns to zero.
                binding.payAmountText.setText(payAmountFormat);
                binding.moneyEdit.setText(payAmountFormat);
                DisplayController.getInstance().showLine3(payAmountFormat);
            }
        });
        // Each editable field, on gaining focus, becomes the target of the on-screen keyboard.
        binding.discountEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                binding.keyboard.setEditText(binding.discountEdit);
            }
        });

        // 支付金额
        binding.moneyEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                OrderInfo o = OrderSession.getInstance().getInfo();

                // The due amount is rebuilt from the bill and discount rather than read from
                // payAmountText. Example with ignore type 2: bill 25.47, no discount, due 25.4;
                // tendering 30 gives change 4.60.
                String payAmount = DecimalUtil.subtractStrings(o.getNote(), binding.discountEdit.getText().toString(), 2);
                String payAmountFormat = formatAmount(payAmount);

                String changeText = DecimalUtil.subtractStrings(s.toString(), payAmountFormat, 2);
                binding.changeText.setText(changeText);
            }
        });
        binding.moneyEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                binding.keyboard.setEditText(binding.moneyEdit);
            }
        });

        // 付款码
        binding.inputEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Submits on the IME done action or on a key event carrying Enter.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                // An empty code is ignored and rapid repeats are dropped; returning true consumes
                // the action either way.
                if (TextUtils.isEmpty(binding.inputEdit.getText().toString())) return true;
                if (ClickThrottle.isRapidClick()) return true;
                submitPayment();
                return true;
            }
            return false;
        });
        binding.inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.keyboard.setEditText(binding.inputEdit);
                }
            }
        });

        // payType starts at 7, so the screen opens in cash mode with moneyEdit focused.
        switchPayType(payType);
        setupAmountViews();
    }

    /**
     * 初始化优惠前数量和需支付金额
     */
    private void setupAmountViews() {
        OrderInfo o = OrderSession.getInstance().getInfo();

        // Without spec lines the count is shown as the fixed text "1.00份".
        if (o.getSpecs() == null) {
            binding.billNumText.setText("1.00份");
        } else {
            // Spec counts are summed to 3 decimals on the IO scheduler and shown on the main
            // thread; counts 1.5 and 2 give 3.5.
            Observable.just(o.getSpecs())
                    .subscribeOn(IoScheduler.io())
                    .map(goodsItems -> {
                        String billNumText = "0";
                        for (GoodsItem.SpecDataBean item : goodsItems) {
                            billNumText = DecimalUtil.addStrings(item.getCount(), billNumText, 3);
                        }

                        return billNumText;
                    })
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(new SimpleObserver<String>() {
                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull String billNumText) {
                            binding.billNumText.setText(billNumText);
                        }
                    });
        }

        String billAmountText = o.getNote();
        binding.billAmountText.setText(billAmountText);

        String payAmountText = formatAmount(billAmountText);
        binding.payAmountText.setText(payAmountText);

        binding.moneyEdit.setText(payAmountText);
        DisplayController.getInstance().showLine3(payAmountText);

        // The discount field is capped by the formatted due amount as returned by toFloatScaled;
        // the tendered field gets a filter with no maximum set.
        AdjustableDecimalFilter filter = new AdjustableDecimalFilter();
        filter.setMaxValue(DecimalUtil.toFloatScaled(payAmountText, 2));
        binding.discountEdit.setFilters(new InputFilter[]{filter});

        binding.moneyEdit.setFilters(new InputFilter[]{new AdjustableDecimalFilter()});
    }

    /**
     * 格式化支付金额
     * @param payAmount 支付金额
     * @return 格式化后的支付金额
     */
    private String formatAmount(String payAmount) {
        // Ignore type 1 floors to a whole number and 2 to one decimal; any other value returns the
        // input unchanged. Example 25.47: type 1 gives 25, type 2 gives 25.4. Floor rounds toward
        // negative infinity, so -3.45 under type 1 gives -4. With type 1 or 2 the input must be
        // numeric or BigDecimal throws NumberFormatException.
        switch (AppSession.getInstance().getStoreInfo2().getIgnoreType()) {
            case 1:
                payAmount = new BigDecimal(payAmount).setScale(0, BigDecimal.ROUND_FLOOR).toString();
                break;
            case 2:
                payAmount = new BigDecimal(payAmount).setScale(1, BigDecimal.ROUND_FLOOR).toString();
                break;
        }
        return payAmount;
    }

    /**
     * 更新需支付金额，会员支付时会更新余额
     */
    private void updateAmount() {
        // 更新需支付金额
        String billAmountText = binding.billAmountText.getText().toString();
        String payAmountText;

        // Member mode ignores discountEdit and needs member already set. The card discount is on a
        // ten-point scale: bill 100 times 8.5 gives 850.00, times 0.1 gives 85.00.
        if (payType == 5) {
            String member_discount = DecimalUtil.multiplyStrings(billAmountText, member.getCard_info_discount(), 2);
            payAmountText = DecimalUtil.multiplyStrings(member_discount, "0.1", 2);
            payAmountText = formatAmount(payAmountText); // 此时支付金额要符合系统设置

            // The balance may go negative here; submitPayment reads this text and blocks the
            // payment when it is below zero.
            String balance = DecimalUtil.subtractStrings(member.getCard_amount(), payAmountText, 2);
            binding.payMember.tvBalance.setText(balance);
        } else {
            // Same rule as the discount watcher, but moneyEdit is left untouched.
            payAmountText = DecimalUtil.subtractStrings(billAmountText, binding.discountEdit.getText().toString(), 2);
            payAmountText = formatAmount(payAmountText); // 此时支付金额要符合系统设置
        }

        binding.payAmountText.setText(payAmountText);
        DisplayController.getInstance().showLine3(payAmountText);
    }

    /**
     * 切换支付方式
     * @param type 支付方式
     */
    private void switchPayType(int type) {
        binding.setPayType(type);

        // The amount is recalculated before the title and focus change, so it reflects the new
        // mode.
        updateAmount();

        switch (type) {
            case 5:
                binding.titleText.setText("会员卡");
                break;

            case 7:
                binding.titleText.setText("现金");
                binding.moneyEdit.requestFocus();
                break;

            case 8:
                binding.titleText.setText("扫码支付");
                // Clears any earlier code so a fresh scan starts empty.
                binding.inputEdit.setText("");
                binding.inputEdit.setVisibility(View.VISIBLE);
                binding.inputEdit.requestFocus();
                break;
        }
    }

    /**
     * 提交支付
     */
    private void submitPayment() {
        OrderInfo order = OrderSession.getInstance().getInfo();
        String payAmount = binding.discountEdit.getText().toString();
        String inputText = ((PaymentActivity) getActivity()).getInputText();
        // mix is 1 when the order yields no create-order beans, otherwise 0.
        int mix = order.toCreateOrderBeans() == null ? 1 : 0;
        String type = null;
        String code = null;
        String phone = null;
        String mcode = null;
        if(payType == 5){
            if (member != null) {
                phone = member.getPhone();
                mcode = member.getCode();
            }
            String balance = binding.payMember.tvBalance.getText().toString();
            // A member balance below zero, as computed in updateAmount, stops the payment before
            // any request is sent.
            if(DecimalUtil.compareNumeric(balance, "0") < 0){
                showToast("会员卡余额不足，请充值");
                return;
            }
            type = "5";
        }
        else if(payType == 7){
            type = "7";
        }
        else if(payType == 8){
            // Scan mode sends only the code and leaves type null.
            code = binding.inputEdit.getText().toString();
        }

        // type 5:会员卡 7:现金

        CashierApi.pay(type, order.getNote(), binding.payAmountText.getText().toString(), code, payAmount, phone, mcode, inputText, order.toCreateOrderBeans(), mix)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    protected void onSuccess(JsonElement result) {
                        EventBus.getDefault().post(new PaymentDoneEvent());

                        RespPayment respPayment = JSON.parseObject(result.toString(), RespPayment.class);

                        // The final flag is true only in cash mode.
                        PrintManager.printOrder(respPayment.getCash_order(), respPayment.getCate_order_info(), PrintManager.getPrintCount(), payType == 7);

                        DisplayController.getInstance().clearDisplay();

                        Intent intent = new Intent(PaymentFragment.this.getContext(), PaymentResultActivity.class);
                        intent.putExtra("order", respPayment);
                        PaymentFragment.this.startActivity(intent);
                        // The host activity is finished so the result screen replaces the payment
                        // flow.
                        PaymentFragment.this.getActivity().finish();
                    }
                });

    }

    /**
     * Entry point for the host to change mode; stores the type, then refreshes title, focus and
     * amounts.
     */
    public void setPayType(int type) {
        payType = type;

        switchPayType(type);
    }

    @Override
    public void onClick(View view) {
        // Cash mode first rejects negative change, then asks for confirmation; other modes
        // throttle repeated clicks and submit at once.
        if (view.getId() == R.id.btn_check_out) {
            if (7 == payType) {
                String change = binding.changeText.getText().toString();
                if (DecimalUtil.compareNumeric(change, "0") < 0) {
                    showToast("请检查支付金额");
                    return;
                }

                verifyThenPay();
            } else {
                if (ClickThrottle.isRapidClick()) return;
                submitPayment();
            }
        }
    }

    /**
     * Shows the due amount and change for confirmation; only the positive answer submits, a
     * negative answer does nothing.
     */
    private void verifyThenPay() {
        String text = binding.payAmountText.getText().toString();
        String changeText = binding.changeText.getText().toString();

        CashConfirmDialog dialog = CashConfirmDialog.newInstance(text, changeText);
        dialog.show(getChildFragmentManager(), "");

        dialog.setResultCallback(new BaseDialogFragment.DialogActionListener<Boolean>() {
            @Override
            public void onPositive(Boolean result) {
                submitPayment();
            }

            @Override
            public void onNegative() {

            }
        });
    }

    /**
     * Assigned only in onMemberVerified and read by member-mode calculations and submission.
     */
    private RespVerifyMemberBean member;

    /**
     * Enters card mode without switchPayType; member is stored before updateAmount because the
     * calculation reads its discount and card amount.
     */
    public void onMemberVerified(RespVerifyMemberBean member) {
        payType = 5;
        this.member = member;

        binding.setPayType(5);
        binding.payMember.setMember(member);
        updateAmount();
        binding.titleText.setText("会员卡");
    }

    /**
     * Empty before and during callbacks, so the anonymous watchers above override only
     * afterTextChanged.
     */
    abstract static class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
