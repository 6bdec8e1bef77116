/*
 * Requests storage-write permission at launch, then either routes to the next screen or closes.
 * The Boolean result passes through a flatMap that holds a granted result for two seconds and
 * sends a denial on at once. The subscriber then calls navigateNext, or finishes on a denial.
 * Where to go is decided only from the user and store held in the AppSession singleton.
 */
package com.velritia.cashiercounter.feature.splash;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseActivity;
import com.velritia.cashiercounter.feature.login.LoginActivity;
import com.velritia.cashiercounter.feature.main.MainActivity;
import com.velritia.cashiercounter.feature.stores.StorePickActivity;

import app.data.AppSession;

import app.databinding.SplashBinding;

import app.util.AppLogger;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.Observable;

import permission.PermissionRequester;

import app.rx.RxDelay;

public class SplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);

        PermissionRequester rxPermissions = new PermissionRequester(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .flatMap(new Function<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(Boolean granted) throws Exception {
                        // Pause 2 s if granted,
                        // Emit Boolean instantly if not granted
                        return RxDelay.emitAfter(granted ? 2000L : 0L, granted);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // Logs the thread the result arrives on. No observeOn is applied in this
                        // chain, so that thread depends on what RxDelay.emitAfter emits on.
                        AppLogger.debug(Thread.currentThread().getName());
                        if (granted) {
                            navigateNext();
                        } else {
                            finish();
                        }
                    }
                });
    }

    private void navigateNext() {

        // The user is checked before the store. No user opens login, a user with no store opens
        // the store picker, and both present opens the main screen; StorePickActivity is started
        // with no extras here, so it fetches its own list.
        startActivity(
                AppSession.getInstance().getUser() == null
                        ? new Intent(this, LoginActivity.class)
                        : AppSession.getInstance().getStore() == null
                        ? new Intent(this, StorePickActivity.class)
                        : new Intent(this, MainActivity.class)
        );
        // Ending the splash after starting the next screen keeps Back on that screen from
        // returning here.
        finish();
    }
}
