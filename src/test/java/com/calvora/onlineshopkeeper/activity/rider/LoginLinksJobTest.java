/*
 * Drives the login screen's two links under Robolectric. Each test reaches the login screen from
 * the main screen through openLogin, follows a link to a form and fills it with the verification
 * code that the test server recorded for the number. It then submits and proves the result by
 * logging in through logIn with the new credentials. Robolectric does not launch screens by itself
 * here, so each click that starts a screen is followed by fetching the started Intent from the
 * current activity's shadow and building the next activity from it by hand.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import app.constants.PreferenceKeys;
import app.kit.utils.SpUtils;

/** J3 and J4: the login screen's links, registering an account and resetting a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginLinksJobTest {

    @Test
    public void registerWithTheSentCodeThenLogIn() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_login_register).performClick();
        // The register screen is started for a result, so its request Intent is kept here to hand
        // the result back to the login screen later.
        IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister.intent).setup().get();
        String phone = "13900000301";
        type(register, R.id.et_register_tel, phone);
        register.findViewById(R.id.tv_register_send_verify_code).performClick();
        // Sending the code is asynchronous, so this waits until the server has recorded a code for
        // this number, and that same code is typed into the form.
        AppRun.idleUntil(() -> AppRun.server().lastVerifyCode(phone) != null);
        type(register, R.id.et_register_verify_code, AppRun.server().lastVerifyCode(phone));
        type(register, R.id.et_register_login_pwd, "abc123");
        type(register, R.id.et_register_sure_login_pwd, "abc123");
        ((CheckBox) register.findViewById(R.id.cb_register_agreement)).setChecked(true);
        register.findViewById(R.id.tv_register_sure).performClick();
        // The screen finishing is the sign that registration went through, so the toast and the
        // result are only checked after it.
        AppRun.idleUntil(register::isFinishing);
        assertEquals(register.getString(R.string.register_success), AppRun.lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertTrue(shadowOf(register).getResultIntent().getBooleanExtra("isRegisterSource", false));
        // Results do not travel by themselves between activities built by hand, so the register
        // screen's result, with its isRegisterSource flag, is delivered to the login screen here
        // before logging in.
        shadowOf(login).receiveResult(toRegister.intent, Activity.RESULT_OK, shadowOf(register).getResultIntent());

        logIn(login, phone, "abc123");
        // The stored nickname is expected to be built from the number's last four digits:
        // 13900000301 gives "用户0301".
        assertEquals("用户0301", SpUtils.getValue(RuntimeEnvironment.getApplication(), PreferenceKeys.nickName));
    }

    @Test
    public void resetForgottenPasswordWithTheSentCodeThenLogIn() {
        String phone = "13900000401";
        // The account must already exist on the test server for the password reset to find it.
        AppRun.registerAccount(phone);
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_login_forget_pwd).performClick();
        // Unlike registration, this screen is opened with a plain start and not for a result, so
        // nothing is passed back to the login screen.
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(forget, R.id.et_forget_pwd_tel, phone);
        forget.findViewById(R.id.tv_forget_pwd_send_verify_code).performClick();
        AppRun.idleUntil(() -> AppRun.server().lastVerifyCode(phone) != null);
        type(forget, R.id.et_forget_pwd_verify_code, AppRun.server().lastVerifyCode(phone));
        type(forget, R.id.et_forget_pwd_new_pwd, "new456");
        type(forget, R.id.et_forget_pwd_sure_new_pwd, "new456");
        forget.findViewById(R.id.tv_forget_pwd_sure).performClick();
        AppRun.idleUntil(forget::isFinishing);
        assertEquals("密码已重置", AppRun.lastToast());

        // Logging in with the new password rather than the old one proves that the reset reached
        // the server.
        logIn(login, phone, "new456");
    }

    /** From the start, the "mine" tab's head picture opens the login screen of a logged-out user. */
    private static LoginActivity openLogin() {
        MainActivity main = AppRun.start();
        main.findViewById(R.id.rb_mine).performClick();
        // Gives the tab switch time to show the centre before its head picture is clicked.
        AppRun.idleFor(100);
        main.findViewById(R.id.iv_center_head).performClick();
        // The head picture opens the login screen only while no one is logged in, so callers must
        // not log in before calling this.
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Types the credentials, ticks the agreement, submits and waits for the login screen to
     * finish, then checks that the session exists and that the stored login name equals the phone.
     */
    private static void logIn(LoginActivity login, String phone, String pwd) {
        type(login, R.id.et_login_tel, phone);
        type(login, R.id.et_login_pwd, pwd);
        ((CheckBox) login.findViewById(R.id.cb_register_agreement)).setChecked(true);
        // The agreement box, which shares its view id with the register screen's box, must be
        // ticked before submitting.
        login.findViewById(R.id.tv_login_sure).performClick();
        AppRun.idleUntil(login::isFinishing);
        Context app = RuntimeEnvironment.getApplication();
        // These checks read the stored session and preferences, because the login screen has
        // already finished.
        assertTrue(UserSessionUtils.isLoggedIn(app));
        assertEquals(phone, SpUtils.getValue(app, PreferenceKeys.loginName));
    }

    /**
     * Sets the text directly, without key events; setText still notifies any text watchers on the
     * field.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
