/*
 * Lets the user pick the store's rounding type from a spinner and keeps that choice in step with
 * the server and with the StoreInfo2 cached in AppSession. lazyLoad reads the cached StoreInfo2
 * before building the view, so the spinner starts at the cached value. Pull-to-refresh fetches a
 * fresh copy, writes it to both the field and the session, and reselects the spinner. Picking an
 * item sends setIgnoreDecimals, and a failed request puts the spinner back on the stored value.
 */
package com.velritia.cashiercounter.feature.main.setting.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.alibaba.fastjson.JSON;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseFragment;
import com.velritia.cashiercounter.base.ResponseObserver;
import com.velritia.cashiercounter.domain.emuation.Role;
import com.velritia.cashiercounter.domain.response.StoreInfo2;
import com.google.gson.JsonElement;

import api.CashierApi;
import app.data.AppSession;
import app.databinding.FragmentSettingsSystemPayBinding;
import app.rx.RxSchedulers;

/**
 * 主界面-系统-支付设置-是否无零界面
 */
public class PaySettingFragment extends BaseFragment {

    private FragmentSettingsSystemPayBinding binding;
    /**
     * Working copy of the store info, null until the session has one or a refresh succeeds; the
     * selection and save methods do nothing while it is null.
     */
    private StoreInfo2 storeInfo;

    @NonNull @Override public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings_system_pay, container, false);
        return binding.getRoot();
    }

    @Override public void lazyLoad() {
        super.lazyLoad();
        // Order matters: initPayView ends by calling updateIgnoreSelection, which reads storeInfo,
        // so the cache must be loaded first.
        loadLocalInfo();
        initPayView();
    }

    //加载本次缓存的信息
    private void loadLocalInfo() {
        storeInfo = AppSession.getInstance().getStoreInfo2();
    }

    //初始化视图
    private void initPayView() {
        // 权限控制
        binding.enabledFrame.setChildClickable(AppSession.getInstance().getRole() != Role.CASHIER);
        // Cashiers can see the setting but not change it: child clicks in the frame are blocked
        // for Role.CASHIER, and the permission hint is shown only to that role.
        binding.tvPermission.setVisibility(AppSession.getInstance().getRole() != Role.CASHIER ? View.GONE : View.VISIBLE);

        // 目前只支持的抹零类型
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(
                this.getActivity(), R.layout.support_simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.settings_round)
        );
        // The spinner position is passed straight to saveIgnoreType as the type value, so the
        // order of R.array.settings_round must match the values 0, 1 and 2 used in
        // updateIgnoreSelection.
        binding.roundSpinner.setAdapter(adapter);
        binding.roundSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This fires for user picks and also after programmatic setSelection calls; the
                // equality check in saveIgnoreType keeps the latter from sending a request.
                saveIgnoreType(position);
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 下拉刷新
        binding.refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                refreshStoreInfo();
            }
        });

        updateIgnoreSelection();
    }

    @Override public void showLoading() {
        // The fragment's loading indicator is the pull-to-refresh spinner itself.
        binding.refresh.setRefreshing(true);
    }

    @Override public void hideLoading() {
        binding.refresh.setRefreshing(false);
    }

    //刷新数据
    public void refreshStoreInfo() {
        fetchStoreInfo();
    }

    private void fetchStoreInfo() {
        CashierApi.getStoreInfo2()
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ResponseObserver(this) {
                    @Override protected void onSuccess(JsonElement json) {
                        // The parsed object replaces both the field and the session copy, so later
                        // saves compare against the server's values.
                        StoreInfo2 info = JSON.parseObject(json.toString(), StoreInfo2.class);
                        storeInfo = info;
                        AppSession.getInstance().setStoreInfo2(info);
                        updateIgnoreSelection();
                    }

                });
    }

    private void updateIgnoreSelection() {
        if (storeInfo == null) {
            return;
        }
        // Only types 0, 1 and 2 move the spinner; any other value leaves the current selection as
        // it is.
        switch (storeInfo.getIgnoreType()) {
            case 0:
                binding.roundSpinner.setSelection(0);
                break;
            case 1:
                binding.roundSpinner.setSelection(1);
                break;
            case 2:
                binding.roundSpinner.setSelection(2);
                break;
        }
    }

    //保存修改后的抹零类型
    private void saveIgnoreType(final int type) {
        if (storeInfo == null) {
            return;
        }
        // This check stops loops: updateIgnoreSelection and the error rollback both call
        // setSelection with the stored type, the listener fires with that same position, and the
        // method returns here.
        if (storeInfo.getIgnoreType() == type) {
            return;
        }

        CashierApi.setIgnoreDecimals(type)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ResponseObserver(this) {
                    @Override protected void onSuccess(JsonElement json) {
                        showToast("保存成功");
                        // The cache changes only after the server accepts, so storeInfo keeps the
                        // last value the server confirmed.
                        storeInfo.setIgnoreType(type);
                        AppSession.getInstance().setStoreInfo2(storeInfo);
                    }

                    @Override protected void showError(String errorMsg) {
                        super.showError(errorMsg);
                        // Rollback example: the stored type is 1, the user picks 2, and the
                        // request fails. The spinner is set back to 1 and onItemSelected fires
                        // with 1, which equals the stored type, so no second request is sent.
                        binding.roundSpinner.setSelection(storeInfo.getIgnoreType());
                    }

                });
    }
}
