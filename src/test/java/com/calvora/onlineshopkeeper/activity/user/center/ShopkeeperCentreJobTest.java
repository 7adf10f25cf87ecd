package com.calvora.onlineshopkeeper.activity.user.center;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopkeeperCentreJobTest {

    /** J40: a shopkeeper opens 我是店主, then the invitation team with its direct and indirect members. */
    @Test
    public void shopkeeperSeesInvitationTeam() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000002", "123456");
        AppRun.openTab(main, R.id.rb_mine);
        AppRun.idleUntil(() -> AppRun.visibleText(main).contains("陈老板"));
        Activity centre = AppRun.clickAndFollow(main, R.id.ll_center_shopkeeper);
        assertTrue(centre instanceof UserAmShopkeeperActivity);
        AppRun.idleUntil(() -> AppRun.visibleText(centre).contains("%"));

        Activity team = AppRun.clickAndFollow(centre, R.id.tv_write_off);
        AppRun.idleUntil(() -> AppRun.visibleText(team).contains("小明"));
        String text = AppRun.visibleText(team);
        assertTrue(text, text.contains("1"));

        android.view.View row = AppRun.findText(team.getWindow().getDecorView(), "小明");
        while (!(row.getParent() instanceof android.widget.AdapterView)) row = (android.view.View) row.getParent();
        row.findViewById(R.id.tv_user_num).performClick();
        Activity invitees = AppRun.follow(team);
        AppRun.idleUntil(() -> AppRun.visibleText(invitees).contains("阿芳"));
    }
}
