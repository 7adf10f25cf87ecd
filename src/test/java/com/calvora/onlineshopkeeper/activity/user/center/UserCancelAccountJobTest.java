/*
 * Cancels an account from the settings screen and checks it is gone. The test registers a new
 * phone and logs in, then goes from the mine tab to settings and the cancel screen, building each
 * screen from the intent the previous one started. It confirms the dialog and expects the 账号已注销
 * toast, a cleared session and a restart of MainActivity. A new login screen must then reject the
 * same phone and password.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.rider.LoginActivity;
import com.calvora.onlineshopkeeper.activity.rider.SettingActivity;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.resource.IdRes;

/** J6: cancelling the account from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class UserCancelAccountJobTest {

    @Test
    public void cancelledAccountIsLoggedOutAndCanNoLongerLogIn() {
        // The test cancels a number registered only for itself, not one of the seeded accounts.
        String phone = "13900000601";
        AppRun.registerAccount(phone);
        MainActivity main = AppRun.start();
        AppRun.login(phone, "123456");
        main.findViewById(R.id.rb_mine).performClick();
        AppRun.idleFor(100);
        main.findViewById(R.id.iv_center_set).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        setting.findViewById(R.id.tv_setting_account).performClick();
        UserCancelAccountActivity cancel = Robolectric.buildActivity(UserCancelAccountActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        // 账户余额 appearing marks the cancel screen's data as loaded, before the apply button is
        // tapped.
        AppRun.idleUntil(() -> AppRun.visibleText(cancel).contains("账户余额"));
        cancel.findViewById(R.id.tv_aca_apply_cancel).performClick();
        // The confirmation dialog's positive action is found by an id from IdRes.
        ShadowDialog.getLatestDialog().findViewById(IdRes.zenvirix_tv_dialog_action_positive).performClick();
        AppRun.idleUntil(cancel::isFinishing);
        assertEquals("账号已注销", AppRun.lastToast());
        // The session is checked directly, not only through the UI.
        assertFalse(UserSessionUtils.isLoggedIn(RuntimeEnvironment.getApplication()));
        // After cancelling, the screen sends the app back to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());

        // The login screen is built on its own, without the intent flow used above.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_tel)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("123456");
        ((CheckBox) login.findViewById(R.id.cb_register_agreement)).setChecked(true);
        // The agreement box is ticked first, so a refusal can only come from the credentials.
        login.findViewById(R.id.tv_login_sure).performClick();
        AppRun.idleUntil(() -> "账号或密码错误".equals(AppRun.lastToast()));
        // A refused login keeps the login screen open.
        assertFalse(login.isFinishing());
    }
}
