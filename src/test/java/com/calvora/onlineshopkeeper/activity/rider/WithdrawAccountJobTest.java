/*
 * Robolectric journey test in which a seeded user goes from the mine tab through the balance
 * screen to the account list, adds a bank card through the add form and the bank chooser, and then
 * answers the set-default dialog. The test hands each child screen's result back itself with
 * receiveResult, because Robolectric does not. It reads the server's account list directly to
 * confirm what each screen did.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WithdrawAccountJobTest {

    /** J37: add a bank card (bank chosen from the list, verify code by SMS) from 账户管理, then make it the default (取消 leaves the old one). */
    @Test
    public void addBankCardShowsInAccountList() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        AppRun.openTab(main, R.id.rb_mine);
        Activity balance = AppRun.clickAndFollow(main, R.id.tv_center_package);
        Activity list = AppRun.clickAndFollow(balance, R.id.tv_uab_account_manager);
        // Waits for the existing holder's name, so the list has loaded before the add row is
        // tapped.
        AppRun.idleUntil(() -> AppRun.visibleText(list).contains("王小明"));

        list.findViewById(R.id.ll_ualb_account_add).performClick();
        // The intent is kept so that the list can later be given the add screen's result for this
        // same start.
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        UserAccountAddActivity add = AppRun.follow(list, addIntent);
        Activity banks = AppRun.clickAndFollow(add, R.id.tv_fuaabc_choose_bank);
        AppRun.idleUntil(() -> AppRun.visibleText(banks).contains("招商银行"));
        AppRun.clickRow(banks, "招商银行");
        // Passes the bank chooser's result intent back to the add form, as if the chooser had
        // finished; that is what fills in the chosen bank.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(banks).getResultIntent());

        ((EditText) add.findViewById(R.id.et_fuaabc_card_master)).setText("王小明");
        ((EditText) add.findViewById(R.id.et_fuaabc_open_bank)).setText("广州天河支行");
        ((EditText) add.findViewById(R.id.et_fuaabc_card_account)).setText("6225880012345678");
        add.findViewById(R.id.tv_fuaabc_send_verify_code).performClick();
        // Polls until the server stub has received the send request, so the code is never read
        // before that asynchronous call lands.
        AppRun.idleUntil(() -> AppRun.server().lastVerifyCode("13800000001") != null);
        ((EditText) add.findViewById(R.id.et_fuaabc_verify_code)).setText(AppRun.server().lastVerifyCode("13800000001"));
        add.findViewById(R.id.tv_fuaabc_submit).performClick();
        AppRun.idleUntil(add::isFinishing);
        assertEquals("添加成功", AppRun.lastToast());

        // Scans every account instead of taking an index, so the check does not depend on list
        // order; the card is found by its number.
        JsonElement card = null;
        for (JsonElement a : AppRun.ask("useraccountlist", "").getAsJsonArray("result")) {
            if ("6225880012345678".equals(a.getAsJsonObject().get("userAccount").getAsString())) card = a;
        }
        assertEquals("招商银行", card.getAsJsonObject().get("bankName").getAsString());
        assertEquals("3", card.getAsJsonObject().get("accountType").getAsString());
        // Returning OK to the list is what makes it reload, after which the new card's number
        // appears.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        AppRun.idleUntil(() -> AppRun.visibleText(list).contains("6225880012345678"));

        // 取消 on the set-default confirm leaves the default as it was; the positive button sets it
        android.view.View row = AppRun.rowOf(list.getWindow().getDecorView(), "6225880012345678");
        row.findViewById(R.id.tv_iual_set_default).performClick();
        ShadowDialog.getLatestDialog().findViewById(app.resource.IdRes.zenvirix_tv_dialog_action_negative).performClick();
        // A fixed idle is used because nothing visible changes after cancel, so there is no
        // condition to wait for; account "1" must still be the default.
        AppRun.idleFor(300);
        assertEquals("1", defaultAccountId());
        row.findViewById(R.id.tv_iual_set_default).performClick();
        AppRun.confirmDialog();
        // Waits for the default to leave account "1" and for the dialog to close, so that the
        // request has finished.
        AppRun.idleUntil(() -> !"1".equals(defaultAccountId()) && !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Returns the accountID of the first account whose isDefault is "1", or null when none has it.
     */
    private static String defaultAccountId() {
        for (JsonElement a : AppRun.ask("useraccountlist", "").getAsJsonArray("result")) {
            if ("1".equals(a.getAsJsonObject().get("isDefault").getAsString())) return a.getAsJsonObject().get("accountID").getAsString();
        }
        return null;
    }
}
