/*
 * Robolectric journey test of a withdrawal, going from the balance screen to the apply screen to
 * the pay-password pad, after which the balance and the records are refreshed. fees() reads the
 * server's balance directly and typePayPassword taps the pad. Both are static package helpers that
 * WithdrawRulesTest also uses.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class WithdrawJobTest {

    /** J36: withdraw 50.00 to the default account with the pay password; balance and records follow. */
    @Test
    public void withdrawWithPayPasswordLowersBalanceAndAddsRecord() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        AppRun.openTab(main, R.id.rb_mine);
        UserAccountBalanceActivity balance = AppRun.clickAndFollow(main, R.id.tv_center_package);
        // Read before anything opens, so the later check is exact arithmetic: before minus 50.00.
        BigDecimal before = fees();
        AppRun.idleUntil(() -> AppRun.visibleText(balance).contains(before.toPlainString()));

        balance.findViewById(R.id.tv_uab_withdraw_apply_one).performClick();
        Intent applyIntent = shadowOf(balance).getNextStartedActivity();
        WithdrawApplyActivity apply = AppRun.follow(balance, applyIntent);
        // The apply screen shows the account's phone once its data has loaded; text typed earlier
        // could be overwritten.
        AppRun.idleUntil(() -> AppRun.visibleText(apply).contains("13800000001"));
        ((EditText) apply.findViewById(R.id.et_withdraw_apply_amount)).setText("50");
        // For an input of 50 the screen shows 49.70, the amount left after what the app deducts.
        assertTrue(AppRun.visibleText(apply).contains("49.70"));
        apply.findViewById(R.id.tv_withdraw_apply_withdraw).performClick();
        typePayPassword("123456");
        AppRun.idleUntil(apply::isFinishing);
        assertEquals("提现申请已提交", AppRun.lastToast());

        // The balance drops by the full 50.00, not by 49.70. assertEquals uses BigDecimal.equals,
        // which compares scale as well as value, so 100.00 and 100.0 would count as different.
        BigDecimal after = before.subtract(new BigDecimal("50.00"));
        assertEquals(after, fees());
        // Returning OK is what lets the balance screen reload and show the new amount.
        shadowOf(balance).receiveResult(applyIntent, Activity.RESULT_OK, null);
        AppRun.idleUntil(() -> AppRun.visibleText(balance).contains(after.toPlainString()));

        Activity records = AppRun.clickAndFollow(balance, R.id.tv_uab_withdraw_record);
        AppRun.idleUntil(() -> AppRun.visibleText(records).contains("50.00"));
    }

    static BigDecimal fees() {
        // Reads userFees from the result object of the withdrawalsmodel call for the logged-in
        // user.
        return AppRun.ask("withdrawalsmodel", "").getAsJsonObject("result").get("userFees").getAsBigDecimal();
    }

    /** Taps the digits on the pay-password pad that the screen shows. */
    static void typePayPassword(String digits) {
        // The pad is the latest popup window the application showed, opened by the withdraw
        // button.
        View pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int[] keys = {R.id.tv_psw_0, R.id.tv_psw_1, R.id.tv_psw_2, R.id.tv_psw_3, R.id.tv_psw_4,
                R.id.tv_psw_5, R.id.tv_psw_6, R.id.tv_psw_7, R.id.tv_psw_8, R.id.tv_psw_9};
        // Each char maps to its key through c - '0', so '7' taps tv_psw_7. The input must hold
        // only '0' to '9', because any other char indexes outside keys and throws
        // ArrayIndexOutOfBoundsException.
        for (char c : digits.toCharArray()) pad.findViewById(keys[c - '0']).performClick();
    }
}
