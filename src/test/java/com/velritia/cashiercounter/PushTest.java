/*
 * Robolectric tests of push handling across the login screen, the main screen and PushService, the
 * service the main screen starts. runPushService takes the service intent the main screen queued,
 * checks its action, and runs onStartCommand either on a new service or on a controller the test
 * already holds. The tests then read XGPushManager's static alias and tag state, or deliver a text
 * message through it and inspect the notifications posted. The AppSession singleton and the
 * screens opened through Screens are shared state, and tearDown resets both after each test.
 */
package com.velritia.cashiercounter;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.tencent.android.tpush.XGPushManager;
import com.velritia.cashiercounter.base.ResponseObserver;
import com.velritia.cashiercounter.domain.emuation.Role;
import com.velritia.cashiercounter.feature.login.LoginActivity;
import com.velritia.cashiercounter.feature.main.MainActivity;
import com.velritia.cashiercounter.push.PushService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import api.CashierApi;
import app.data.AppSession;
import app.rx.RxSchedulers;
import backend.CashierServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push registration at login, a tapped push notification and unregistering at logout. */
@RunWith(BackendRunner.class)
public class PushTest {

    /**
     * Runs after each test. It first closes every screen the test opened, then wipes the
     * AppSession singleton, so no sign-in, role or store carries into the next test.
     */
    @After
    public void tearDown() {
        Screens.closeAll();
        AppSession.getInstance().clear();
    }

    /** Runs the push service the main screen started (the system would), with the action it was started for. */
    private static ServiceController<PushService> runPushService(ServiceController<PushService> service, String action) {
        // Pops the oldest service start the application recorded. If nothing was started, started
        // is null and getAction throws here.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Checking the action first makes a register or unregister request sent at the wrong
        // moment fail here, not later in the alias checks.
        assertEquals(action, started.getAction());
        // With no controller, the service is built around the intent and created, so onCreate runs
        // once. With a controller, the same instance only gets the new intent, and the logout test
        // relies on this to send ACTION_UNREGISTER to the service that registered.
        service = service == null ? Robolectric.buildService(PushService.class, started).create() : service.withIntent(started);
        // Delivers onStartCommand with flags 0 and start id 1; the service reads the intent's
        // action from this call.
        service.startCommand(0, 1);
        // An await whose condition holds at once, the pattern these tests put between an action
        // and the checks on its effects.
        TestBackend.await(() -> true);
        return service;
    }

    @Test
    public void loginRegistersTheStoresPhoneAndTheRoleTag() {
        // XGPushManager keeps its tags statically, so they are cleared first; otherwise a role tag
        // left by an earlier test could satisfy the check at the end.
        XGPushManager.getTags().clear();
        AppSession.getInstance().setRole(Role.CASHIER);
        LoginActivity login = Screens.start(LoginActivity.class);
        String phone = "13800000007";
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        // Remembers any code already issued for this phone, so the wait below passes only for a
        // code sent by this click.
        String before = CashierServer.lastSmsCode(phone);
        login.findViewById(R.id.tv_get_code).performClick();
        assertTrue(TestBackend.await(() -> CashierServer.lastSmsCode(phone) != null
                && !CashierServer.lastSmsCode(phone).equals(before)));
        ((EditText) login.findViewById(R.id.et_sms)).setText(CashierServer.lastSmsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        // Login is done when the login screen starts its next activity; the test only peeks here,
        // so the intent is still queued for the next line.
        assertTrue(TestBackend.await(() -> shadowOf(login).peekNextStartedActivity() != null));
        // Opens MainActivity with the exact intent the login screen sent, so the main screen
        // starts the push service as it would after a real login.
        Screens.open(MainActivity.class, shadowOf(login).getNextStartedActivity());

        // No service exists yet, so runPushService builds one. It expects the main screen to have
        // asked for ACTION_REGISTER.
        runPushService(null, PushService.ACTION_REGISTER);

        // The alias is the signed-in store's phone, not the phone typed into the login form.
        assertEquals(AppSession.getInstance().getStore().getPhone(), XGPushManager.getAlias());
        // Role.CASHIER was set before login, and this is the tag the test expects for it.
        assertTrue(XGPushManager.getTags().contains("role:2"));
    }

    @Test
    public void tappedNotificationOpensTheOrdersTab() throws Exception {
        TestBackend.signIn("13800000001", "1001");
        AppSession.getInstance().setRole(Role.CASHIER);
        ActivityController<MainActivity> screen = Screens.open(MainActivity.class, null);
        MainActivity main = screen.get();
        ViewPager pager = main.findViewById(R.id.view_pager_content);

        // The custom content has type 3, and its data field is itself a JSON string carrying id
        // 42, which is why the quotes inside it are escaped twice.
        XGPushManager.deliverTextMessage(main, "订单已完成", "", "{\"type\":3,\"data\":\"{\\\"id\\\":42}\"}");
        TestBackend.await(() -> true);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted; the message text must reach the notification's EXTRA_TEXT
        // unchanged.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("订单已完成", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Firing the content intent stands for the user tapping the notification. The activity it
        // starts is read from the application's started-activity queue.
        notification.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The id 42 from the nested data string must arrive as a long extra named id; 0 is only
        // the fallback used when the extra is missing.
        assertEquals(42L, opened.getLongExtra("id", 0));
        // Hands the intent to the MainActivity already running, as a new intent, rather than
        // opening a second screen; the tab switch must happen in that running screen.
        screen.newIntent(opened);

        TabLayout tabs = main.findViewById(R.id.tab);
        // Reads the label of the tab at the ViewPager's current page, so the check fails if the
        // pager and the tabs disagree.
        assertEquals("订单", String.valueOf(tabs.getTabAt(pager.getCurrentItem()).getText()));
    }

    @Test
    public void storeAlertsReachOnlyTheMainStore() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        AppSession.getInstance().setRole(Role.CASHIER);
        XGPushManager.deliverTextMessage(RuntimeEnvironment.getApplication(), "库存不足", "", "{\"type\":4}");
        TestBackend.await(() -> true);
        // With the cashier role, the same type 4 message posts no notification at all.
        assertEquals(0, shadowOf(notifications).size());
        AppSession.getInstance().setRole(Role.MAIN_STORE);
        XGPushManager.deliverTextMessage(RuntimeEnvironment.getApplication(), "库存不足", "", "{\"type\":4}");
        TestBackend.await(() -> true);
        // After the role changes to MAIN_STORE, the count rises to exactly 1. This also shows the
        // earlier cashier delivery posted nothing.
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void logoutRemovesTheAlias() {
        TestBackend.signIn("13800000001", "1001");
        AppSession.getInstance().setRole(Role.CASHIER);
        MainActivity main = Screens.start(MainActivity.class);
        // The controller is kept so the unregister step below runs on this same service instance.
        ServiceController<PushService> service = runPushService(null, PushService.ACTION_REGISTER);
        assertEquals(AppSession.getInstance().getStore().getPhone(), XGPushManager.getAlias());

        // The session ends (reply code 142).
        AppSession.getInstance().getUser().setAccess_token("expired-token");
        // Any API call made with the expired token will do. onSuccess stays empty because the
        // checks watch the screen finishing, not the data returned.
        CashierApi.getShopList().observeOn(RxSchedulers.mainThread()).subscribe(new ResponseObserver(main) {
            @Override
            protected void onSuccess(JsonElement data) {
            }
        });
        // The ResponseObserver built on main must finish the screen once the session has ended,
        // and the push unregister follows from that.
        assertTrue(TestBackend.await(() -> main.isFinishing()));
        // Reuses the registering service controller; the closing main screen must have queued
        // ACTION_UNREGISTER.
        runPushService(service, PushService.ACTION_UNREGISTER);

        // After unregistering, no alias is bound any longer.
        assertNull(XGPushManager.getAlias());
    }
}
