/*
 * Offers three roles as buttons. A click stores the chosen role both in the AppSession singleton
 * and in the LoginEvent passed in as an argument, then dismisses the dialog. An optional listener
 * is notified when the dialog's view is destroyed.
 */
package app.dialog;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.emuation.Role;
import com.velritia.cashiercounter.feature.login.LoginEvent;

import app.data.AppSession;
import app.databinding.DialogRoleBinding;

public class RoleDialog extends DialogFragment implements ViewClickListener {

  public interface RoleChangeListener {

    void onRoleChanged();
  }

  private RoleChangeListener listener;

  /**
   * The same object is bound to the layout and changed on click, so the bound view sees the new
   * role.
   */
  private LoginEvent loginEvent;

  public static RoleDialog newInstance(LoginEvent loginEvent) {
    RoleDialog fragment = new RoleDialog();
    Bundle args = new Bundle();
    args.putParcelable("current_role", loginEvent);
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    DialogRoleBinding binding =
        DataBindingUtil.inflate(inflater, R.layout.dialog_role, null, false);
    loginEvent = getArguments().getParcelable("current_role");
    binding.setLoginEvent(loginEvent);
    binding.setPresenter(this);
    return binding.getRoot();
  }

  /**
   * The dialog is dismissed after any click, including ids that match no case.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rb_main:
        AppSession.getInstance().setRole(Role.MAIN_STORE);
        loginEvent.setRole(Role.MAIN_STORE);
        break;
      case R.id.rb_cashier:
        AppSession.getInstance().setRole(Role.CASHIER);
        loginEvent.setRole(Role.CASHIER);
        break;
      case R.id.rb_sub:
        AppSession.getInstance().setRole(Role.SUB_STORE);
        loginEvent.setRole(Role.SUB_STORE);
        break;
    }
    dismiss();
  }

  /**
   * Runs on every view teardown, so the listener is called even when no role was picked.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    if (listener != null) listener.onRoleChanged();
  }

  public void setListener(RoleChangeListener l) {
    this.listener = l;
  }
}
