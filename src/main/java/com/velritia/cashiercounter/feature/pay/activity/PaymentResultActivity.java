/*
 * Displays the result of a completed payment passed in the "order" intent extra and lets the user
 * print it. bindData fills amounts, store name, pay type, order number and pay time from the cash
 * order, and the customer name and avatar only when fan info is present. The payment is kept in a
 * field so the print button can reuse its cash order and cate order info.
 */
package com.velritia.cashiercounter.feature.pay.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.response.Order;
import com.velritia.cashiercounter.domain.response.RespFansInfo;
import com.velritia.cashiercounter.domain.response.RespPayment;

import app.data.AppSession;

import app.databinding.ActivityPaymentResultBinding;

import app.util.DateHelper;
import app.util.ImageLoader;

import app.printer.PrintManager;

public class PaymentResultActivity extends AppCompatActivity implements ViewClickListener {


    private ActivityPaymentResultBinding binding;
    private RespPayment payment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_payment_result);
        bindData();
    }

    private void bindData() {
        binding.setPresenter(this);
        // The extra is required; bindData dereferences the payment and its cash order without
        // checks.
        payment = getIntent().getParcelableExtra("order");

        Order order = payment.getCash_order();
        RespFansInfo fansInfo = payment.getFans_info();

        // Total and sum amounts are shown as returned, each prefixed with the yuan sign.
        binding.amountView.setText(String.format("￥%s", order.getTotal_amount()));
        binding.amount1View.setText(String.format("￥%s", order.getSum_amount()));
        binding.storeNameView.setText(AppSession.getInstance().getStore().getStore_name());
        binding.orderTypeView.setText(order.getPay_type_name());
        binding.orderNoView.setText(order.getOrder_no());
        // pay_time is treated as seconds since the epoch.
        String payTime = DateHelper.formatEpochSeconds(order.getPay_time());
        binding.orderTimeView.setText(payTime);

        // Without fan info the name and avatar views keep their layout defaults.
        if (fansInfo != null) {
            binding.usernameView.setText(fansInfo.getNick_name());
            // The avatar is loaded only for a non-empty URL, with avatar_store as the placeholder.
            if (!TextUtils.isEmpty(fansInfo.getHead_img())) {
                ImageLoader.loadImage(fansInfo.getHead_img(), R.mipmap.avatar_store, binding.userIcon);
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.od_print:
                PrintManager.printOrder(payment.getCash_order(), payment.getCate_order_info(),
                        1);
                break;
        }

    }
}
