package com.calvora.onlineshopkeeper.activity.user.center;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ShopkeeperCentreJobTest {

    /** J40: a shopkeeper opens 我是店主, then the invitation team with its direct and indirect members, and transfers a member. */
    @Test
    public void shopkeeperSeesInvitationTeam() {
        // The account is registered before the app starts, so the transfer can find it by phone as
        // 用户4001.
        AppRun.registerAccount("13900004001");
        MainActivity main = AppRun.start();
        AppRun.login("13800000002", "123456");
        AppRun.openTab(main, R.id.rb_mine);
        // 陈老板 appearing on the centre shows that this account's profile has loaded.
        AppRun.idleUntil(() -> AppRun.visibleText(main).contains("陈老板"));
        Activity centre = AppRun.clickAndFollow(main, R.id.ll_center_shopkeeper);
        assertTrue(centre instanceof UserAmShopkeeperActivity);
        // The rate arrives with the server data, so the wait needs both the label and a percent
        // sign.
        AppRun.idleUntil(() -> AppRun.visibleText(centre).contains("激活率：") && AppRun.visibleText(centre).contains("%"));
        centre.findViewById(R.id.iv_shopkeeper_rule).performClick();
        AppRun.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_rule) != null);
        assertTrue(((android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_rule))
                .getText().toString().startsWith("店主可获得"));   // the rules as plain text, no HTML tags

        Activity team = AppRun.clickAndFollow(centre, R.id.tv_write_off);
        AppRun.idleUntil(() -> AppRun.visibleText(team).contains("小明"));
        String text = AppRun.visibleText(team);
        assertTrue(text, text.contains("1"));

        // The name's view is climbed up to the list item, because the row's buttons are not inside
        // the name's view.
        android.view.View row = AppRun.findText(team.getWindow().getDecorView(), "小明");
        while (!(row.getParent() instanceof android.widget.AdapterView)) row = (android.view.View) row.getParent();
        row.findViewById(R.id.tv_user_num).performClick();
        // tv_user_num opens the member's own invitees, where 阿芳 is listed under 小明.
        Activity invitees = AppRun.follow(team);
        AppRun.idleUntil(() -> AppRun.visibleText(invitees).contains("阿芳"));

        // the member is transferred to another user and leaves the team list
        row.findViewById(R.id.tv_user_check).performClick();
        // The member was checked on the row just before this confirm.
        team.findViewById(R.id.tv_invitation_sure).performClick();
        // Android hands the transfer's result back only to a screen that started it for one
        ShadowActivity.IntentForResult started = shadowOf(team).getNextStartedActivityForResult();
        assertTrue(started.requestCode >= 0);
        Activity turn = AppRun.follow(team, started.intent);
        ((android.widget.EditText) turn.findViewById(R.id.et_search)).setText("13900004001");
        turn.findViewById(R.id.tv_search).performClick();
        AppRun.idleUntil(() -> AppRun.visibleText(turn).contains("用户4001"));
        AppRun.clickRow(turn, "用户4001");
        AppRun.confirmDialog();
        AppRun.idleUntil(turn::isFinishing);
        AppRun.returnResult(team, turn);
        android.view.View direct = AppRun.findView(team, androidx.viewpager.widget.ViewPager.class).getChildAt(0);
        // With 小明 transferred away, the direct page holds no one and shows 暂无数据.
        AppRun.idleUntil(() -> AppRun.findText(direct, "暂无数据") != null);
    }

    /** 激活率 is the whole percent of direct invitees who have bought: 小明 has, 阿芳, handed over to 陈老板, has not. */
    @Test
    public void activationRateIsShareOfDirectInviteesWhoBought() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        // 阿芳 is moved under 陈老板 before that account logs in, so 陈老板 has two direct invitees.
        AppRun.serverCall("POST", "editsecshopkeeper", "turn_user_token", "ut_chen", "turn_user_token_str", "ut_afang");
        AppRun.login("13800000002", "123456");
        AppRun.openTab(main, R.id.rb_mine);
        AppRun.idleUntil(() -> AppRun.visibleText(main).contains("陈老板"));
        Activity centre = AppRun.clickAndFollow(main, R.id.ll_center_shopkeeper);
        // One of two direct invitees has bought: 1 / 2 = 50%.
        AppRun.waitForText(centre, "激活率：50%");
    }
}
