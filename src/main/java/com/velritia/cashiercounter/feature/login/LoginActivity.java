/*
 * Login screen that sends credentials for the role held in AppSession and then routes to the next
 * screen. onClick sends taps to the role dialog, the account-application dialog, the SMS-code
 * request or submitLogin. Cashier and main-store logins save the User and then call loadStores,
 * which opens MainActivity for a single store or StorePickActivity for several. Sub-store login
 * takes both the User and the Store from one response and goes straight to MainActivity. A
 * successful SMS request starts a 60-second countdown whose subscription is kept in
 * countdownDisposable and disposed in onDestroy.
 */
package com.velritia.cashiercounter.feature.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import api.CashierApi;
import app.data.AppSession;
import app.databinding.ActivityLoginBinding;
import app.dialog.ApplyAccountDialog;
import app.dialog.RoleDialog;
import com.alibaba.fastjson.JSON;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseActivity;
import com.velritia.cashiercounter.base.ResponseObserver;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.emuation.Role;
import com.velritia.cashiercounter.domain.response.Store;
import com.velritia.cashiercounter.domain.response.User;
import com.velritia.cashiercounter.feature.main.MainActivity;
import com.velritia.cashiercounter.feature.stores.StorePickActivity;
import app.rx.RxSchedulers;
import app.rx.IoScheduler;
import com.velritia.cashiercounter.widget.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements ViewClickListener {

    /**
     * The binding is created in onCreate, and every later method reads its views through it, so
     * none of them may run before onCreate.
     */
    private ActivityLoginBinding binding;

    /**
     * The same instance is bound to the layout and passed to RoleDialog, so a setRole call on it
     * refreshes the bound views.
     */
    private LoginEvent loginEvent;

    /**
     * This is assigned in the countdown's onSubscribe and stays null until the first successful
     * SMS request, which is why onDestroy checks for null.
     */
    private Disposable countdownDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating through DataBindingUtil returns the binding, and the activity is then handed
        // to the layout as its presenter.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        binding.setPresenter(this);

        loginEvent = new LoginEvent();
        AppSession appSession = AppSession.getInstance();
        // The role stored in AppSession is copied in first, so the layout shows it on its first
        // draw.
        loginEvent.setRole(appSession.getRole());
        binding.setLoginEvent(loginEvent);

        init();
    }

    private void init() {

    }

    @Override
    protected void onDestroy() {
        // Disposing stops the interval, so onNext and onComplete no longer touch the binding after
        // the activity is destroyed.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        switch (viewId) {
            // A.选择登录角色
            case R.id.ll_select_role:
                RoleDialog dialog = RoleDialog.newInstance(loginEvent);
                dialog.show(getSupportFragmentManager(), "");
                break;
            // B.申请账号
            case R.id.tv_account_apply:
                new ApplyAccountDialog().show(getSupportFragmentManager(), "");
                break;
            // C.发送验证码
            case R.id.tv_get_code:
                requestSmsCode();
                break;
            // D.登录
            case R.id.btn_login:
                submitLogin();
                break;

        }
    }

    /**
     * D.登录接口提交
     */
    private void submitLogin() {
        // The branch is chosen from AppSession's role at the moment of the tap; loginEvent is not
        // read here.
        Role role = AppSession.getInstance().getRole();
        switch (role) {
            // D1.收银员登录
            case CASHIER:
                // The cashier login sends the account field and the SMS-code field. observeOn
                // moves onSuccess to the main thread, so it can update views and start activities.
                Observable<JsonElement> observable_1 = CashierApi.cashierLogin(binding.accountField.getText().toString(), binding.smsField.getText().toString());
                observable_1.observeOn(RxSchedulers.mainThread())
                        .subscribe(new ResponseObserver(this) {
                            @Override
                            protected void onSuccess(JsonElement data) {
                                // The User is saved before loadStores runs, so the session already
                                // holds it when the store list comes back.
                                User user = new Gson().fromJson(data, User.class);
                                AppSession.getInstance().setUser(user);
                                loadStores();
                            }
                        });
                break;

            // D2.主店长登录
            case MAIN_STORE:
                Observable<JsonElement> observable_2 = CashierApi.storeLogin(binding.accountField.getText().toString(), binding.smsField.getText().toString());
                observable_2.observeOn(RxSchedulers.mainThread())
                        .subscribe(new ResponseObserver(this) {
                            @Override
                            protected void onSuccess(JsonElement data) {
                                User user = new Gson().fromJson(data, User.class);
                                AppSession.getInstance().setUser(user);
                                loadStores();
                            }
                        });
                break;

            // D3.子店长登录
            case SUB_STORE:
                // The sub-store login reads accountInput and passwordInput instead of the SMS
                // fields.
                Observable<JsonElement> observable_3 = CashierApi.subStoreLogin(binding.accountInput.getText().toString(), binding.passwordInput.getText().toString());
                observable_3.observeOn(RxSchedulers.mainThread())
                        .subscribe(new ResponseObserver(this) {
                            @Override
                            protected void onSuccess(JsonElement data) {
                                User user = new Gson().fromJson(data, User.class);
                                AppSession.getInstance().setUser(user);
                                // The same response is parsed a second time as a Store, so one
                                // reply supplies both objects. No store list is fetched on this
                                // path, so the stores saved in AppSession are left as they were.
                                Store store = new Gson().fromJson(data, Store.class);
                                AppSession.getInstance().setStore(store);
                                startActivity(new Intent(getBaseContext(), MainActivity.class));
                                // finish removes this screen from the back stack, so pressing back
                                // in MainActivity does not return to login.
                                finish();
                            }
                        });
                break;
            // Any other role sends no request and does nothing.
            default:
                break;
        }
    }

    /**
     * D1.3.获取门店列表
     * <p>
     * 1.如有且仅有一个门店，直接进入
     * 2.多个门店，进入多门店选择页面
     */
    private void loadStores() {
        Observable<JsonElement> observable = CashierApi.getShopList();
        observable.observeOn(RxSchedulers.mainThread())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    protected void onSuccess(JsonElement data) {
                        // fastjson parses the raw JSON text into Stores. A null or empty result
                        // falls through to the toast, and no screen change happens.
                        List<Store> storeArrayList = JSON.parseArray(data.toString(), Store.class);
                        if (storeArrayList != null && storeArrayList.size() != 0) {
                            // The full list is saved before the branch, so both the single-store
                            // path and the multi-store path find it in the session.
                            AppSession.getInstance().setStores(storeArrayList);

                            // For example, with 1 store that store becomes the current one and
                            // MainActivity opens; with 3 stores StorePickActivity opens and no
                            // current store is set yet.
                            if (storeArrayList.size() == 1) {
                                AppSession.getInstance().setStore(storeArrayList.get(0));
                                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(getBaseContext(), StorePickActivity.class);
                                // The list is copied into an ArrayList because this extra takes an
                                // ArrayList of Parcelables, while parseArray returns a List.
                                intent.putParcelableArrayListExtra("data", new ArrayList<>(storeArrayList));
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            showToast("未绑定店铺");
                        }
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void requestSmsCode() {
        String phone = binding.accountField.getText().toString();
        // Only emptiness and length are checked. A 10-character entry is refused with a toast and
        // no request is sent, while an 11-character entry is sent as it is.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) { //必须满足11位手机号
            showToast("手机号不合法");
            return;
        }

        CashierApi.sendSmsCode(phone)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    protected void onSuccess(JsonElement data) {
                        ToastUtil.show(getBaseContext(), "短信已发送");
                        // The code field is shown only after the server accepts the request, and
                        // focus then moves to it.
                        binding.smsField.setVisibility(View.VISIBLE);
                        binding.smsField.requestFocus();
                        startCountdown();
                    }
                });
    }

    /**
     * 倒计时
     */
    private void startCountdown() {
        // The interval emits 0, 1, 2 and so on, once per second. take(60) stops it after 60 ticks,
        // and the map turns those ticks into 60 down to 1.
        Observable.interval(1, TimeUnit.SECONDS)
                .take(60)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@NonNull Long time) throws Exception {
                        // Tick 0 becomes 60 and tick 59 becomes 1.
                        return 60 - time;
                    }
                })
                .subscribeOn(IoScheduler.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable handle) {
                        // The handle is kept for onDestroy. The label is set to 60 at once and the
                        // view is disabled before the first tick, which arrives one second later.
                        countdownDisposable = handle;
                        binding.forgotView.setTextColor(getResources().getColor(R.color.middle_gray));
                        binding.forgotView.setEnabled(false);
                        binding.forgotView.setText("60 秒后重发");
                    }

                    @Override
                    public void onNext(@NonNull Long time) {
                        // The first call shows 60 again, and the last call shows 1.
                        binding.forgotView.setText(String.format(Locale.CHINA, "%d 秒后重发", time));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // After the 60th tick the label, colour and enabled state return to their
                        // starting values, so another code can be requested.
                        binding.forgotView.setText("获取验证码");
                        binding.forgotView.setTextColor(getResources().getColor(R.color.flavor_main));
                        binding.forgotView.setEnabled(true);
                    }

                });
    }


}
