/*
 * Journey tests for activities on the home page: opening an activity's details, and praising,
 * commenting, replying and taking the praise back. praiseNum reads the server's count for activity
 * 1 directly, so each change in the UI can be checked against stored state. Every test runs on a
 * screen 1600dp tall.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** J26: open an activity from the home page; praise it, comment on it and take the praise back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ActivityJobTest {

    private static String praiseNum() {
        // Activity 1 as the server sees it for token ut_xiaoming; the count comes back as a
        // string.
        return AppRun.serverGet("activitydetail", "activity_id", "1", "user_token", "ut_xiaoming").getAsJsonObject("result").get("praiseNum").getAsString();
    }

    /** Starts the app, logs 小明 in and shows the home page's activities once the one titled is there. */
    private static MainActivity openActivities(String title) {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        // Waits for the title on the main screen before switching to the activities list tab.
        AppRun.waitForText(main, title);
        main.findViewById(R.id.rb_play_list).performClick();
        return main;
    }

    @Test
    public void tappingAnActivityOpensItsDetailEvenWithoutComments() {
        MainActivity main = openActivities("便利店新品试吃");
        AppRun.tapText(main.getWindow().getDecorView(), "便利店新品试吃");
        ActivityDetailsActivity detail = AppRun.follow(main, ActivityDetailsActivity.class);
        // The tapped title belongs to activity 2, which has no comments; its detail must still
        // load and show the title.
        assertEquals("2", detail.getIntent().getStringExtra("activity_id"));
        AppRun.waitForText(detail, "便利店新品试吃");
    }

    @Test
    public void praiseCommentAndUnpraiseAnActivity() {
        MainActivity main = openActivities("鲜丰水果周年庆 全场8折");
        View row = AppRun.rowOf(main.getWindow().getDecorView(), "鲜丰水果周年庆 全场8折");
        row.findViewById(R.id.tv_praise).performClick();
        // The row is looked up again on each poll because the list may rebuild its rows after the
        // praise; the count goes from 8 to 9.
        AppRun.idleUntil(() -> "9".equals(((TextView) AppRun.rowOf(main.getWindow().getDecorView(), "鲜丰水果周年庆 全场8折").findViewById(R.id.tv_praise)).getText().toString()));
        assertEquals("9", praiseNum());

        AppRun.rowOf(main.getWindow().getDecorView(), "鲜丰水果周年庆 全场8折").findViewById(R.id.tv_comment).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("activity_id"));
        // Built from the captured intent, so the detail gets activity_id 1.
        ActivityDetailsActivity detail = Robolectric.buildActivity(ActivityDetailsActivity.class, open).setup().get();
        AppRun.waitForText(detail, "周末带家人去逛逛！", "鲜丰水果周年庆 全场8折");

        detail.findViewById(R.id.tv_bottom_comment).performClick();
        AppRun.sendComment("周六见");
        AppRun.waitForText(detail, "周六见");
        // Reads the comments of activity 1 with mark_type 1 from the server, to check the comment
        // was stored and not only drawn.
        String comments = AppRun.serverGet("activitycommentlist", "mark_type", "1", "activity_id", "1").get("result").toString();
        assertTrue(comments, comments.contains("周六见"));
        // the new comment has no replies yet: its reply page shows it, not a failed load
        AppRun.rowOf(detail.getWindow().getDecorView(), "周六见").findViewById(R.id.tv_comment_reply).performClick();
        UserActivityCommentListActivity replies = AppRun.follow(detail, UserActivityCommentListActivity.class);
        AppRun.waitForText(replies, "周六见");
        // A comment with no replies must not show the failed-load text.
        assertFalse(AppRun.visibleText(replies).contains("加载失败"));
        // a reply there is counted once in the page's header
        replies.findViewById(R.id.tv_bottom_comment).performClick();
        AppRun.sendComment("我也去");
        // The header counts the new reply once: 全部评论（1）.
        AppRun.waitForText(replies, "我也去", "全部评论（1）");

        detail.findViewById(R.id.tv_bottom_prise).performClick();
        // The praise is already on from the list, so the bottom button takes it back and the count
        // goes from 9 to 8.
        AppRun.idleUntil(() -> "8".equals(((TextView) detail.findViewById(R.id.tv_bottom_prise)).getText().toString()));
        assertEquals("8", praiseNum());
    }
}
