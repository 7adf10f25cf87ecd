/*
 * Drives the 我的活动 screen end to end: one activity is created directly on the server and rejected,
 * a second is published through the form, then the server review passes the second while the
 * rejected one is edited, sent again and deleted. openList walks from the mine tab to the list,
 * page reaches a tab's fragment view through the ViewPager adapter, and state waits for a row
 * before reading its status text. pickTime and pickFile drive the time picker dialog and the image
 * picker result. Review decisions are made on the server between UI steps, so the list is reopened
 * after them to load fresh rows.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Calendar;

/** J27: publish an activity from 我的活动; the review passes one and rejects another, which is edited, sent again and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MyActivitiesJobTest {

    @Test
    public void publishedActivityWaitsForReviewAndARejectedOneIsEditedThenDeleted() throws IOException {
        MainActivity main = AppRun.start();
        AppRun.login("13800000003", "123456");
        // One day is 86,400,000 ms, so the seeded activity starts two days and ends three days
        // from now, keeping both times in the future.
        long day = 86_400_000L, now = System.currentTimeMillis();
        // activity_id "0" is the same value the publish screen receives for a new activity, and
        // the new activity's ID comes back as result.activityID.
        String rejected = AppRun.serverCall("POST", "addoreditactivity", "activity_id", "0", "activity_title", "阿芳的手工课",
                "video_img", "http://127.0.0.1/cover.png", "video_url", "http://127.0.0.1/v.mp4", "city_id", "2",
                "start_time", String.valueOf(now + 2 * day), "end_time", String.valueOf(now + 3 * day))
                .getAsJsonObject("result").get("activityID").getAsString();
        // The rejection reason 视频不清晰 is what the edit screen must show later.
        AppRun.server().review("activity", rejected, false, "视频不清晰");
        // The list is opened only after the rejection, so its first load already holds the
        // rejected row.
        UserActivityListActivity list = openList(main);

        // the title bar's publish entry: the new activity waits under review beside the rejected one
        AppRun.tapText(list.getWindow().getDecorView(), "发布活动");
        UserPublicActivity publish = AppRun.follow(list, UserPublicActivity.class);
        // The title bar entry opens the form with activityId "0", while the row's edit button
        // opens the same screen for an existing activity.
        assertEquals("0", publish.getIntent().getStringExtra("activityId"));
        ((EditText) publish.findViewById(R.id.et_activity_tittle)).setText("阿芳的插花课");
        // A null item only confirms the picker's default start time.
        pickTime(publish, "开始时间", null);
        // The end time picks the item reading the current year plus one followed by 年, so it falls
        // after the default start.
        pickTime(publish, "结束时间", (Calendar.getInstance().get(Calendar.YEAR) + 1) + "年");
        pickFile(publish, R.id.iv_activity_img, "cover.png");
        pickFile(publish, R.id.iv_activity_choose, "video.mp4");
        publish.findViewById(R.id.tv_activity_submit).performClick();
        // The result is handed back only once the form has finished, after the submit round trip.
        AppRun.idleUntil(publish::isFinishing);
        AppRun.returnResult(list, publish);
        // Switching to the fourth tab must leave exactly one radio button checked, the one at
        // index 3, which the loop checks child by child.
        list.findViewById(R.id.rb_activity_tab_4).performClick();
        RadioGroup tabs = list.findViewById(R.id.rg_group);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            assertEquals(i == 3, ((RadioButton) tabs.getChildAt(i)).isChecked());
        }
        // Index 3 is the review tab, where the new activity waits as 审核中 next to the rejected 未通过
        // one.
        assertEquals("审核中", state(list, 3, "阿芳的插花课"));
        assertEquals("未通过", state(list, 3, "阿芳的手工课"));

        // the review passes the new one: it runs (进行中) and leaves the review tab
        for (JsonElement row : AppRun.serverCall("GET", "activitylist", "mark_type", "6").getAsJsonArray("result")) {
            // The new activity's ID is looked up by title in the server's mark_type 6 list,
            // because the form never exposes it.
            if ("阿芳的插花课".equals(row.getAsJsonObject().get("activityTitle").getAsString())) {
                AppRun.server().review("activity", row.getAsJsonObject().get("activityID").getAsString(), true, "");
            }
        }
        // The list is reopened so it reloads after the review changed the state on the server.
        list = openList(main);
        // Once passed, the activity shows 进行中 under the tab at index 1.
        assertEquals("进行中", state(list, 1, "阿芳的插花课"));
        assertEquals("未通过", state(list, 3, "阿芳的手工课"));
        // findText returning null proves the passed activity has left the review tab.
        assertNull(AppRun.findText(page(list, 3), "阿芳的插花课"));

        // the rejected one is edited and sent again, then deleted
        AppRun.rowOf(page(list, 3), "阿芳的手工课").findViewById(R.id.tv_activity_edit).performClick();
        // The edit form opens from the rejected row's edit button.
        UserPublicActivity edit = AppRun.follow(list, UserPublicActivity.class);
        EditText title = edit.findViewById(R.id.et_activity_tittle);
        // The form must first show the loaded title, since text set earlier could be overwritten
        // when the load arrives.
        AppRun.idleUntil(() -> "阿芳的手工课".equals(title.getText().toString()));
        // The rejection reason is shown on the edit form.
        AppRun.waitForText(edit, "视频不清晰");
        title.setText("阿芳的陶艺课");
        edit.findViewById(R.id.tv_activity_submit).performClick();
        AppRun.idleUntil(edit::isFinishing);
        AppRun.returnResult(list, edit);
        // After sending it again, the renamed activity is back under review as 审核中.
        assertEquals("审核中", state(list, 3, "阿芳的陶艺课"));
        // The server must agree: the first row of its mark_type 6 list now has dealState "1".
        assertEquals("1", AppRun.serverCall("GET", "activitylist", "mark_type", "6").getAsJsonArray("result")
                .get(0).getAsJsonObject().get("dealState").getAsString());

        // Deleting goes through the row's delete button and a confirmation dialog.
        AppRun.rowOf(page(list, 3), "阿芳的陶艺课").findViewById(R.id.tv_activity_delete).performClick();
        AppRun.confirmDialog();
        AppRun.idleUntil(() -> "删除成功".equals(AppRun.lastToast()));
        // Once the last activity in that list is deleted, the server's mark_type 6 call answers
        // with code 101.
        assertEquals(101, AppRun.serverCall("GET", "activitylist", "mark_type", "6").get("code").getAsInt());
    }

    /** From the "mine" tab, 我的活动. */
    private static UserActivityListActivity openList(MainActivity main) {
        main.findViewById(R.id.rb_mine).performClick();
        // The short idle lets the mine tab's page settle before its 我的活动 entry is tapped.
        AppRun.idleFor(100);
        main.findViewById(R.id.tv_center_my_activity).performClick();
        return AppRun.follow(main, UserActivityListActivity.class);
    }

    /** The list of the tab at the index (marks 3 to 6). */
    private static View page(UserActivityListActivity list, int index) {
        // The tab index picks the adapter's fragment, and its root view is searched for rows.
        return ((FragmentPagerAdapter) ((ViewPager) list.findViewById(R.id.vp_pager)).getAdapter()).getItem(index).getView();
    }

    /** The state that the tab's row of the activity shows, once the row is there. */
    private static String state(UserActivityListActivity list, int index, String title) {
        // Rows arrive after a load, so the title is awaited before its row is read.
        AppRun.idleUntil(() -> AppRun.findText(page(list, index), title) != null);
        return ((TextView) AppRun.rowOf(page(list, index), title).findViewById(R.id.tv_activity_statue)).getText().toString();
    }

    /** Taps the labelled time, then in the picker the given item (if any) and 确定. */
    private static void pickTime(Activity screen, String label, String item) {
        AppRun.tapText(screen.getWindow().getDecorView(), label);
        // The dialog opened by the label tap is the latest one Robolectric recorded.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The wait is for the wanted item, or for 确定 when none is given, so the tap lands after
        // the picker has filled in.
        AppRun.idleUntil(() -> AppRun.findText(picker, item == null ? "确定" : item) != null);
        if (item != null) {
            AppRun.tapText(picker, item);
        }
        AppRun.tapText(picker, "确定");
    }

    /** Taps the view that opens the picture picker, which hands back a new file of the name. */
    private static void pickFile(Activity screen, int id, String name) throws IOException {
        screen.findViewById(id).performClick();
        // The picked file lives in the screen's cache directory under the given name.
        File file = new File(screen.getCacheDir(), name);
        // A small 64-byte file is written so the returned Uri points at a real file.
        Files.write(file.toPath(), new byte[64]);
        // The click started the picker, and that intent is answered directly with RESULT_OK and
        // the file's Uri.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
