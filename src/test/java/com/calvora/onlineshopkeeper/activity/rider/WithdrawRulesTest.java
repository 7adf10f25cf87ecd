/*
 * Checks the refusals on the withdrawal screen: an amount over the balance, a wrong pay password,
 * and a user without a pay password being sent to set one. The screen is built directly with
 * Robolectric after login instead of being reached by navigation.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class WithdrawRulesTest {

    private static WithdrawApplyActivity openWithdraw(String phone) {
        AppRun.start();
        AppRun.login(phone, "123456");
        WithdrawApplyActivity apply = Robolectric.buildActivity(WithdrawApplyActivity.class).setup().get();
        // Waits until the screen's text includes "0.6", taken as the sign that its data arrived.
        AppRun.idleUntil(() -> AppRun.visibleText(apply).contains("0.6"));
        return apply;
    }

    private static String withdraw(WithdrawApplyActivity apply, String amount, String payPwd) {
        ((EditText) apply.findViewById(R.id.et_withdraw_apply_amount)).setText(amount);
        apply.findViewById(R.id.tv_withdraw_apply_withdraw).performClick();
        // Cleared after the tap and before the password, so the wait below sees only the toast
        // this attempt raises.
        org.robolectric.shadows.ShadowToast.reset();
        WithdrawJobTest.typePayPassword(payPwd);
        AppRun.idleUntil(() -> AppRun.lastToast() != null);
        return AppRun.lastToast();
    }

    @Test
    public void moreThanTheBalanceOrAWrongPayPasswordIsRefused() {
        WithdrawApplyActivity apply = openWithdraw("13800000001");
        BigDecimal before = WithdrawJobTest.fees();
        // One more than the whole balance, written in plain notation so the field never gets an
        // exponent.
        assertEquals("余额不足", withdraw(apply, before.add(BigDecimal.ONE).toPlainString(), "123456"));
        assertEquals("支付密码错误", withdraw(apply, "20", "654321"));
        // Neither refusal changed the balance, and the screen stays open for another try.
        assertEquals(before, WithdrawJobTest.fees());
        assertEquals(false, apply.isFinishing());
    }

    @Test
    public void withoutAPayPasswordWithdrawAsksToSetOne() {
        // This account has no pay password, so the button starts the set-password screen instead
        // of showing the pad.
        WithdrawApplyActivity apply = openWithdraw("13800000003");
        apply.findViewById(R.id.tv_withdraw_apply_withdraw).performClick();
        Intent next = shadowOf(apply).getNextStartedActivity();
        assertEquals(SettingModifyPayPwdActivity.class.getName(), next.getComponent().getClassName());
    }
}
