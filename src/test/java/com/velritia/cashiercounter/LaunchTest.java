/*
 * Starts the app from its launcher and checks which screens open. The splash screen must already
 * be finishing, and the login screen must follow with its role picker, account field, code button
 * and login button all visible. Each test closes the screens it opened.
 */
package com.velritia.cashiercounter;

import android.app.Activity;
import android.view.View;

import com.velritia.cashiercounter.feature.login.LoginActivity;
import com.velritia.cashiercounter.feature.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(BackendRunner.class)
public class LaunchTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void launcherReachesLoginForm() throws Exception {
        List<Activity> screens = AppStart.run(3, null);
        assertEquals(2, screens.size());
        assertTrue(screens.get(0) instanceof SplashActivity);
        assertTrue(screens.get(0).isFinishing());
        Activity login = screens.get(1);
        assertTrue(login instanceof LoginActivity);
        for (int id : new int[]{R.id.ll_select_role, R.id.et_account, R.id.tv_get_code, R.id.btn_login}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
    }
}
