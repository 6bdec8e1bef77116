/*
 * Hosts a PaymentFragment and feeds it the chosen payment type from a radio group, plus member
 * verification through a dialog. Cash and QR code radios update the fragment directly and remember
 * the choice in checkedRadioId; tapping the member radio opens MemberVerifyDialog, and cancelling
 * re-checks the remembered radio. A successful verification is passed to the fragment. A character
 * counter tracks the remarks field, whose text other code can read through getInputText.
 */
package com.velritia.cashiercounter.feature.pay.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseActivity;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.response.RespVerifyMemberBean;
import com.velritia.cashiercounter.feature.pay.fragment.PaymentFragment;

import app.databinding.ActivityPaymentBinding;

import app.confirm.MemberVerifyDialog;

import java.util.Locale;

public class PaymentActivity extends BaseActivity implements ViewClickListener {

    private ActivityPaymentBinding binding;
    private PaymentFragment paymentFragment;
    /**
     * Last radio chosen among cash and QR code, starting at cash; used to undo a cancelled member
     * selection.
     */
    private int checkedRadioId = R.id.radio_cash;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_payment);
        initViews();
    }

    private void initViews() {
        binding.setPresenter(this);
        // The fragment comes from the layout, so it exists before the radio listener can fire.
        paymentFragment = (PaymentFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_pay);

        // payment type selector
        binding.payTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {

            // Only these two ids change the pay type and checkedRadioId; the member radio is
            // handled in onClick instead.
            switch (checkedId) {
                case R.id.radio_cash:
                    checkedRadioId = checkedId;
                    paymentFragment.setPayType(7);
                    break;
                case R.id.radio_qrcode:
                    checkedRadioId = checkedId;
                    paymentFragment.setPayType(8);
                    break;
            }
        });

        binding.remarksEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int count = s.length();
                // Example: 12 characters show "12/50"; the counter displays the length but does
                // not limit it.
                binding.countView.setText(String.format(Locale.CHINA, "%d/50", count));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.radio_member:
                MemberVerifyDialog dialog = new MemberVerifyDialog(this);
                dialog.setListener(new MemberVerifyDialog.VerifyListener() {
                    @Override
                    public void onCancel() {
                        // Restores the radio checked before the member radio was tapped.
                        binding.payTypeGroup.check(checkedRadioId);
                    }

                    @Override
                    public void onVerified(RespVerifyMemberBean memberBean) {

                        paymentFragment.onMemberVerified(memberBean);
                        binding.secondButton.setChecked(true);
                    }
                });
                dialog.show();
                break;
        }
    }

    public String getInputText() {
        return binding.remarksEdit.getText().toString();
    }
}
