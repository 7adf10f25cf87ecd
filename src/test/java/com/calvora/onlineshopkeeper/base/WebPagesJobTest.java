/*
 * Each test reaches a web page through the app's own UI, then compares what the page's WebView was
 * given with the server's data, fetched directly through AppRun.serverGet. The explain page is fed
 * HTML content through loadDataWithBaseURL, while the advert page loads a URL. Both are read back
 * from the WebView's Robolectric shadow rather than from rendered output.
 */
package com.calvora.onlineshopkeeper.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.rider.LoginActivity;
import com.calvora.onlineshopkeeper.activity.user.center.UserWebViewHelperActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J43: the web pages: an explain page from the login screen and a home advert's page show what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobTest {

    @Test
    public void loginScreensAgreementShowsTheServersText() {
        // No one is logged in, so tapping the mine tab's head picture leads to the login screen.
        MainActivity main = AppRun.start();
        main.findViewById(R.id.rb_mine).performClick();
        AppRun.idleFor(100);
        main.findViewById(R.id.iv_center_head).performClick();
        LoginActivity login = AppRun.follow(main, LoginActivity.class);
        // The agreement link is a ClickableSpan inside the text, and the test calls the first
        // span's onClick directly instead of tapping the text.
        TextView agreement = login.findViewById(R.id.tv_register_agreement);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);

        UserWebViewHelperActivity page = AppRun.follow(login, UserWebViewHelperActivity.class);
        WebView web = page.findViewById(R.id.wv_helper);
        // The page loads its content after a server call, so the test waits for the first
        // loadDataWithBaseURL call.
        AppRun.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        JsonObject explain = AppRun.serverGet("explainsettingdetail", "explainID", "1").getAsJsonObject("result");
        // The HTML passed to the WebView must equal explainContent exactly as the server returns
        // it.
        assertEquals(explain.get("explainContent").getAsString(), shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void homeAdvertOpensItsLinkedPage() {
        MainActivity main = AppRun.start();
        // The advert title is on screen once the home banner has loaded.
        AppRun.waitForText(main, "鲜丰水果周年庆 全场8折");
        // the banner's first page: the first advert of the city's home banner, a link advert
        JsonObject advert = AppRun.serverGet("advertlist", "city_id", "2", "module_id", "1").getAsJsonArray("result")
                .get(0).getAsJsonObject();
        // The test relies on the first advert having advertType "1"; asserting this first makes a
        // changed seed fail here rather than at the page.
        assertEquals("1", advert.get("advertType").getAsString());
        // The banner's first child holds the pages, and its first child is taken as the page
        // showing the first advert.
        ViewGroup pages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner_home_top)).getChildAt(0);
        pages.getChildAt(0).performClick();

        WebViewHelperActivity page = AppRun.follow(main, WebViewHelperActivity.class);
        AppRun.waitForText(page, advert.get("advertTitle").getAsString());
        WebView web = page.findViewById(R.id.wv_helper);
        // The WebView must load the advert's linkUrl exactly as the server gives it.
        assertEquals(advert.get("linkUrl").getAsString(), shadowOf(web).getLastLoadedUrl());
    }
}
