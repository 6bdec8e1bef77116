/*
 * Collects an email address and asks the server to email a report chosen by the integer "type"
 * argument: type 1 calls exportSaleTotalList, type 2 calls exportStockLog and type 3 calls
 * exportStockList. bindData shows the time range from the arguments, hides it for type 3, and
 * prefills the address last saved under "RecordEmail". Confirm saves the typed address before
 * sending. All three requests share requestCallback, which closes the dialog on success or shows
 * the server message under the email field on failure.
 */
package app.statement;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import api.CashierApi;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseDialogFragment;
import com.velritia.cashiercounter.base.ResponseObserver;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.widget.ToastUtil;
import com.google.gson.JsonElement;

import app.databinding.DialogStatementEmailBinding;
import app.rx.RxSchedulers;
import app.util.ErrorLogger;
import app.util.CashierPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 发送电子邮件对话框
 */

public class EmailStatementDialog extends BaseDialogFragment implements ViewClickListener {

  private DialogStatementEmailBinding binding;

  /**
   * These are raw strings from the arguments, parsed only by the two time-filtered reports.
   */
  private String startTime;
  private String endTime;

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_statement_email, null, false);
    Dialog dialog = getDialog();
    dialog.setContentView(binding.getRoot());
    bindData();
    return dialog;
  }

  private void bindData() {
    if (getArguments() != null) {
      // Type 3 sends no times, so the range line is hidden.
      if (getArguments().getInt("type") == 3) {
        binding.timeText.setVisibility(View.GONE);
      }
      startTime = getArguments().getString("stime");
      endTime = getArguments().getString("etime");
      binding.timeText.setText(String.format("%s - %s", startTime, endTime));
    }
    binding.setPresenter(this);

    // Prefills the address saved on the last confirm, or leaves the field empty if there is none.
    String email = CashierPrefs.getString2("RecordEmail", "");
    binding.emailEdit.setText(email);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_cancel:
        dismiss();
        break;
      case R.id.btn_confirm:
        String email = binding.emailEdit.getText().toString().trim();
        int type = getArguments().getInt("type");
        // The address is saved before the type is checked, so it is remembered even for a type
        // outside 1 to 3, which sends nothing.
        CashierPrefs.saveString("RecordEmail", email);
        if (type == 1) {
          sendClassReport(email);
        } else if (type == 2) {
          sendCutReport(email);
        } else if (type == 3) {
          sendFoodReport(email);
        }

        break;
    }
  }

  /**
   * 销售分类日报
   */
  private void sendClassReport(String email) {
    // Times are read as minute-precision strings in the device's zone, in which the screens write
    // them. A missing or unparsable start or end throws here, the catch below logs it, and nothing
    // is sent.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    format.setTimeZone(TimeZone.getDefault());

    try {
      // Without arguments, nothing is sent.
      if (getArguments() == null) return;
      String classId = getArguments().getString("classId");

      Date startDate = format.parse(startTime);
      Date endDate = format.parse(endTime);

      // Times go out as whole Unix seconds, with the milliseconds dropped: 90,500 ms becomes 90.
      CashierApi.exportSaleTotalList(classId, startDate.getTime() / 1000, endDate.getTime() / 1000, email)
        .observeOn(RxSchedulers.mainThread())
        .subscribe(requestCallback);
    } catch (Exception e) {
      ErrorLogger.log(e);
    }
  }

  /**
   * 切菜日报
   */
  private void sendCutReport(String email) {
    // Uses the same pattern and zone as the class report, so both reports read the shown range the
    // same way.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    format.setTimeZone(TimeZone.getDefault());

    try {
      if (getArguments() == null) return;
      String foodName = getArguments().getString("foodName");
      String cuid = getArguments().getString("cuid");
      // Bundle.getInt gives 0 when no cutType was passed.
      int cutType = getArguments().getInt("cutType");

      Date startDate = format.parse(startTime);
      Date endDate = format.parse(endTime);

      // Same second conversion as the class report, plus the food, cuid and cutType filters.
      CashierApi.exportStockLog(foodName, cuid, cutType, startDate.getTime() / 1000, endDate.getTime() / 1000, email)
        .observeOn(RxSchedulers.mainThread())
        .subscribe(requestCallback);
    } catch (Exception e) {
      ErrorLogger.log(e);
    }
  }

  /**
   * 库存
   */
  private void sendFoodReport(String email) {
    try {
      // No times are sent here, which matches the hidden range line for type 3. Only foodName and
      // classId filter the list.
      if (getArguments() == null) return;
      String foodName = getArguments().getString("foodName");
      String classId = getArguments().getString("classId");

      CashierApi.exportStockList(foodName, classId, email)
        .observeOn(RxSchedulers.mainThread())
        .subscribe(requestCallback);
    } catch (Exception e) {
      ErrorLogger.log(e);
    }
  }

  //------------API-------------------------------

  private ResponseObserver requestCallback = new ResponseObserver(this) {
    // This callback is shared by all three reports, so success and failure look the same whichever
    // report was sent.
    @Override
    protected void onSuccess(JsonElement data) {
      EmailStatementDialog.this.dismiss();
      ToastUtil.show(EmailStatementDialog.this.getContext(), "邮件将在五分钟之内发送到您的邮箱，请耐心等待");
    }

    @Override
    protected void showError(String message) {
      // The dialog stays open for another try, and nothing here hides the error line again once it
      // is shown.
      EmailStatementDialog.this.hideLoading();
      binding.errorEmailText.setVisibility(View.VISIBLE);
      binding.errorEmailText.setText(message);
    }
  };
}
