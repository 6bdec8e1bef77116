/*
 * RxJava Observer that reads each emitted item as a JsonObject envelope with code, msg and data
 * members and turns it into a callback or a user message. Subscribing shows the LoadingView's
 * loading state, completing hides it, and showError hides it early and shows a toast; without a
 * LoadingView, errors produce nothing visible. Code 100 with data goes to onSuccess, code 142 also
 * posts a LoginHelper event on the default EventBus, and any other code shows msg.
 */
package com.velritia.cashiercounter.base;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import com.velritia.cashiercounter.feature.login.LoginHelper;

import org.greenrobot.eventbus.EventBus;

import app.util.ErrorLogger;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class ResponseObserver implements Observer {

    private LoadingView loadingView;

    public ResponseObserver() {
    }

    public ResponseObserver(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        if (loadingView != null) {
            loadingView.showLoading();
        }
    }

    @Override
    public void onNext(Object o) {
        JsonObject body = (JsonObject) o;
        handleResponse(body);
    }

    protected abstract void onSuccess(JsonElement data);

    public void handleResponse(JsonObject body) {
        if (body == null) {
            // A null body is reported like a network failure: onError(null) picks the network
            // message and skips logging.
            onError(null);
            return;
        }
        JsonElement code = body.get("code");
        JsonElement msg = body.get("msg");
        JsonElement data = body.get("data");
        switch (code.getAsInt()) {
            case 100:
                // 100 is the success code here; without a data member, the fixed message is shown
                // instead of calling onSuccess.
                if (data != null && !TextUtils.isEmpty(data.toString())) {
                    onSuccess(data);
                } else {
                    showError("没有记录");
                }
                break;
            case 142:
                showError(msg.getAsString());
                // Subscribers to LoginHelper events receive a fresh instance, after the message
                // has been shown.
                EventBus.getDefault().post(new LoginHelper());
                break;
            default:
                showError(msg.getAsString());

                break;
        }

    }

    @Override
    public void onError(@NonNull Throwable e) {
        // JsonSyntaxException gets the parse-failure message; every other throwable, and null,
        // gets the network message.
        if (e instanceof JsonSyntaxException) {
            showError("数据解析失败");
        } else {
            showError("网络不给力");
        }
        // Only non-null throwables are logged.
        if (e != null) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onComplete() {
        // After an error code, showError has already hidden loading, so this hides it a second
        // time.
        if (loadingView != null) {
            loadingView.hideLoading();
        }
    }

    protected void showError(String msg) {
        if (loadingView != null) {
            loadingView.hideLoading();
            loadingView.showToast(msg);
        }
    }
}
