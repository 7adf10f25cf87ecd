/*
 * Edits the profile reached from the centre's head picture: the nickname through a dialog, the
 * phone number through ModifyUserTelActivity with a code sent to the new number, and the avatar
 * through a picked and cropped picture. Each test registers its own account with the password
 * "123456". The results are read back from the server's user info with the session token, through
 * headImg and userToken.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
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

import java.io.File;
import java.nio.file.Files;


/** J30: editing the profile (the nickname and the avatar) and changing the phone number. */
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
        // The info screen loads the user asynchronously; the nickname built from the number,
        // "用户3001", appears once the load is done.
        AppRun.idleUntil(() -> "用户3001".equals(nick.getText().toString()));

        info.findViewById(R.id.ll_user_info_name).performClick();
        // The nickname editor is the latest dialog, and its message view is an editable field
        // here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_dialog_msg)).setText("阿明");
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        AppRun.idleUntil(() -> "阿明".equals(nick.getText().toString()));

        info.findViewById(R.id.ll_user_info_tel).performClick();
        ModifyUserTelActivity tel = Robolectric.buildActivity(ModifyUserTelActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        ((EditText) tel.findViewById(R.id.et_mut_tel)).setText(newPhone);
        tel.findViewById(R.id.tv_mut_send_verify_code).performClick();
        // The code goes to the new number, not the old one, and is read back from the server under
        // that number.
        AppRun.idleUntil(() -> AppRun.server().lastVerifyCode(newPhone) != null);
        ((EditText) tel.findViewById(R.id.et_mut_verify_code)).setText(AppRun.server().lastVerifyCode(newPhone));
        ((EditText) tel.findViewById(R.id.et_mut_login_pwd)).setText("123456");
        tel.findViewById(R.id.tv_mut_submit).performClick();
        AppRun.idleUntil(tel::isFinishing);
        assertEquals(tel.getString(R.string.modify_user_tel_success), AppRun.lastToast());

        // The token taken before the change must still find the user, who now has the new number
        // as loginName and the new nickname; on failure the assertion prints the record.
        String held = AppRun.serverCall("GET", "userinfo", "userToken", userToken()).toString();
        assertTrue(held, held.contains("\"loginName\":\"" + newPhone + "\"") && held.contains("\"nickName\":\"阿明\""));
    }

    @Test
    public void avatarIsCroppedUploadedAndShownInTheCentre() throws Exception {
        AppRun.registerAccount("13900003003");
        MainActivity main = AppRun.start();
        AppRun.login("13900003003", "123456");
        // The AppRun helpers do the tab switch, the click and the building of the started screen
        // that the first test does by hand.
        AppRun.openTab(main, R.id.rb_mine);
        UserInfoActivity info = AppRun.clickAndFollow(main, R.id.iv_center_head);
        AppRun.idleUntil(() -> AppRun.visibleText(info).contains("用户3003"));

        // the picker hands over a picture, the crop screen writes its output where it was told
        info.findViewById(R.id.ll_user_info_head).performClick();
        // Answers the picker with a picture and returns the picked file, which the test then plays
        // back as the crop output.
        File picked = AppRun.pickPicture(info);
        // After the pick, the app starts the crop action for a result, naming in EXTRA_OUTPUT the
        // file it will read.
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The test plays the crop screen: it copies the picked file to that output path and
        // returns RESULT_OK with no data, so the app has to read the file it named.
        Files.copy(picked.toPath(), new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);

        // The upload is finished once the server's headImg is no longer empty, and it must name a
        // .jpg file.
        AppRun.idleUntil(() -> !headImg().isEmpty());
        assertTrue(headImg(), headImg().endsWith(".jpg"));
        // Leaving the centre and coming back makes it load the user again, after which the head
        // picture must show a bitmap.
        AppRun.openTab(main, R.id.rb_main);
        AppRun.openTab(main, R.id.rb_mine);
        ImageView head = main.findViewById(R.id.iv_center_head);
        AppRun.idleUntil(() -> head.getDrawable() instanceof BitmapDrawable);
    }

    /**
     * Asks the server on each call, so idleUntil can poll it.
     */
    private static String headImg() {
        return AppRun.serverCall("GET", "userinfo", "userToken", userToken()).getAsJsonObject("result").get("headImg").getAsString();
    }

    private static String userToken() {
        return UserSessionUtils.getUserToken(RuntimeEnvironment.getApplication());
    }
}
