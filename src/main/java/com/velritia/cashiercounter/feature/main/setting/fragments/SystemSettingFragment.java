/*
 * Shows the Android and app version numbers and checks the server for a newer app build when a
 * presenter click arrives. The fetched version is converted to a version code and compared with
 * the installed one. A higher code leads to a confirm dialog that, when accepted, opens
 * DownloadDialog with the download URL and a target .apk path; any other result shows a toast.
 */
package com.velritia.cashiercounter.feature.main.setting.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseDialog;
import com.velritia.cashiercounter.base.BaseFragment;
import com.velritia.cashiercounter.base.ResponseObserver;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.domain.response.RespCheckUpdate;
import com.velritia.cashiercounter.feature.main.setting.dialog.DownloadDialog;
import com.google.gson.JsonElement;

import api.CashierApi;
import app.data.StorageDirectory;
import app.databinding.FragmentSettingsSystemBinding;
import app.rx.RxSchedulers;
import app.util.AppUtils;
import app.util.VersionUtils;

/**
 * 主界面-系统设置
 */
public class SystemSettingFragment extends BaseFragment implements ViewClickListener {

    private FragmentSettingsSystemBinding binding;

    @NonNull @Override public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings_system, container, false);
        return binding.getRoot();
    }

    @Override public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setPresenter(this);
        initView();
    }

    private void initView() {
        binding.systemVersionText.setText(String.format("安卓 %s", AppUtils.getAndroidVersion()));
        binding.appVersionText.setText(AppUtils.getAppVersionName(getActivity()));
    }

    @Override public void onClick(View v) {
        // Every click routed here starts an update check; the view id is not looked at.
        checkUpdate();
    }

    private void checkUpdate() {
        CashierApi.getAppVersion()
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ResponseObserver(this) {
                    @Override protected void onSuccess(JsonElement json) {
                        RespCheckUpdate respCheckUpdate = JSON.parseObject(json.toString(), RespCheckUpdate.class);
                        handleUpdate(respCheckUpdate);
                    }
                });
    }

    private void handleUpdate(RespCheckUpdate respCheckUpdate) {
        // A null parse result shows nothing at all.
        if (respCheckUpdate != null) {
            int versionCode = VersionUtils.toVersionCode(respCheckUpdate.getVer());
            // Example: if toVersionCode turns the server's ver into 12 and the installed code is
            // 11, the update dialog opens; at 12 or more installed, the user is told the app is
            // current.
            if (versionCode > AppUtils.getAppVersionCode(getActivity())) {
                showUpdateDialog(respCheckUpdate);
            } else {
                showToast("已经是最新版本");
            }
        }
    }

    private void showUpdateDialog(RespCheckUpdate update) {
        getLoadingHelper().showConfirmDialog("检测到新版本是否更新", null, new BaseDialog.ChoiceListener() {
            @Override public void onRightClick(String input) {
                DownloadDialog dialog = new DownloadDialog();
                Bundle args = new Bundle();
                args.putString("url", update.getApp_url());
                // The target file is the storage directory followed by the server's ver_name and
                // ".apk"; it and the URL are passed as arguments under "filename" and "url".
                args.putString("filename", StorageDirectory.ensureDirectory() + update.getVer_name() + ".apk");
                dialog.setArguments(args);
                dialog.show(getFragmentManager(), "");
            }

            // Declining does nothing, and the check runs again only on the next click.
            @Override public void onLeftClick() {
            }
        });
    }
}
