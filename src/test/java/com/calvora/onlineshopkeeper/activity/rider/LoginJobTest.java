/*
 * Covers three login cases, each on a fresh app start. A wrong password keeps the login screen
 * open with no session. Server tokens expired after login force a refresh: the profile tab still
 * loads, with a new token. A newly registered account's first login restarts the main screen as a
 * new task that shows a 10.00 red packet. A later splash start then adds no dialog.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.calvora.onlineshopkeeper.base.SplashActivity;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J2: logging in (the plain login is in StartJobTest): a wrong password, the new-user red packet, and the token refresh on HTTP 401. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void wrongPasswordIsRejectedAndLeavesTheUserLoggedOut() {
        AppRun.start();
        // The login screen is built directly because AppRun.login fails unless the screen
        // finishes, and here it must stay open.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_tel)).setText("13800000003");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("654321");
        ((CheckBox) login.findViewById(R.id.cb_register_agreement)).setChecked(true);
        login.findViewById(R.id.tv_login_sure).performClick();
        // lastToast idles 300 ms on each poll, so the toast shown after the server's answer is
        // caught.
        AppRun.idleUntil(() -> "账号或密码错误".equals(AppRun.lastToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserSessionUtils.isLoggedIn(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void staleAccessTokenIsRefreshedAndTheCallRetried() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        Context app = RuntimeEnvironment.getApplication();
        String before = UserSessionUtils.getAccessToken(app);
        // The stored token is now stale; the profile tab's request has to be refreshed and retried
        // before the user's name can appear.
        AppRun.server().expireAccessTokens();
        main.findViewById(R.id.rb_mine).performClick();
        AppRun.idleUntil(() -> AppRun.visibleText(main).contains("小明"));
        assertNotEquals(before, UserSessionUtils.getAccessToken(app));
        assertTrue(UserSessionUtils.isLoggedIn(app));
    }

    @Test
    public void newAccountIsShownItsRedPacketRightAfterItsFirstLoginOnly() {
        MainActivity main = AppRun.start();
        // A fresh number is registered so the red packet's first-login case does not change the
        // seed accounts.
        AppRun.registerAccount("13900000011");
        AppRun.login("13900000011", "123456");
        Intent next = shadowOf(main).getNextStartedActivity();
        // The login restarts the main screen with exactly these two flags, clearing the task below
        // it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        AppRun.follow(main, next);
        assertEquals("10.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_package_money)).getText().toString());
        // The dialog count is kept so that the second start can be shown to add none, neither
        // terms nor red packet.
        int shown = ShadowDialog.getShownDialogs().size();
        // the next start of the app: the terms are agreed already, the splash goes on to the main screen
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.windowFocusChanged(true);
        AppRun.idleFor(1600);
        AppRun.follow(splash.get(), MainActivity.class);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
