/*
 * Drives the login screen against the test backend for each role. It covers choosing a role in the
 * dialog, refusing a short phone before any request, logging in with the SMS code the server
 * logged, and what follows for zero, one or several stores. Each test starts and ends with a
 * cleared session. The role is placed in the session before the screen opens. The last test fills
 * the store application dialog, including a three-wheel region picker, and reads the submitted
 * application back from the server.
 */
package com.velritia.cashiercounter;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velritia.cashiercounter.domain.emuation.Role;
import com.velritia.cashiercounter.domain.response.Store;
import com.velritia.cashiercounter.feature.login.LoginActivity;
import com.velritia.cashiercounter.feature.main.MainActivity;
import com.velritia.cashiercounter.feature.stores.StorePickActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.data.AppSession;
import app.dialog.RoleDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import backend.CashierServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(BackendRunner.class)
public class LoginTest {

    @Before
    public void noSession() {
        AppSession.getInstance().clear();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
        AppSession.getInstance().clear();
    }

    /**
     * The role is set before the screen starts, so the screen already finds it in the session.
     */
    private static LoginActivity open(Role role) {
        AppSession.getInstance().setRole(role);
        return Screens.start(LoginActivity.class);
    }

    /** Types the phone, asks for the code and types the code the server logged (changed by wrong). */
    private static void enterPhoneAndCode(LoginActivity login, String phone, boolean wrong) {
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        // Remembers any code already logged for this phone, so the wait below ends only once a new
        // code has been sent; a code left from an earlier request would otherwise pass at once.
        String before = CashierServer.lastSmsCode(phone);
        login.findViewById(R.id.tv_get_code).performClick();
        assertTrue(TestBackend.await(() -> CashierServer.lastSmsCode(phone) != null
                && !CashierServer.lastSmsCode(phone).equals(before)
                && login.findViewById(R.id.et_sms).getVisibility() == View.VISIBLE));
        // For a wrong code only the first digit changes: a '9' becomes '0' and anything else
        // becomes '9'. For example, 123456 turns into 923456 and 912345 into 012345, so the length
        // stays the same.
        String code = CashierServer.lastSmsCode(phone);
        ((EditText) login.findViewById(R.id.et_sms)).setText(wrong ? (code.charAt(0) == '9' ? "0" : "9") + code.substring(1) : code);
    }

    /**
     * Clicks login, waits until some activity start is recorded, then pops that intent. The wait's
     * result is not checked, so a login that starts nothing returns null.
     */
    private static Intent loginAndWait(LoginActivity login) {
        login.findViewById(R.id.btn_login).performClick();
        TestBackend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void roleDialogSetsTheRole() {
        LoginActivity login = open(Role.MAIN_STORE);
        login.findViewById(R.id.ll_select_role).performClick();
        // Awaited with a condition that is always true, so the click's queued work gets a turn
        // before the dialog is looked up under its empty tag.
        TestBackend.await(() -> true);
        RoleDialog dialog = (RoleDialog) login.getSupportFragmentManager().findFragmentByTag("");
        dialog.getView().findViewById(R.id.rb_sub).performClick();
        TestBackend.await(() -> true);
        assertEquals(Role.SUB_STORE, AppSession.getInstance().getRole());
        assertFalse(dialog.isAdded());
        assertEquals(View.VISIBLE, login.findViewById(R.id.edt_input_account).getVisibility());
        assertFalse(login.findViewById(R.id.et_account).isShown());
    }

    @Test
    public void phoneOfWrongLengthIsRefusedBeforeSending() {
        // Ten digits, one fewer than the phones used elsewhere. The screen must refuse with a
        // toast, the server must log no code and the code field stays gone.
        LoginActivity login = open(Role.CASHIER);
        ((EditText) login.findViewById(R.id.et_account)).setText("1380000001");
        login.findViewById(R.id.tv_get_code).performClick();
        assertEquals("手机号不合法", ShadowToast.getTextOfLatestToast());
        assertNull(CashierServer.lastSmsCode("1380000001"));
        assertEquals(View.GONE, login.findViewById(R.id.et_sms).getVisibility());
    }

    @Test
    public void cashierLogsInWithSmsCodeAndPicksAmongSeveralStores() {
        LoginActivity login = open(Role.CASHIER);
        enterPhoneAndCode(login, "13800000001", false);
        TextView resend = login.findViewById(R.id.tv_get_code);
        // Right after a code is sent, the resend button counts down from 60 seconds and is
        // disabled.
        assertEquals("60 秒后重发", resend.getText().toString());
        assertFalse(resend.isEnabled());
        Intent next = loginAndWait(login);
        assertEquals(StorePickActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<Store> stores = next.getParcelableArrayListExtra("data");
        // This phone has three stores on the server, so login must lead to the store picker with
        // all three passed as "data" and no store chosen yet.
        assertEquals(3, stores.size());
        assertEquals("13800000001", AppSession.getInstance().getUser().getPhone());
        assertNull(AppSession.getInstance().getStore());
    }

    @Test
    public void wrongSmsCodeIsRefusedWithTheServersMessage() {
        LoginActivity login = open(Role.MAIN_STORE);
        enterPhoneAndCode(login, "13800000002", true);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A refused code must start no screen and leave no user in the session.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(AppSession.getInstance().getUser());
    }

    @Test
    public void accountWithOneStoreGoesStraightToTheMainScreen() {
        LoginActivity login = open(Role.CASHIER);
        enterPhoneAndCode(login, "13800000007", false);
        Intent next = loginAndWait(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // With exactly one store, that store is set in the session and the login screen finishes.
        assertEquals("3001", AppSession.getInstance().getStore().getId());
        assertTrue(login.isFinishing());
    }

    @Test
    public void accountWithoutStoresStaysOnLogin() {
        LoginActivity login = open(Role.MAIN_STORE);
        enterPhoneAndCode(login, "13800000006", false);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(TestBackend.await(() -> "未绑定店铺".equals(ShadowToast.getTextOfLatestToast())));
        // The user is saved even though no store is bound; only the move to the next screen is
        // held back.
        assertEquals("13800000006", AppSession.getInstance().getUser().getPhone());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void subStoreManagerLogsInWithAccountAndPassword() {
        LoginActivity login = open(Role.SUB_STORE);
        ((EditText) login.findViewById(R.id.edt_input_account)).setText("substore01");
        ((EditText) login.findViewById(R.id.edt_input_pwd)).setText("123456");
        Intent next = loginAndWait(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("维丽餐饮 静安店", AppSession.getInstance().getStore().getStore_name());
        assertEquals("1002", AppSession.getInstance().getStore().getId());
    }

    @Test
    public void accountApplicationReachesTheServerWithThePickedRegion() {
        LoginActivity login = open(Role.MAIN_STORE);
        login.findViewById(R.id.tv_account_apply).performClick();
        TestBackend.await(() -> true);
        // The application dialog is kept so its fields can still be reached after the region
        // picker has opened over it.
        Dialog apply = ShadowDialog.getLatestDialog();
        // Clicks the region field on each pass until an AlertDialog is the latest dialog, and
        // fails if none ever appears.
        assertTrue(TestBackend.await(() -> {
            if (!(ShadowDialog.getLatestDialog() instanceof AlertDialog)) {
                apply.findViewById(R.id.txt_region).performClick();
            }
            return ShadowDialog.getLatestDialog() instanceof AlertDialog;
        }));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        assertEquals(3, wheels.size());
        // The third wheel must start on 徐汇区 and is then moved to 静安区 by its index among the
        // displayed values. The first two wheels are left alone, giving 上海 上海市 静安区.
        assertEquals("徐汇区", wheels.get(2).getDisplayedValues()[wheels.get(2).getValue()]);
        wheels.get(2).setValue(java.util.Arrays.asList(wheels.get(2).getDisplayedValues()).indexOf("静安区"));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> true);
        assertEquals("上海 上海市 静安区", ((TextView) apply.findViewById(R.id.txt_region)).getText().toString());

        ((EditText) apply.findViewById(R.id.edt_name)).setText("王芳");
        ((EditText) apply.findViewById(R.id.edt_phone)).setText("13900000011");
        apply.findViewById(R.id.btn_commit).performClick();
        assertTrue(TestBackend.await(() -> "信息提交成功".equals(ShadowToast.getTextOfLatestToast())));
        // The server's stored application for the contact phone is parsed, to check that the
        // picked region arrived as province, city and county.
        JsonObject application = JsonParser.parseString(CashierServer.lastStoreApplication("13900000011")).getAsJsonObject();
        assertEquals("王芳", application.get("contact").getAsString());
        assertEquals("上海", application.get("province").getAsString());
        assertEquals("上海市", application.get("city").getAsString());
        assertEquals("静安区", application.get("county").getAsString());
        assertFalse(apply.isShowing());
    }

    /**
     * Depth-first walk of a view tree that collects NumberPickers in tree order without looking
     * inside them; it finds the picker's three wheels.
     */
    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }
}
