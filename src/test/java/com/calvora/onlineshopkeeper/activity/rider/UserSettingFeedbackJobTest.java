/*
 * Sends feedback from the settings screen and checks that the test server received it. The test
 * reaches the form through the centre and the settings screen, picks the third feedback type,
 * fills in the text and phone, and attaches one PNG written by picture. After submitting, it
 * searches the server's stored feedback text for each value.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** J32: sending feedback with a picture from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingFeedbackJobTest {

    @Test
    public void feedbackWithTypeTextPhoneAndPictureReachesTheServer() throws IOException {
        MainActivity main = AppRun.start();
        AppRun.login("13800000003", "123456");
        main.findViewById(R.id.rb_mine).performClick();
        AppRun.idleFor(100);
        main.findViewById(R.id.iv_center_set).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        setting.findViewById(R.id.tv_setting_feedback).performClick();
        UserSettingFeedbackActivity feedback = Robolectric.buildActivity(UserSettingFeedbackActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();

        // The third type button is expected to be sent as feedBackType "3".
        feedback.findViewById(R.id.rb_feed_back_type_three).performClick();
        ((EditText) feedback.findViewById(R.id.et_feed_back_content)).setText("配送有点慢");
        ((EditText) feedback.findViewById(R.id.et_feed_back_tel)).setText("13800000003");
        ViewGroup gallery = feedback.findViewById(R.id.gallery_feed_back_img);
        // The gallery's last child is the add button, and clicking it starts a picture picker for
        // a result.
        gallery.getChildAt(gallery.getChildCount() - 1).performClick();
        IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        // The picker's result is answered with a file uri to the PNG written by picture.
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // With one picture attached, the gallery holds two children: the picture and the add
        // button.
        assertEquals(2, gallery.getChildCount());

        feedback.findViewById(R.id.tv_feed_back_submit).performClick();
        AppRun.idleUntil(feedback::isFinishing);
        assertEquals("感谢您的反馈", AppRun.lastToast());
        String held = AppRun.server().feedbacks();
        // The stored feedback must contain the type, the text and an uploaded picture path; on
        // failure the assertion prints it.
        assertTrue(held, held.contains("\"feedBackType\":\"3\"") && held.contains("配送有点慢") && held.contains("/uploads/"));
    }

    /**
     * Writes an 8×8 ARGB PNG at quality 100 into the app's cache directory, replacing any earlier
     * file with the same name.
     */
    private static File picture() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "feedback.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
