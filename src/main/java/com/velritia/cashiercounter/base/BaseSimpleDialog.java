/*
 * Dialog base that implements LoadingView with its own ChoiceWidget and ToastUtil. It is always
 * themed R.style.Dialog_Alert, because the constructor that takes a theme is private.
 */
package com.velritia.cashiercounter.base;

import android.app.Dialog;
import android.content.Context;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.widget.ChoiceWidget;
import com.velritia.cashiercounter.widget.ToastUtil;

public class BaseSimpleDialog extends Dialog implements LoadingView {

    /**
     * Field initializers run after Dialog's constructor has returned, so getContext() already
     * returns the themed context here.
     */
    private ChoiceWidget loadingHelper = new ChoiceWidget(this.getContext());

    protected BaseSimpleDialog(Context context) {
        this(context, R.style.Dialog_Alert);
    }

    private BaseSimpleDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    @Override
    public void showLoading() {
        loadingHelper.show();
    }

    @Override
    public void hideLoading() {
        loadingHelper.hide();
    }

    @Override
    public void showLoadingMessage(String msg) {
        loadingHelper.show(msg);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(getContext(), msg);
    }

    @Override
    public boolean isLoading() {
        return loadingHelper.isShowing();
    }

    @Override
    public ChoiceWidget getLoadingHelper() {
        return loadingHelper;
    }
}
