/*
 * Drives the store picker end to end against the test backend. It signs in by SMS code with the
 * MAIN_STORE role, starts the splash screen and follows its intent to the picker. It then waits
 * for the store grid to fill and taps one store. The @After step calls Screens.closeAll and clears
 * the singleton AppSession, so the next test starts with an empty session.
 */
package com.velritia.cashiercounter;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velritia.cashiercounter.domain.emuation.Role;
import com.velritia.cashiercounter.domain.response.User;
import com.velritia.cashiercounter.feature.main.MainActivity;
import com.velritia.cashiercounter.feature.splash.SplashActivity;
import com.velritia.cashiercounter.feature.stores.StorePickActivity;
import com.velritia.cashiercounter.widget.recyclerview.BindingViewHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import api.CashierApi;
import app.data.AppSession;
import app.databinding.ItemStoreBinding;
import backend.CashierServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(BackendRunner.class)
public class StorePickTest {

    @After
    public void noSession() {
        Screens.closeAll();
        AppSession.getInstance().clear();
    }

    /** A saved main-store manager without a store: splash opens the picker, which shows the chain's stores. */
    @Test
    @SuppressWarnings("unchecked")
    public void splashOpensTheGridOfStoresAndATapOpensTheMainScreen() {
        AppSession.getInstance().clear();
        AppSession.getInstance().setRole(Role.MAIN_STORE);
        String phone = "13800000002";
        CashierApi.sendSmsCode(phone).blockingFirst();
        // Logs in with the code the backend last issued for this phone, so the SMS request on the
        // line before must come first.
        JsonObject reply = CashierApi.storeLogin(phone, CashierServer.lastSmsCode(phone)).blockingFirst().getAsJsonObject();
        AppSession.getInstance().setUser(new Gson().fromJson(reply.get("data"), User.class));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Screens.start(SplashActivity.class);
        // Runs the main-looper tasks due within 3 seconds of the Robolectric clock, so delayed
        // posts up to then have run before the started intent is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StorePickActivity.class.getName(), next.getComponent().getClassName());
        // The picker is opened with no extras; the session holds a user but no store.
        assertNull(next.getExtras());

        StorePickActivity pick = Screens.open(StorePickActivity.class, next).get();
        RecyclerView grid = pick.findViewById(R.id.rv);
        // The grid fills asynchronously from the backend, and three stores are expected.
        assertTrue(TestBackend.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3));
        // Measuring with specs of 0 (unspecified) and laying out at 1024 by 768 makes the grid
        // create its rows; without this, getChildCount would be 0.
        grid.measure(0, 0);
        grid.layout(0, 0, 1024, 768);
        assertEquals(3, grid.getChildCount());
        // Each store shows its picture from the server.
        for (int i = 0; i < 3; i++) {
            assertTrue(TestBackend.awaitPicture(((BindingViewHolder<ItemStoreBinding>) grid.getChildViewHolder(grid.getChildAt(i))).getBinding().imageView));
        }
        // Tapping the second row (index 1) puts that store in the session, starts the main screen
        // and finishes the picker.
        grid.getChildAt(1).performClick();
        assertEquals("1002", AppSession.getInstance().getStore().getId());
        assertEquals(MainActivity.class.getName(), shadowOf(pick).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pick.isFinishing());
    }
}
