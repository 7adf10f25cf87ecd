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
     * Asks the stand-in server an endpoint as the logged-in user (its access token), with the
     * query given as "k=v&k=v", and returns the answer's {code, msg, result} envelope.
     */
    public static com.google.gson.JsonObject ask(String endpoint, String query) {
        try {
            java.net.URL url = new java.net.URL("http://127.0.0.1:" + server().getPort() + "/wm/" + endpoint + "?" + query);
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) url.openConnection();
            c.setRequestProperty("Authorization", "Bearer "
                    + com.calvora.onlineshopkeeper.utils.UserSessionUtils.getAccessToken(RuntimeEnvironment.getApplication()));
            try (java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a tab of the main screen by its radio button (R.id.rb_mine, ...). */
    public static void openTab(MainActivity main, int radioId) {
        main.findViewById(radioId).performClick();
        idleFor(100);
    }

    /** Clicks a view of the activity and starts, set up, the screen that the click started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T clickAndFollow(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        return follow(from);
    }

    /** Starts, set up, the screen that the activity started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        return follow(from, shadowOf(from).getNextStartedActivity());
    }

    /** Starts, set up, the screen of an intent that the activity started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Intent next) {
        if (next == null) throw new AssertionError("no screen started; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The text of the latest toast, also of the app's own toasts that show a TextView (the app
     * shows them 300 ms after asking, so the clock runs that long first).
     */
    public static String lastToast() {
        idleFor(300);
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() instanceof TextView) return ((TextView) toast.getView()).getText().toString();
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Taps the row of a list (AdapterView) on the screen that shows the text. */
    public static void clickRow(Activity activity, String text) {
        View row = findText(activity.getWindow().getDecorView(), text);
        if (row == null) throw new AssertionError("no row shows " + text + " in:\n" + visibleText(activity));
        while (!(row.getParent() instanceof android.widget.AdapterView)) row = (View) row.getParent();
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The visible TextView under the view that shows the text, or null. */
    public static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
