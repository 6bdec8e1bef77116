/*
 * Loading-state and toast contract implemented by the activity, fragment and dialog bases here and
 * driven by ResponseObserver and SimpleObserver.
 */
package com.velritia.cashiercounter.base;

import com.velritia.cashiercounter.widget.ChoiceWidget;

public interface LoadingView {

    void showLoading();

    void hideLoading();

    void showLoadingMessage(String msg);

    void showToast(String msg);

    boolean isLoading();

    ChoiceWidget getLoadingHelper();
}
