/*
 * Exercises the settings screen reached from the "mine" tab: logging out, changing the login
 * password, setting a pay password, clearing the cache, the about page and the share poster. Each
 * test starts the main screen through AppRun, usually logs in, and then moves from screen to
 * screen with openSetting and follow. follow takes the last Intent the current activity started,
 * fails at once if that Intent targets another class, and builds the named screen from it. The
 * results are checked on the test server, in shared preferences, on disk, in toasts or in a
 * captured output stream.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.center.UserShareActivity;
import com.calvora.onlineshopkeeper.activity.user.center.UserWebViewHelperActivity;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.constants.AppPaths;
import app.constants.PreferenceKeys;
import app.kit.utils.SpUtils;
import app.resource.IdRes;

/** J5 (log out) and J31 (change the login password, set the pay password, clear the cache, about us, the share poster) on the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobTest {
    /**
     * JUnit makes a new instance for each test, so this field holds the application of the test
     * that is running; the preference and session checks read through it.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void logOutEndsTheSessionAndRestartsTheMainScreen() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        SettingActivity setting = openSetting(main);
        setting.findViewById(R.id.tv_setting_exit_login).performClick();
        // Logging out asks for confirmation, which is given by clicking the positive button of the
        // latest dialog.
        ShadowDialog.getLatestDialog().findViewById(IdRes.zenvirix_tv_dialog_action_positive).performClick();
        assertTrue(setting.isFinishing());
        assertFalse(UserSessionUtils.isLoggedIn(app));
        Intent next = shadowOf(setting).getNextStartedActivity();
        // The main screen must be restarted as a fresh task, with exactly the new-task and
        // clear-task flags set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        MainActivity again = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        again.findViewById(R.id.rb_mine).performClick();
        // The restarted main screen must show the logged-out prompt in the centre tab, so no
        // stored session was picked up.
        AppRun.idleUntil(() -> AppRun.visibleText(again).contains("请登录"));
    }

    @Test
    public void changedLoginPasswordIsTheOneThatLogsIn() {
        String phone = "13900003101";
        // A freshly registered account starts with the password "123456", which the next login
        // uses.
        AppRun.registerAccount(phone);
        MainActivity main = AppRun.start();
        AppRun.login(phone, "123456");
        SettingActivity setting = openSetting(main);
        setting.findViewById(R.id.tv_setting_modify_login_pwd).performClick();
        SettingModifyLoginPwdActivity modify = follow(setting, SettingModifyLoginPwdActivity.class);
        type(modify, R.id.et_smlp_old_pwd, "123456");
        type(modify, R.id.et_smlp_new_pwd, "abc456");
        type(modify, R.id.et_smlp_sure_new_pwd, "abc456");
        modify.findViewById(R.id.tv_smlp_submit).performClick();
        AppRun.idleUntil(modify::isFinishing);
        assertEquals(modify.getString(R.string.modify_login_pwd_success), AppRun.lastToast());

        // Logging in again with the new password shows that the change reached the server.
        AppRun.login(phone, "abc456");
    }

    @Test
    public void payPasswordIsSetWithTheSentCode() {
        String phone = "13900003102";
        AppRun.registerAccount(phone);
        MainActivity main = AppRun.start();
        AppRun.login(phone, "123456");
        SettingActivity setting = openSetting(main);
        // The flag must read "0" first, meaning no pay password is set yet, so the later "1" can
        // only come from this test.
        AppRun.idleUntil(() -> "0".equals(SpUtils.getValue(app, PreferenceKeys.isSetPaypwd)));
        setting.findViewById(R.id.tv_setting_modify_pay_pwd).performClick();
        SettingModifyPayPwdActivity pay = follow(setting, SettingModifyPayPwdActivity.class);
        // No number is typed, because the code goes to the logged-in user's phone, read back below
        // from the server.
        pay.findViewById(R.id.tv_smpp_send_verify_code).performClick();
        AppRun.idleUntil(() -> AppRun.server().lastVerifyCode(phone) != null);
        type(pay, R.id.et_smpp_verify_code, AppRun.server().lastVerifyCode(phone));
        type(pay, R.id.et_smpp_login_pwd, "123456");
        type(pay, R.id.et_smpp_pay_pwd, "246810");
        type(pay, R.id.et_smpp_sure_pay_pwd, "246810");
        pay.findViewById(R.id.tv_smpp_submit).performClick();
        AppRun.idleUntil(pay::isFinishing);
        assertEquals(pay.getString(R.string.modify_pay_pwd_success), AppRun.lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());

        // the personal centre reads the user again when shown: the server now holds a pay password
        main.findViewById(R.id.rb_main).performClick();
        // Switching to another tab and back makes the centre load the user again, and that load
        // rewrites the stored flag.
        main.findViewById(R.id.rb_mine).performClick();
        AppRun.idleUntil(() -> "1".equals(SpUtils.getValue(app, PreferenceKeys.isSetPaypwd)));
    }

    @Test
    public void clearCacheEmptiesTheAppDataDirectory() throws IOException {
        MainActivity main = AppRun.start();
        // A 4096-byte file under the app data directory is written before the settings screen
        // opens, so the cache size shown there is not zero.
        File cached = new File(AppPaths.appDataDir, "img/a.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingActivity setting = openSetting(main);
        TextView size = setting.findViewById(R.id.tv_setting_cache_size);
        // The size is computed asynchronously, and the label stays empty until it has been
        // computed.
        AppRun.idleUntil(() -> size.getText().length() > 0);
        // "0.00KB" is the label for an empty cache, and below it serves as the sign that clearing
        // has finished.
        assertNotEquals("0.00KB", size.getText().toString());
        setting.findViewById(R.id.ll_setting_clear_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(IdRes.zenvirix_tv_dialog_action_positive).performClick();
        AppRun.idleUntil(() -> "0.00KB".equals(size.getText().toString()));
        // The file itself must be gone, not only the label reset.
        assertFalse(cached.exists());
    }

    @Test
    public void aboutUsShowsTheVersionAndTheServersText() {
        SettingActivity setting = openSetting(AppRun.start());
        setting.findViewById(R.id.tv_setting_about_us).performClick();
        SettingAboutUsActivity about = follow(setting, SettingAboutUsActivity.class);
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
        about.findViewById(R.id.tv_sau_about_us).performClick();
        UserWebViewHelperActivity page = follow(about, UserWebViewHelperActivity.class);
        WebView web = page.findViewById(R.id.wv_helper);
        // The helper page loads the server's text as data with a base URL and not from a URL, so
        // the shadow's last loaded data is polled until it appears.
        AppRun.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("连接身边好店"));
    }

    @Test
    public void sharePosterIsSavedToThePhotos() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        SettingActivity setting = openSetting(main);
        setting.findViewById(R.id.tv_setting_about_us).performClick();
        SettingAboutUsActivity about = follow(setting, SettingAboutUsActivity.class);
        about.findViewById(R.id.tv_about_share).performClick();
        UserShareActivity share = follow(about, UserShareActivity.class);
        // Gives the share screen half a second before saving.
        AppRun.idleFor(500);
        // the photo store of this host: the next picture inserted into MediaStore is written here
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // The content resolver's shadow is set up so that the next MediaStore insert gets a known
        // uri, and the stream registered for that uri catches the bytes of the saved poster.
        shadowOf(app.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(app.getContentResolver()).registerOutputStream(android.net.Uri.parse(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), photo);
        share.findViewById(R.id.tv_save).performClick();
        assertEquals(share.getString(R.string.share_save_success), AppRun.lastToast());
        // A non-empty stream shows that picture bytes were written, and not only that the success
        // toast appeared.
        assertTrue(photo.size() > 0);
    }

    /** From the start, the "mine" tab's settings icon. */
    private static SettingActivity openSetting(MainActivity main) {
        main.findViewById(R.id.rb_mine).performClick();
        // Lets the centre tab show before its settings icon is clicked.
        AppRun.idleFor(100);
        main.findViewById(R.id.iv_center_set).performClick();
        return follow(main, SettingActivity.class);
    }

    /**
     * Builds and sets up the screen named by the last Intent that from started, after asserting
     * that the Intent targets exactly that class.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
