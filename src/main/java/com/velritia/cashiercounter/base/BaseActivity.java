/*
 * Gives activities a LoadingView implementation. Loading calls go to one ChoiceWidget built with
 * the activity, toasts go through ToastUtil, and each resume and pause is reported to
 * MobclickAgent after the framework's own handling.
 */
package com.velritia.cashiercounter.base;

import android.support.v7.app.AppCompatActivity;

import com.velritia.cashiercounter.widget.ChoiceWidget;
import com.velritia.cashiercounter.widget.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity implements LoadingView {

    /**
     * Built in the field initializer, so it exists for the activity's whole life, and isLoading
     * reports its isShowing state rather than a separate flag.
     */
    private ChoiceWidget loadingHelper = new ChoiceWidget(this);

    @Override
    public void showLoading() {
        loadingHelper.show();
    }

    @Override
    public void showLoadingMessage(String msg) {
        loadingHelper.show(msg);
    }

    @Override
    public void hideLoading() {
        loadingHelper.hide();
    }

    @Override
    public ChoiceWidget getLoadingHelper() {
        return loadingHelper;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public boolean isLoading() {
        return loadingHelper.isShowing();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }
}
