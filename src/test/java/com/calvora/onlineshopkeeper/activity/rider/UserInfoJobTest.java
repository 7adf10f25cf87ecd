package com.calvora.onlineshopkeeper.activity.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** J30: editing the profile (the nickname; the avatar is not run, see the report) and changing the phone number. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoJobTest {

    @Test
    public void nicknameAndPhoneAreChanged() {
        String phone = "13900003001", newPhone = "13900003002";
        AppRun.registerAccount(phone);
        MainActivity main = AppRun.start();
        AppRun.login(phone, "123456");
        main.findViewById(R.id.rb_mine).performClick();
        AppRun.idleFor(100);
        main.findViewById(R.id.iv_center_head).performClick();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView nick = info.findViewById(R.id.tv_user_info_nick_name);
        AppRun.idleUntil(() -> "用户3001".equals(nick.getText().toString()));

        info.findViewById(R.id.ll_user_info_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_dialog_msg)).setText("阿明");
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        AppRun.idleUntil(() -> "阿明".equals(nick.getText().toString()));

        info.findViewById(R.id.ll_user_info_tel).performClick();
        ModifyUserTelActivity tel = Robolectric.buildActivity(ModifyUserTelActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        ((EditText) tel.findViewById(R.id.et_mut_tel)).setText(newPhone);
        tel.findViewById(R.id.tv_mut_send_verify_code).performClick();
        AppRun.idleUntil(() -> AppRun.server().lastVerifyCode(newPhone) != null);
        ((EditText) tel.findViewById(R.id.et_mut_verify_code)).setText(AppRun.server().lastVerifyCode(newPhone));
        ((EditText) tel.findViewById(R.id.et_mut_login_pwd)).setText("123456");
        tel.findViewById(R.id.tv_mut_submit).performClick();
        AppRun.idleUntil(tel::isFinishing);
        assertEquals(tel.getString(R.string.modify_user_tel_success), AppRun.lastToast());

        String held = AppRun.serverCall("GET", "userinfo", "userToken", userToken()).toString();
        assertTrue(held, held.contains("\"loginName\":\"" + newPhone + "\"") && held.contains("\"nickName\":\"阿明\""));
    }

    private static String userToken() {
        return UserSessionUtils.getUserToken(RuntimeEnvironment.getApplication());
    }
}
