package com.calvora.onlineshopkeeper;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.CheckBox;
import android.widget.EditText;

import com.calvora.onlineshopkeeper.activity.rider.LoginActivity;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.calvora.onlineshopkeeper.base.SplashActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * Runs the app the way the jobs' tests need it: the stand-in server on a free loopback port with
 * the app pointed at it, the start from SplashActivity through the privacy dialog, and waits on the
 * main looper for answers that arrive from the network.
 */
public final class AppRun {
    private static ShopServer server;

    private AppRun() {
    }

    public static synchronized ShopServer server() {
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("shop.server", "http://127.0.0.1:" + server.getPort() + "/");
        }
        return server;
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Lets the main looper's clock run, for timers such as the splash delay. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Starts the app at SplashActivity, agrees to the privacy terms and follows the splash timer
     * to MainActivity, which it returns started and visible.
     */
    public static MainActivity start() {
        server();
        locateIn("广州市", 23.13, 113.26);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.windowFocusChanged(true);
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.tv_dpp_agree).performClick();
        idleFor(1600);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idleFor(100);
        return main;
    }

    /**
     * Logs in through the login screen with a seed account (password 123456 for 13800000001,
     * 13800000002 and 13800000003) and waits until the screen has closed.
     */
    public static void login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_tel)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_register_agreement)).setChecked(true);
        login.findViewById(R.id.tv_login_sure).performClick();
        try { idleUntil(login::isFinishing); } catch (AssertionError e) { throw new AssertionError("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), e); }
    }

    /**
     * The device is in the given city: location permission granted, GPS on, and the location
     * client reports that place.
     */
    public static void locateIn(String city, double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BDLocation location = new BDLocation();
        location.setCity(city);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setLocType(61);
        LocationClient.setLocation(location);
    }

    /** The text of every visible TextView under the activity's window, one per line. */
    public static String visibleText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * The text of the latest toast, after the 300 ms that ProgressManager waits before it shows
     * its toast (a TextView set as the toast's view); null if none was shown.
     */
    public static String lastToast() {
        idleFor(300);
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /**
     * Registers a new account with the password 123456 through the server's own endpoints (send
     * a code, register with it), for jobs that change or end the account they run on.
     */
    public static void registerAccount(String phone) {
        serverCall("addmembersendcode", "userTel=" + phone + "&verifyCodeType=1");
        String pwd = app.kit.utils.security.sign.ApiSigner.sign(app.kit.utils.security.sign.ApiSigner.sign("123456"));
        String answer = serverCall("userregister", "login_name=" + phone + "&login_pwd=" + pwd
                + "&verify_code=" + server().lastVerifyCode(phone));
        if (!answer.contains("\"code\":100")) {
            throw new AssertionError(answer);
        }
    }

    /**
     * The raw answer of a server endpoint asked with the query ("k=v&k=v") and the app's current
     * access token, to read what the server now holds.
     */
    public static String serverCall(String endpoint, String query) {
        try {
            java.net.URL url = new java.net.URL("http://127.0.0.1:" + server().getPort() + "/wm/" + endpoint + "?" + query);
            java.net.URLConnection c = url.openConnection();
            c.setRequestProperty("Authorization", "Bearer "
                    + com.calvora.onlineshopkeeper.utils.UserSessionUtils.getAccessToken(RuntimeEnvironment.getApplication()));
            try (java.io.InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
