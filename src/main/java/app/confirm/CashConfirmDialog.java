/*
 * Shows a cash-payment confirmation with the paid amount and the change, and reports the cashier's
 * choice to an optional callback. newInstance puts both strings in the arguments bundle.
 * onCreateDialog inflates the layout and calls bindData, which reads them back and prefixes each
 * with a yuan sign. Either button notifies the callback, if one is set, and then dismisses the
 * dialog.
 */
package app.confirm;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseDialogFragment;
import com.velritia.cashiercounter.base.ViewClickListener;

import app.databinding.CashConfirmDialogBinding;

/**
 * 收现金确认对话框
 */
public class CashConfirmDialog extends BaseDialogFragment implements ViewClickListener {

  private CashConfirmDialogBinding binding;

  /**
   * The amounts are shown exactly as passed, so any formatting must happen before this call:
   * "12.50" displays as "￥ 12.50".
   */
  public static CashConfirmDialog newInstance(String payAmount, String change) {
    CashConfirmDialog dialog = new CashConfirmDialog();
    Bundle args = new Bundle();
    args.putString("payAmount", payAmount);
    args.putString("change", change);
    dialog.setArguments(args);
    return dialog;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_cash_confirm, null, false);
    Dialog dialog = getDialog();
    dialog.setContentView(binding.getRoot());
    bindData();
    return dialog;
  }

  private void bindData() {
    String payAmount = getArguments().getString("payAmount");
    String change = getArguments().getString("change");

    binding.payText.setText(String.format("￥ %s", payAmount));
    binding.changeText.setText(String.format("￥ %s", change));

    binding.setPresenter(this);
  }

  private DialogActionListener<Boolean> resultCallback;

  /**
   * The callback is held only in this field, not in the arguments, so a recreated fragment starts
   * with no callback.
   */
  public void setResultCallback(DialogActionListener<Boolean> resultCallback) {
    this.resultCallback = resultCallback;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Any other view id falls through both branches and leaves the dialog open.
    if (id == R.id.btn_cancel) {
      if (resultCallback != null) {
        resultCallback.onNegative();
      }
      dismiss();
    } else if (id == R.id.btn_confirm) {
      if (resultCallback != null) {
        resultCallback.onPositive(true);
      }
      dismiss();
    }
  }
}
