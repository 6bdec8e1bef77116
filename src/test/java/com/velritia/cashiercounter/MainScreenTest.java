/*
 * Checks the main screen for a session that already holds a user and a chosen store. It covers
 * splash skipping login, the store title, the tabs, the switch-store button, and a single return
 * to login once the token has expired. savedSession builds that session through real API calls to
 * the test backend before a screen starts. Each test clears the session and closes its screens
 * afterwards. Expiry is observed on the EventBus by counting LoginHelper events.
 */
package com.velritia.cashiercounter;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velritia.cashiercounter.domain.response.Store;
import com.velritia.cashiercounter.domain.response.User;
import com.velritia.cashiercounter.feature.login.LoginActivity;
import com.velritia.cashiercounter.feature.login.LoginHelper;
import com.velritia.cashiercounter.feature.main.MainActivity;
import com.velritia.cashiercounter.feature.splash.SplashActivity;
import com.velritia.cashiercounter.feature.stores.StorePickActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import api.CashierApi;
import app.data.AppSession;
import backend.CashierServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(BackendRunner.class)
public class MainScreenTest {

    @After
    public void noSession() {
        Screens.closeAll();
        AppSession.getInstance().clear();
    }

    /** A saved user and store (the session that splash finds at start): a main-store manager logged in at the server. */
    private static void savedSession() {
        AppSession.getInstance().clear();
        String phone = "13800000002";
        // Sends a code, logs in as a main-store manager with the code the server logged, and
        // stores the user from the reply's "data". It then stores the shop list and chooses a
        // store, blocking on each call in turn so the session is complete before any screen
        // starts.
        CashierApi.sendSmsCode(phone).blockingFirst();
        JsonObject login = CashierApi.storeLogin(phone, CashierServer.lastSmsCode(phone)).blockingFirst().getAsJsonObject();
        AppSession.getInstance().setUser(new Gson().fromJson(login.get("data"), User.class));
        JsonObject shops = CashierApi.getShopList().blockingFirst().getAsJsonObject();
        AppSession.getInstance().setStores(new Gson().<List<Store>>fromJson(shops.get("data"), new TypeToken<List<Store>>() {
        }.getType()));
        // Index 1 is the store whose name the title test expects.
        AppSession.getInstance().setStore(AppSession.getInstance().getStores().get(1));
    }

    @Test
    public void splashWithSavedUserAndStoreGoesStraightToTheMainScreen() {
        savedSession();
        // Splash gets storage permission up front. Idling the main looper for three seconds runs
        // the tasks due in that time before the next started screen is read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Screens.start(SplashActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenShowsTheStoreNameWithItsTabs() {
        savedSession();
        MainActivity main = Screens.start(MainActivity.class);
        TestBackend.await(() -> true);
        ImageView title = main.findViewById(R.id.img_store);
        // Waits for the store picture to load before reading the name, which is the second child
        // of the picture's parent.
        assertTrue(TestBackend.awaitPicture(title));
        assertEquals("维丽餐饮 静安店", ((TextView) ((android.view.ViewGroup) title.getParent()).getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.sp_store).getVisibility());
        TabLayout tabs = main.findViewById(R.id.tab);
        ViewPager pager = main.findViewById(R.id.view_pager_content);
        assertEquals(pager.getAdapter().getCount(), tabs.getTabCount());
        assertTrue(tabs.getTabCount() > 0);
        // Fewer than these five tabs may show, but those shown must keep this relative order. Each
        // found index must exceed the last one, and an unknown title (index -1) fails.
        List<String> order = Arrays.asList("收银", "商品", "订单", "报表", "设置");
        int last = -1;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            int at = order.indexOf(String.valueOf(tabs.getTabAt(i).getText()));
            assertTrue(at > last);
            last = at;
        }
        assertTrue(!main.isFinishing());
    }

    @Test
    public void switchStoreButtonOpensThePickerWithTheStores() {
        savedSession();
        MainActivity main = Screens.start(MainActivity.class);
        // The switch-store button is found by position, as the fourth child of the title row.
        View switchStore = ((android.view.ViewGroup) main.findViewById(R.id.img_store).getParent()).getChildAt(3);
        assertEquals(View.VISIBLE, switchStore.getVisibility());
        switchStore.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StorePickActivity.class.getName(), next.getComponent().getClassName());
        // The picker must receive the three stores held in the session under "data".
        assertEquals(3, next.getParcelableArrayListExtra("data").size());
    }

    /** Counts the replies with code 142 (each posts a LoginHelper). */
    public static class Expiries {
        int count;

        @Subscribe
        public void onExpired(LoginHelper event) {
            count++;
        }
    }

    @Test
    public void expiredTokenReturnsToLoginOnce() {
        savedSession();
        // Gives the user a token the test expects the server to treat as expired.
        AppSession.getInstance().getUser().setAccess_token("expired-token");
        Expiries expiries = new Expiries();
        // Registered before the screen starts so no event is missed, and unregistered in finally
        // so a failed assert does not leave it on the default bus for later tests.
        EventBus.getDefault().register(expiries);
        try {
            MainActivity main = Screens.start(MainActivity.class);
            // The calls made at start answer 142 together.
            assertTrue(TestBackend.await(() -> expiries.count == 3));
            // Three expiry events must still start only one login screen, so the second pop finds
            // nothing.
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(main).getNextStartedActivity());
            assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
            assertNull(AppSession.getInstance().getUser());
            assertNull(AppSession.getInstance().getStore());
            assertTrue(main.isFinishing());
        } finally {
            EventBus.getDefault().unregister(expiries);
        }
    }
}
