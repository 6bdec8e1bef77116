/*
 * Bottom-anchored number entry dialog. The caller sets a starting amount, a maximum value with
 * decimal places, and a label text, then shows the dialog. onCreate inflates the layout, binds the
 * views, and setupWindow applies those stored settings, so setters called after the first show do
 * not reach the views. Typing goes through NumKeyboardView into the EditText. The confirm button
 * hands the raw text to the OnSureListener before dismissing.
 */
package com.velritia.cashiercounter.feature.main.bill.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.widget.NumKeyboardView;

import app.util.ErrorLogger;

import app.util.DecimalInputFilter;
import app.util.DensityUtils;

public class NumberInputDialog extends Dialog {

    @BindView(R.id.et_money)
    EditText tvNum;
    @BindView(R.id.view_keyboard)
    NumKeyboardView keyboardView;
    @BindView(R.id.btn_pay)
    Button btnConfirm;
    @BindView(R.id.tv_signal)
    TextView tvSignal;
    /**
     * Held until setupWindow runs; 0 leaves the field empty so the hint shows.
     */
    private float amount;
    private OnSureListener listener;
    private InputFilter filter;
    private int pointLen;
    private String signalText;

    public NumberInputDialog(@NonNull Context context) {
        this(context, R.style.dialog_custom);
    }

    public NumberInputDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected NumberInputDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Parse failures thrown by the listener are logged rather than propagated. The dialog is
     * dismissed in every case, including when no listener is set.
     */
    @OnClick(R.id.btn_pay)
    void onSure() {
        if (listener != null) {
            try {
                listener.onSure(tvNum.getText().toString());
            } catch (NumberFormatException e) {
                ErrorLogger.log(e);
            }
        }
        dismiss();
    }

    public void setSignal(String signal){
        this.signalText = signal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        assert dialogWindow != null;

        dialogWindow.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.activity_simple_payment);
        // Must follow setContentView, because the binding looks views up under the window's decor
        // view; setupWindow then relies on the bound fields.
        ButterKnife.bind(this);

        setupWindow(dialogWindow);
    }

    private void setupWindow(Window dialogWindow) {
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = DensityUtils.dp2px(getContext(), 329);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setAttributes(p);
        // Keeps the system keyboard hidden, since input comes from keyboardView, which is pointed
        // at the field on the next line.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        keyboardView.setEditText(tvNum);
        if (filter != null) {
            tvNum.setFilters(new InputFilter[]{filter});
        }
        // For example, amount 12.5 becomes "12.5" with the cursor placed after the last character.
        if (amount != 0) {
            String num = String.valueOf(amount);
            tvNum.setText(num);
            tvNum.setSelection(num.length());
        }

        btnConfirm.setText("确认");
        tvNum.setHint("请输入数量");
        if (!TextUtils.isEmpty(signalText)){
            tvSignal.setText(signalText);
        }
        if (pointLen != 0) {
            keyboardView.setPointLen(pointLen);
        }
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    /**
     * @param maxValue 最大金额
     */
    public void setMaxValue(float maxValue, int pLen) {
        // Out-of-range limits fall back to 1000000, so both -5 and 2500000 become 1000000. pLen
        // sets the decimal places that both the filter and, later in setupWindow, the keyboard
        // allow.
        if (maxValue < 0 || maxValue > 1000000) {
            maxValue = 1000000f;
        }
        DecimalInputFilter filter = new DecimalInputFilter(pLen);
        filter.setMaxValue(maxValue);
        this.filter = filter;
        pointLen = pLen;

    }

    public void setOnSureListener(OnSureListener listener) {
        this.listener = listener;
    }

    public interface OnSureListener {
        void onSure(String inputAmount);
    }
}
