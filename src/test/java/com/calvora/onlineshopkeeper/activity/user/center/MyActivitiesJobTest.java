package com.calvora.onlineshopkeeper.activity.user.center;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyActivitiesJobTest {

    @Test
    public void rejectedActivityIsEditedThenDeleted() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000003", "123456");
        long day = 86_400_000L, now = System.currentTimeMillis();
        String id = AppRun.serverCall("POST", "addoreditactivity", "activity_id", "0", "activity_title", "阿芳的手工课",
                "video_img", "http://127.0.0.1/cover.png", "video_url", "http://127.0.0.1/v.mp4", "city_id", "2",
                "start_time", String.valueOf(now + 2 * day), "end_time", String.valueOf(now + 3 * day))
                .getAsJsonObject("result").get("activityID").getAsString();
        AppRun.server().review("activity", id, false, "视频不清晰");
        main.findViewById(R.id.rb_mine).performClick();
        AppRun.idleFor(100);
        main.findViewById(R.id.tv_center_my_activity).performClick();
        UserActivityListActivity list = AppRun.follow(main, UserActivityListActivity.class);
        list.findViewById(R.id.rb_activity_tab_4).performClick();
        AppRun.waitForText(list, "阿芳的手工课", "未通过");

        list.findViewById(R.id.tv_activity_edit).performClick();
        UserPublicActivity edit = AppRun.follow(list, UserPublicActivity.class);
        EditText title = edit.findViewById(R.id.et_activity_tittle);
        AppRun.idleUntil(() -> "阿芳的手工课".equals(title.getText().toString()));
        AppRun.waitForText(edit, "视频不清晰");
        title.setText("阿芳的陶艺课");
        edit.findViewById(R.id.tv_activity_submit).performClick();
        AppRun.idleUntil(edit::isFinishing);
        AppRun.returnResult(list, edit);
        AppRun.waitForText(list, "阿芳的陶艺课", "审核中");
        assertEquals("1", AppRun.serverCall("GET", "activitylist", "mark_type", "6").getAsJsonArray("result")
                .get(0).getAsJsonObject().get("dealState").getAsString());

        list.findViewById(R.id.tv_activity_delete).performClick();
        AppRun.confirmDialog();
        AppRun.idleUntil(() -> "删除成功".equals(AppRun.lastToast()));
        assertEquals(101, AppRun.serverCall("GET", "activitylist", "mark_type", "6").get("code").getAsInt());
    }
}
