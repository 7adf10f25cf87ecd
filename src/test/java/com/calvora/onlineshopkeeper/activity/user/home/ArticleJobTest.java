/*
 * Covers reading, praising, commenting on, replying to and sharing an article. openArticle logs 小明
 * in, opens the article list from the home page and opens 秋季水果挑选指南, checking the articleID "1" it
 * passes; both tests start there. The first test praises the article and checks the count on
 * screen and on the server, adds a comment, then opens a comment's reply thread and replies. The
 * second opens the share popup, picks WeChat and compares the last share recorded by
 * HHSoftThirdTools with the article's share title and link from the server.
 */
package com.calvora.onlineshopkeeper.activity.user.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.calvora.onlineshopkeeper.activity.user.center.UserArticleCommentListActivity;
import com.google.gson.JsonObject;
import com.zenvirix.hhsoftsdkkit.third.HHSoftThirdTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J25: from the article list, read an article, praise it, comment on it and reply to a comment; J45: share it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ArticleJobTest {

    /** Starts the app, logs 小明 in and opens 秋季水果挑选指南 from the article list. */
    private static ArticleInfoActivity openArticle() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        AppRun.waitForText(main, "教你挑到最甜的苹果");
        main.findViewById(R.id.tv_more_article).performClick();
        ArticleListActivity list = Robolectric.buildActivity(ArticleListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppRun.waitForText(list, "秋季水果挑选指南");
        AppRun.tapText(list.getWindow().getDecorView(), "秋季水果挑选指南");

        Intent read = shadowOf(list).getNextStartedActivity();
        // Article ID "1" is the same ID the server queries below use.
        assertEquals("1", read.getStringExtra("articleID"));
        ArticleInfoActivity info = Robolectric.buildActivity(ArticleInfoActivity.class, read).setup().get();
        AppRun.waitForText(info, "学到了，谢谢分享！");
        return info;
    }

    @Test
    public void readPraiseCommentAndReplyToAnArticle() {
        ArticleInfoActivity info = openArticle();
        assertTrue(AppRun.visibleText(info).contains("秋季水果挑选指南"));

        info.findViewById(R.id.tv_bottom_prise).performClick();
        // The praise count shown near the button rises to 13, and the server is then checked for
        // the same number.
        AppRun.idleUntil(() -> AppRun.findText(info.findViewById(R.id.tv_bottom_prise).getRootView(), "13") != null);
        // user_token ut_xiaoming makes isPraise reflect 小明's own praise.
        JsonObject article = AppRun.serverGet("articlemodel", "article_id", "1", "user_token", "ut_xiaoming").getAsJsonObject("result");
        assertEquals("1", article.get("isPraise").getAsString());
        assertEquals("13", article.get("praiseNum").getAsString());

        info.findViewById(R.id.tv_bottom_comment).performClick();
        // The bottom comment tap opens the input that sendComment fills and sends.
        AppRun.sendComment("照着挑果然很甜");
        AppRun.waitForText(info, "照着挑果然很甜");

        View row = AppRun.rowOf(info.getWindow().getDecorView(), "学到了，谢谢分享！");
        row.findViewById(R.id.tv_comment_reply).performClick();
        Intent replies = shadowOf(info).getNextStartedActivity();
        // The reply button passes commentId "1", and the reply is checked later under comment_id
        // "1".
        assertEquals("1", replies.getStringExtra("commentId"));
        UserArticleCommentListActivity thread = Robolectric.buildActivity(UserArticleCommentListActivity.class, replies).setup().get();
        AppRun.waitForText(thread, "同感，很实用。");
        thread.findViewById(R.id.tv_bottom_comment).performClick();
        AppRun.sendComment("谢谢楼主");
        AppRun.waitForText(thread, "谢谢楼主");
        // The nested comments are read as one JSON string, which must hold both the reply text and
        // the replier's name.
        String saved = AppRun.serverGet("articlecommentmodel", "comment_id", "1").getAsJsonObject("result").get("lsComment").toString();
        assertTrue(saved, saved.contains("谢谢楼主") && saved.contains("小明"));
    }

    /** J45: sharing the article to WeChat hands the share service the article's title and link. */
    @Test
    public void shareAnArticleReachesTheShareService() {
        ArticleInfoActivity info = openArticle();
        info.findViewById(R.id.tv_bottom_share).performClick();
        // The share panel is the application's latest popup window.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The WeChat label is read from R.string.share_wx, so the tap follows the resource text.
        AppRun.idleUntil(() -> AppRun.findText(share.getContentView(), info.getString(R.string.share_wx)) != null);
        AppRun.tapText(share.getContentView(), info.getString(R.string.share_wx));
        // The wait lasts until the share tool has recorded a share.
        AppRun.idleUntil(() -> HHSoftThirdTools.getLastShare() != null);
        JsonObject article = AppRun.serverGet("articlemodel", "article_id", "1").getAsJsonObject("result");
        // The share title must equal the article's shartTitle field, and the link its shareUrl.
        assertEquals(article.get("shartTitle").getAsString(), HHSoftThirdTools.getLastShare().getShareTitle());
        assertEquals(article.get("shareUrl").getAsString(), HHSoftThirdTools.getLastShare().getLinkUrl());
    }
}
