/*
 * Checks the app's start: the full start reaches home-page content, a splash recreated before its
 * privacy terms are agreed asks again and still moves on, and a login leaves a stored session.
 */
package com.calvora.onlineshopkeeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.calvora.onlineshopkeeper.base.MainActivity;
import com.calvora.onlineshopkeeper.base.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void startAgreesToPrivacyTermsAndShowsTheHomePage() {
        MainActivity main = AppRun.start();
        // Home content comes from the server, so the test waits for it before reading the screen.
        AppRun.idleUntil(() -> AppRun.visibleText(main).contains("生鲜果蔬"));
        String text = AppRun.visibleText(main);
        assertTrue(text, text.contains("生鲜果蔬"));
    }

    @Test
    public void aSplashRecreatedBeforeTheTermsAreAgreedAsksAgainAndGoesOn() {
        // Only the server is started, so the splash can be built by hand and interrupted before
        // the terms are agreed.
        AppRun.server();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.windowFocusChanged(true);
        Dialog first = ShadowDialog.getLatestDialog();
        splash.recreate();
        splash.windowFocusChanged(true);
        Dialog privacy = ShadowDialog.getLatestDialog();
        // A different dialog shows that the recreated splash asked again instead of reusing the
        // first one.
        assertNotSame(first, privacy);
        privacy.findViewById(R.id.tv_dpp_agree).performClick();
        // 1600 ms lets the splash timer run out, as in AppRun.start.
        AppRun.idleFor(1600);
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginKeepsTheUserSession() {
        AppRun.start();
        AppRun.login("13800000001", "123456");
        assertTrue(com.calvora.onlineshopkeeper.utils.UserSessionUtils.isLoggedIn(org.robolectric.RuntimeEnvironment.getApplication()));
    }
}
