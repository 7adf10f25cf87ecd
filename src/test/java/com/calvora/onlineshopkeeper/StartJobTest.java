package com.calvora.onlineshopkeeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvora.onlineshopkeeper.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void startAgreesToPrivacyTermsAndShowsTheHomePage() {
        MainActivity main = AppRun.start();
        AppRun.idleUntil(() -> AppRun.visibleText(main).contains("生鲜果蔬"));
        String text = AppRun.visibleText(main);
        assertTrue(text, text.contains("生鲜果蔬"));
    }

    @Test
    public void loginKeepsTheUserSession() {
        AppRun.start();
        AppRun.login("13800000001", "123456");
        assertTrue(com.calvora.onlineshopkeeper.utils.UserSessionUtils.isLoggedIn(org.robolectric.RuntimeEnvironment.getApplication()));
    }
}
