/*
 * Drives a change of city end to end: the home city label starts the picker with the current city,
 * a tapped hot city finishes the picker with a result, and the test hands that result back to the
 * main screen by hand. The home page is then checked for the new city's label, goods and deals. A
 * fresh start from the splash screen shows that the choice lasts, because the picker saved it to
 * preferences.
 */
package com.calvora.onlineshopkeeper.activity.user.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.calvora.onlineshopkeeper.base.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.constants.PreferenceKeys;
import app.kit.utils.SpUtils;

/**
 * J8: the home city label opens the city picker; a chosen city comes back (1000), the home page
 * reloads for it and keeps it after a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class CitySearchJobTest {

    @Test
    public void choosingAHotCityReloadsTheHomePageForThatCity() {
        // Waiting for a store of the first city makes sure the first home load is done before the
        // label is tapped.
        MainActivity main = AppRun.start();
        AppRun.waitForText(main, "鲜丰水果(天河店)");

        main.findViewById(R.id.tv_choose_city).performClick();
        // Robolectric does not launch the picker, so the test takes the started intent and builds
        // the picker from it, with the extras the label passed.
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals("广州市", pick.getStringExtra("cityName"));
        CitySearchActivity city = Robolectric.buildActivity(CitySearchActivity.class, pick).setup().get();
        // Hot cities load asynchronously, and a tap made before the grid fills would find nothing.
        AppRun.idleUntil(() -> AppRun.findText(city.findViewById(R.id.gv_city_hot), "深圳市") != null);
        AppRun.tapText(city.findViewById(R.id.gv_city_hot), "深圳市");

        assertTrue(city.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        Intent result = shadowOf(city).getResultIntent();
        assertEquals("3", result.getStringExtra("cityID"));
        // The picker saves the choice under userCityId itself, and the restart below depends on
        // that.
        assertEquals("3", SpUtils.getValue(RuntimeEnvironment.getApplication(), PreferenceKeys.userCityId));

        // The test delivers the picker's result to the main screen as the system would.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, result);
        AppRun.waitForText(main, "老街烧腊");
        String text = AppRun.visibleText(main);
        assertEquals("深圳市", ((TextView) main.findViewById(R.id.tv_choose_city)).getText().toString());
        assertTrue(text, text.contains("蜜汁叉烧饭") && text.contains("烧腊节 第二份半价"));
        // Both the old city's store and one of its goods must be gone, not only pushed down by the
        // new content.
        assertFalse(text, text.contains("鲜丰水果(天河店)") || text.contains("红富士苹果"));

        // the app starts again in 广州: label and content stay with the chosen city
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.windowFocusChanged(true);
        // After focus the clock is moved on 1600 ms so the splash gets to start the main screen,
        // which follow then builds.
        AppRun.idleFor(1600);
        MainActivity again = AppRun.follow(splash.get(), MainActivity.class);
        AppRun.waitForText(again, "老街烧腊");
        assertEquals("深圳市", ((TextView) again.findViewById(R.id.tv_choose_city)).getText().toString());
        assertFalse(AppRun.visibleText(again).contains("鲜丰水果(天河店)"));
    }
}
