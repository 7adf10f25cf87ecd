/*
 * Submits a rider certification through RiderCertifyActivity, checks that the test server kept it,
 * then reopens the screen and waits for the saved values to load back. The token from a normal
 * login is passed in the Intent as "riderToken", and the same token is used afterwards to query
 * the server. "isFirstCertify" is set only on the first opening.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J42: rider certification. Nothing in the app starts RiderCertifyActivity, so the test starts it
 * from an Intent as the host would, with the rider's token.
 */
@RunWith(RobolectricTestRunner.class)
public class RiderCertifyJobTest {

    @Test
    public void certificationIsHeldAndFillsTheScreenWhenReopened() {
        AppRun.start();
        AppRun.login("13800000003", "123456");
        String token = UserSessionUtils.getUserToken(RuntimeEnvironment.getApplication());
        // This is the first certification, opened with the logged-in rider's token.
        RiderCertifyActivity first = Robolectric.buildActivity(RiderCertifyActivity.class, new Intent()
                .putExtra("isFirstCertify", true).putExtra("riderToken", token)).setup().get();
        ((RadioGroup) first.findViewById(R.id.rg_certify_rider_type)).check(R.id.rb_certify_part_time);
        ((EditText) first.findViewById(R.id.et_certify_name)).setText("李阿芳");
        ((EditText) first.findViewById(R.id.et_certify_tel)).setText("13800000003");
        ((EditText) first.findViewById(R.id.et_certify_id_card)).setText("11010519491231002X");
        ((EditText) first.findViewById(R.id.et_certify_memo)).setText("周末可接单");
        // The three ID card pictures are picked in turn, and each card must show a bitmap before
        // the next one is clicked.
        for (int card : new int[]{R.id.iv_certify_front_id_card, R.id.iv_certify_back_id_card, R.id.iv_certify_hold_id_card}) {
            first.findViewById(card).performClick();
            AppRun.pickPicture(first);
            // once uploaded, the card shows the picture taken
            AppRun.idleUntil(() -> ((ImageView) first.findViewById(card)).getDrawable() instanceof BitmapDrawable);
        }
        // The first submit is made with the agreement unticked and must stop at the agreement
        // hint, which is why it is followed by no wait for finishing.
        first.findViewById(R.id.tv_certify_submit).performClick();
        assertEquals(first.getString(R.string.certify_agreement_hint_1), AppRun.lastToast());
        ((CheckBox) first.findViewById(R.id.cb_certify_agreement)).setChecked(true);
        first.findViewById(R.id.tv_certify_submit).performClick();
        AppRun.idleUntil(first::isFinishing);

        // The record held for this token must show rider type "2" for the part-time choice, auth
        // state "1" and uploaded picture paths; on failure the assertion prints the whole record.
        String held = AppRun.serverCall("GET", "riderauthinfo", "rider_token", token).get("result").toString();
        assertTrue(held, held.contains("\"riderType\":\"2\"") && held.contains("\"authState\":\"1\"") && held.contains("/uploads/"));

        // This time "isFirstCertify" is left out, and the screen is expected to fetch the stored
        // record and fill the form from it.
        RiderCertifyActivity again = Robolectric.buildActivity(RiderCertifyActivity.class,
                new Intent().putExtra("riderToken", token)).setup().get();
        // Waits until every saved value is visible on the reopened screen, and then checks that
        // the part-time choice is restored as well.
        AppRun.waitForText(again, "李阿芳", "13800000003", "11010519491231002X", "周末可接单");
        assertEquals(R.id.rb_certify_part_time, ((RadioGroup) again.findViewById(R.id.rg_certify_rider_type)).getCheckedRadioButtonId());
    }
}
