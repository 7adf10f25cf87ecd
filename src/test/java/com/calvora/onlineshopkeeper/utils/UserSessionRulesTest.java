/*
 * Works on the app's shared preferences through UserSessionUtils and SpUtils, under the
 * Robolectric application context, without the network. login() stores a fixed LoginInfo whose
 * token fields are the short markers the asserts read back. Robolectric gives each test a fresh
 * application, so each test starts from empty preferences.
 */
package com.calvora.onlineshopkeeper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.calvora.onlineshopkeeper.model.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.constants.PreferenceKeys;
import app.kit.utils.SpUtils;
import app.kit.utils.TokenKeys;

/**
 * The login session that every login gate and every signed-in request rests on: what a login
 * keeps, what a token refresh replaces, what logout and a failed refresh clear, and the location
 * values the home page stores for the store and goods lists.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSessionRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The asserts read back "u-token" as the user token, "a-token" as the access token and
     * "r-token" as the refresh token.
     */
    private void login() {
        UserSessionUtils.saveLoginInfo(context, new LoginInfo("u-token", "13800000000", "head.png", "nick",
                "7", "0", "5.00", "1", "a-token", "r-token", "0"));
    }

    @Test
    public void loginKeepsSessionAndLogoutEndsIt() {
        // Before any login, the user token reads as an empty string rather than null.
        assertFalse(UserSessionUtils.isLoggedIn(context));
        assertEquals("", UserSessionUtils.getUserToken(context));

        login();
        assertTrue(UserSessionUtils.isLoggedIn(context));
        assertEquals("u-token", UserSessionUtils.getUserToken(context));
        assertEquals("a-token", UserSessionUtils.getAccessToken(context));
        assertEquals("13800000000", SpUtils.getValue(context, PreferenceKeys.loginName));

        // A notification is posted first, so that logout can be seen to cancel it.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("c", "c", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(1, new NotificationCompat.Builder(context, "c").setSmallIcon(android.R.drawable.ic_dialog_info).build());
        assertEquals(1, manager.getActiveNotifications().length);

        // Both extra arguments are null here, and logout still clears the login state, the user
        // token and the notifications.
        UserSessionUtils.logout(context, null, null);
        assertFalse(UserSessionUtils.isLoggedIn(context));
        assertEquals("", UserSessionUtils.getUserToken(context));
        // After logout the nickname preference holds the string "0" rather than being removed.
        assertEquals("0", SpUtils.getValue(context, PreferenceKeys.nickName));
        assertEquals(0, manager.getActiveNotifications().length);
    }

    @Test
    public void failedRefreshClearsUserButKeepsTokens() {
        login();
        // Unlike logout, this only ends the logged-in state.
        UserSessionUtils.clearUserSession(context);
        assertFalse(UserSessionUtils.isLoggedIn(context));
        // the access and refresh tokens are left for the next refresh
        assertEquals("a-token", UserSessionUtils.getAccessToken(context));
        assertEquals("r-token", SpUtils.getValue(context, PreferenceKeys.refreshToken));
    }

    @Test
    public void refreshedTokensReplaceTheLoginTokens() {
        login();
        // The refreshed values are written under TokenKeys names but read back through
        // PreferenceKeys, so the two key sets must name the same entries.
        Map<String, String> refreshed = new HashMap<>();
        refreshed.put(TokenKeys.ACCESS_TOKEN, "a-token-2");
        refreshed.put(TokenKeys.REFRESH_TOKEN, "r-token-2");
        SpUtils.saveValues(context, refreshed);
        assertEquals("a-token-2", UserSessionUtils.getAccessToken(context));
        assertEquals("r-token-2", SpUtils.getValue(context, PreferenceKeys.refreshToken));
        // Replacing the tokens leaves the login state as it was.
        assertTrue(UserSessionUtils.isLoggedIn(context));

        // a "0" placeholder counts as no token
        SpUtils.saveValue(context, PreferenceKeys.accessToken, "0");
        assertEquals("", UserSessionUtils.getAccessToken(context));
    }

    @Test
    public void locationValuesAndDeviceId() {
        // Before a location is stored, each of these three getters returns "0".
        assertEquals("0", UserSessionUtils.getCityId(context));
        assertEquals("0", UserSessionUtils.getLongitude(context));
        assertEquals("0", UserSessionUtils.getLatitude(context));

        Map<String, String> location = new HashMap<>();
        location.put(PreferenceKeys.userCity, "郑州市");
        location.put(PreferenceKeys.userCityId, "149");
        location.put(PreferenceKeys.userLng, "113.62");
        location.put(PreferenceKeys.userLat, "34.75");
        SpUtils.saveValues(context, location);
        // the getters are named after other things but return the city, city id, longitude, latitude
        assertEquals("郑州市", UserSessionUtils.getCityName(context));
        assertEquals("149", UserSessionUtils.getCityId(context));
        assertEquals("113.62", UserSessionUtils.getLongitude(context));
        assertEquals("34.75", UserSessionUtils.getLatitude(context));

        // the push client id, once received, is the device id sent at login
        assertFalse(UserSessionUtils.getDeviceId(context).isEmpty());
        SpUtils.saveValue(context, PreferenceKeys.clientId, "getui-cid");
        assertEquals("getui-cid", UserSessionUtils.getDeviceId(context));
    }
}
