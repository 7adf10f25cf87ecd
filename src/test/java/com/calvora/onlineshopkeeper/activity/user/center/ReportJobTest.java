/*
 * Reports another user's comment on an article. The test logs in, opens the article from the home
 * page's horizontal list and taps report on a comment row. It checks that the report screen
 * receives markType "1", picks 虚假广告 in the type dialog, writes a reason and submits. Finally it
 * looks for those values in the server's stored reports.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.home.ArticleInfoActivity;
import com.calvora.onlineshopkeeper.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J28: report another user's article comment with a type and a reason. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ReportJobTest {

    @Test
    public void reportAnotherUsersArticleComment() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        AppRun.waitForText(main, "教你挑到最甜的苹果");
        AppRun.tapText(main.findViewById(R.id.rv_horizontal), "教你挑到最甜的苹果");
        // The article screen is built from the intent that the home tap started.
        ArticleInfoActivity info = Robolectric.buildActivity(ArticleInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppRun.waitForText(info, "学到了，谢谢分享！");
        // The report button is found inside the row that holds the comment text.
        AppRun.rowOf(info.getWindow().getDecorView(), "学到了，谢谢分享！").findViewById(R.id.tv_comment_report).performClick();

        Intent open = shadowOf(info).getNextStartedActivity();
        // The report screen receives markType "1", and the stored report must carry the same
        // value.
        assertEquals("1", open.getStringExtra("markType"));
        UserReportActivity report = Robolectric.buildActivity(UserReportActivity.class, open).setup().get();
        report.findViewById(R.id.ll_report_type).performClick();
        // The wait requires a dialog that is showing and has already rendered 虚假广告, so the picker
        // is filled in before it is tapped.
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "虚假广告") != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        AppRun.tapText(picker.getWindow().getDecorView(), "虚假广告");
        AppRun.tapText(picker.getWindow().getDecorView(), "确定");
        ((EditText) report.findViewById(R.id.et_report_content)).setText("评论里夹带广告链接");
        report.findViewById(R.id.tv_report_sure).performClick();

        // The server's reports are read only after the screen has finished, once the submit has
        // completed.
        AppRun.idleUntil(report::isFinishing);
        String reports = AppRun.server().reportsJson();
        // The whole reports JSON is the failure message. Choosing 虚假广告 must store reportTypeID
        // "2", keyID "1" and the typed reason.
        assertTrue(reports, reports.contains("\"markType\":\"1\"") && reports.contains("\"keyID\":\"1\"")
                && reports.contains("\"reportTypeID\":\"2\"") && reports.contains("评论里夹带广告链接"));
    }
}
