/*
 * RxJava Observer base that leaves onNext to subclasses and ties the stream's lifetime to an
 * optional LoadingView. Subscribing shows loading, completion hides it, and an error hides it and
 * shows a fixed network toast. Built with the no-argument constructor, it shows nothing at all.
 */
package com.velritia.cashiercounter.base;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class SimpleObserver<T> implements Observer<T> {

    private LoadingView loadingView;

    public SimpleObserver() {
    }

    public SimpleObserver(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        if (loadingView != null) {
            loadingView.showLoading();
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        if (loadingView != null) {
            loadingView.hideLoading();
            loadingView.showToast("网络异常");
        }
    }

    @Override
    public void onComplete() {
        if (loadingView != null) {
            loadingView.hideLoading();
        }
    }
}
