/*
 * Collects a free amount in a bottom-anchored window with its own keypad, then hands it on as an
 * empty order. The entered text is stored as the note of an EmptyOrderInfo in the shared
 * OrderSession, after which PaymentActivity starts and this screen finishes. A non-empty amount
 * must be positive after scaling to two decimals; empty input is passed on unchecked.
 */
package com.velritia.cashiercounter.feature.pay.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseActivity;
import com.velritia.cashiercounter.base.ViewClickListener;

import app.databinding.SimplePaymentBinding;

import app.order.EmptyOrderInfo;
import app.order.OrderSession;

import app.util.DecimalUtil;
import app.util.DensityUtils;

public class SimplePaymentActivity extends BaseActivity implements ViewClickListener {


    private SimplePaymentBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_simple_payment);
        binding.setPresenter(this);
        initViews();
    }

    private void initViews() {
        // Touching outside the window closes it without creating an order.
        setFinishOnTouchOutside(true);
        // The custom keypad types into moneyEdit instead of the system keyboard.
        binding.keyboardView.setEditText(binding.moneyEdit);
        binding.moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing "." alone becomes "0.", so the text always starts with a digit.
                if (TextUtils.equals(".", s.toString())) {
                    s.insert(0, "0");
                }
            }
        });
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_pay:
                // verify money
                String money = binding.moneyEdit.getText().toString();
                if (!TextUtils.isEmpty(money)) {
                    float amount = DecimalUtil.toFloatScaled(money, 2);
                    // Zero or negative amounts such as "0" or "0.00" stop here with a toast and no
                    // navigation.
                    if (DecimalUtil.compareFloat(amount, 0F) <= 0) {
                        showToast("请输入正确的金额");
                        return;
                    }
                    // Example: "12." is completed to "12.0" before it is stored.
                    if (money.endsWith(".")) {
                        money += "0";
                    }
                }

                EmptyOrderInfo info = new EmptyOrderInfo();
                info.setNote(money);

                // The order info is stored in the session before the next screen starts.
                OrderSession.getInstance().setInfo(info);
                startActivity(new Intent(this, PaymentActivity.class));
                // Finishing removes this screen, so going back from payment does not return to it.
                finish();
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        // The window is resized once attached: full width, 329dp tall, anchored at the bottom.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DensityUtils.dp2px(this, 329);
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }
}
