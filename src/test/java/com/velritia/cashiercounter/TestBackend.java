package com.velritia.cashiercounter;

import android.os.Looper;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.velritia.cashiercounter.domain.response.Store;
import com.velritia.cashiercounter.domain.response.User;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import api.CashierApi;
import app.data.AppSession;
import backend.CashierServer;

import static org.robolectric.Shadows.shadowOf;

/** Waits for replies of the replacement backend: idles the main looper until the condition holds, up to 5 s. */
public final class TestBackend {

    private TestBackend() {
    }

    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Waits for Picasso to show a loaded picture (its PicassoDrawable) in view; the clock moves on, as Picasso batches its results. */
    public static boolean awaitPicture(ImageView view) {
        return await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return view.getDrawable() != null && "PicassoDrawable".equals(view.getDrawable().getClass().getSimpleName());
        });
    }

    /** Signs the cashier of phone in through the backend and puts the store of storeId in the session. */
    public static void signIn(String phone, String storeId) {
        CashierApi.sendSmsCode(phone).blockingFirst();
        JsonElement login = CashierApi.cashierLogin(phone, CashierServer.lastSmsCode(phone)).blockingFirst();
        AppSession.getInstance().setUser(new Gson().fromJson(login.getAsJsonObject().get("data"), User.class));
        for (JsonElement store : CashierApi.getShopList().blockingFirst().getAsJsonObject().getAsJsonArray("data")) {
            if (storeId.equals(store.getAsJsonObject().get("id").getAsString())) {
                AppSession.getInstance().setStore(new Gson().fromJson(store, Store.class));
            }
        }
    }
}
