/*
 * Opens the wallet from the centre and checks that the balance screen and the income details show
 * the same figures the test server returns when asked directly through AppRun.ask. The expected
 * texts are taken from the server, not from constants, so the test follows whatever data the
 * server holds.
 */
package com.calvora.onlineshopkeeper.activity.rider;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletJobTest {

    /** J35: 我的钱包 from the centre shows the balance the server holds, then the income details. */
    @Test
    public void walletShowsBalanceAndIncomeDetails() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        AppRun.openTab(main, R.id.rb_mine);
        UserAccountBalanceActivity balance = AppRun.clickAndFollow(main, R.id.tv_center_package);
        JsonObject model = AppRun.ask("withdrawalsmodel", "").getAsJsonObject("result");
        String fees = model.get("userFees").getAsString();
        // The balance screen loads asynchronously and is ready once the server's userFees appears.
        AppRun.idleUntil(() -> AppRun.visibleText(balance).contains(fees));
        assertTrue(balance.findViewById(R.id.ll_user).isShown());

        Activity income = AppRun.clickAndFollow(balance, R.id.tv_uab_income_details);
        // The expected entry is the first change on the server's first page of 15.
        JsonObject change = AppRun.ask("accountchangelist", "page_index=1&page_size=15").getAsJsonArray("result").get(0).getAsJsonObject();
        AppRun.idleUntil(() -> AppRun.visibleText(income).contains(change.get("changeTitle").getAsString()));
        String text = AppRun.visibleText(income);
        // The income screen must show that change's amount together with the total income taken
        // from the withdrawals model.
        assertTrue(text, text.contains(change.get("changeAmount").getAsString()) && text.contains(model.get("totalIncomeAmount").getAsString()));
    }
}
