package com.calvora.onlineshopkeeper.activity.user.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J26: praise an activity on the home page, open it, comment on it and take the praise back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ActivityJobTest {

    private static String praiseNum() {
        return AppRun.serverGet("activitydetail", "activity_id", "1", "user_token", "ut_xiaoming").getAsJsonObject("result").get("praiseNum").getAsString();
    }

    @Test
    public void praiseCommentAndUnpraiseAnActivity() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        AppRun.waitForText(main, "鲜丰水果周年庆 全场8折");
        main.findViewById(R.id.rb_play_list).performClick();
        View row = AppRun.rowOf(main.getWindow().getDecorView(), "鲜丰水果周年庆 全场8折");
        row.findViewById(R.id.tv_praise).performClick();
        AppRun.idleUntil(() -> "9".equals(((TextView) AppRun.rowOf(main.getWindow().getDecorView(), "鲜丰水果周年庆 全场8折").findViewById(R.id.tv_praise)).getText().toString()));
        assertEquals("9", praiseNum());

        AppRun.rowOf(main.getWindow().getDecorView(), "鲜丰水果周年庆 全场8折").findViewById(R.id.tv_comment).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("activity_id"));
        ActivityDetailsActivity detail = Robolectric.buildActivity(ActivityDetailsActivity.class, open).setup().get();
        AppRun.waitForText(detail, "周末带家人去逛逛！", "鲜丰水果周年庆 全场8折");

        detail.findViewById(R.id.tv_bottom_comment).performClick();
        AppRun.sendComment("周六见");
        AppRun.waitForText(detail, "周六见");
        String comments = AppRun.serverGet("activitycommentlist", "mark_type", "1", "activity_id", "1").get("result").toString();
        assertTrue(comments, comments.contains("周六见"));

        detail.findViewById(R.id.tv_bottom_prise).performClick();
        AppRun.idleUntil(() -> "8".equals(((TextView) detail.findViewById(R.id.tv_bottom_prise)).getText().toString()));
        assertEquals("8", praiseNum());
    }
}
