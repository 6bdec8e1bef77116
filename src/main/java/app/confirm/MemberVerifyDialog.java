/*
 * Verifies a member by phone number and SMS code. The cashier types a phone number and requests a
 * code, and a successful send starts a countdown that disables the send view for SMS_WAIT_TIME
 * seconds. Submitting the code parses the response data into a RespVerifyMemberBean, adds the
 * typed code, hands the bean to the listener and dismisses. Errors from either request appear
 * under the matching field. The countdown's subscription is kept in a field so that onStop can
 * dispose of it.
 */
package app.confirm;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import api.CashierApi;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseSimpleDialog;
import com.velritia.cashiercounter.base.ResponseObserver;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.response.RespVerifyMemberBean;
import com.google.gson.JsonElement;

import app.databinding.MemberConfirmDialogBinding;

import app.rx.IoScheduler;
import app.rx.RxSchedulers;

import io.reactivex.functions.Function;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MemberVerifyDialog extends BaseSimpleDialog implements ViewClickListener {

  private MemberConfirmDialogBinding binding;

  private VerifyListener listener;

  /**
   * Stays null until a code has been sent, and is set in onSubscribe.
   */
  private io.reactivex.disposables.Disposable countdownDisposable;

  public MemberVerifyDialog(Context context) {
    super(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_member_confirm, null, false);

    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    setContentView(binding.getRoot(), params);

    Window window = getWindow();
    if (window != null) {
      // measure(0, 0) measures the content with no size limits, and the window is then sized to
      // that result so it wraps the content.
      binding.getRoot().measure(0, 0);
      window.setLayout(binding.getRoot().getMeasuredWidth(), binding.getRoot().getMeasuredHeight());
    }

    setupListeners();
  }

  private void setupListeners() {
    // A stray tap outside the dialog cannot close it in the middle of a verification.
    setCanceledOnTouchOutside(false);

    binding.setListener(this);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.btn_sms) {
      requestVerifyCode();
    } else if (id == R.id.btn_right) {
      verifyMember();
    } else if (id == R.id.btn_left) {
      if (listener != null) {
        listener.onCancel();
      }
      dismiss();
    }
  }

  private void requestVerifyCode() {
    String phone = binding.phoneEdit.getText().toString();
    // Only the length is checked: "0123456789", which has ten digits, is rejected here before any
    // request is made.
    if (TextUtils.isEmpty(phone) || phone.length() != 11) {
      binding.phoneError.setText("手机号不合法");
      return;
    }

    binding.phoneError.setText("");
    CashierApi.sendMemberPayCode(phone)
      .observeOn(RxSchedulers.mainThread())
      .subscribe(new ResponseObserver(this) {
        @Override
        protected void onSuccess(JsonElement data) {
          binding.phoneError.setText("");
          MemberVerifyDialog.this.showToast("短信发送成功");
          // This runs only after the server confirms the send, so a failed request starts no
          // countdown.
          startCountdown();
        }

        @Override
        protected void showError(String message) {
          MemberVerifyDialog.this.hideLoading();
          binding.phoneError.setText(message);
        }
      });
  }

  private void verifyMember() {
    // Both fields are sent as typed, with no local check. A rejection arrives through showError
    // and is shown under the code field.
    CashierApi.checkMemberPayVerifyCode(binding.phoneEdit.getText().toString(), binding.smsEdit.getText().toString())
      .observeOn(RxSchedulers.mainThread())
      .subscribe(new ResponseObserver(MemberVerifyDialog.this) {
        @Override
        protected void onSuccess(JsonElement data) {
          binding.smsError.setText("");
          if (listener != null) {
            // Parsing runs only when a listener is set. The typed code is stored on the bean so
            // the listener receives it together with the parsed data.
            RespVerifyMemberBean verifyBean = com.alibaba.fastjson.JSON.parseObject(data.toString(), RespVerifyMemberBean.class);
            verifyBean.setCode(binding.smsEdit.getText().toString());
            listener.onVerified(verifyBean);
          }
          MemberVerifyDialog.this.dismiss();
        }

        @Override
        protected void showError(String message) {
          MemberVerifyDialog.this.hideLoading();
          binding.smsError.setText(message);
        }
      });
  }

  private void startCountdown() {
    // interval emits 0, 1, 2, and so on, one second apart. take stops after 60 values, and map
    // turns them into 60, 59, down to 1. onSubscribe already shows "60s" and the first tick shows
    // it again. onComplete replaces the last tick's "1s" at once, so the label returns about 60
    // seconds after the send.
    Observable.interval(1, TimeUnit.SECONDS)
      .take(SMS_WAIT_TIME)
      .map(new Function<Long, Long>() {
        @Override
        public Long apply(@NonNull Long aLong) throws Exception {
          return SMS_WAIT_TIME - aLong;
        }
      })
      .subscribeOn(IoScheduler.io())
      .observeOn(RxSchedulers.mainThread())
      .subscribe(new Observer<Long>() {
        @Override
        public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
          countdownDisposable = d;
          // The view stays disabled for the whole wait and is re-enabled only in onComplete.
          binding.sendSmsView.setEnabled(false);
          binding.sendSmsView.setText(SMS_WAIT_TIME + "s");
        }

        @Override
        public void onNext(@NonNull Long aLong) {
          binding.sendSmsView.setText(String.format(Locale.CHINA, "%ds", aLong));
        }

        @Override
        public void onError(@NonNull Throwable e) {
        }

        @Override
        public void onComplete() {
          binding.sendSmsView.setText("验证码");
          binding.sendSmsView.setEnabled(true);
        }
      });
  }

  @Override
  protected void onStop() {
    super.onStop();
    // onStop runs on dismiss, and each use builds a new dialog, so the countdown just ends here.
    if (countdownDisposable != null) {
      countdownDisposable.dispose();
    }
  }

  public void setListener(VerifyListener listener) {
    this.listener = listener;
  }

  /**
   * This is both the number of ticks taken and the value they count down from.
   */
  private static final long SMS_WAIT_TIME = 60;

  /**
   * onCancel comes from the left button. onVerified comes from a successful check, just before the
   * dialog dismisses.
   */
  public interface VerifyListener {
    void onCancel();

    void onVerified(RespVerifyMemberBean verifyBean);
  }
}
