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
    private static Application serverApp;

    private AppRun() {
    }

    /**
     * A server that belongs to an earlier test's application is stopped. Port 0 lets the system
     * pick a free port. The address ends in a slash because serverGet appends "wb/" to it
     * directly.
     */
    public static synchronized ShopServer server() {
        // Each test starts from the seed: a new server for each test's application, so no test
        // sees another's data.
        if (server != null && serverApp != RuntimeEnvironment.getApplication()) {
            server.stop();
            server = null;
        }
        if (server == null) {
            server = ShopServer.start(0);
            serverApp = RuntimeEnvironment.getApplication();
            System.setProperty("shop.server", "http://127.0.0.1:" + server.getPort() + "/");
        }
        return server;
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        // The deadline runs on the wall clock, not the looper clock. Network answers come from
        // other threads, so each round idles the looper and then sleeps 20 ms.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // On interrupt the wait ends without checking the condition again. The interrupt
                // flag is set again for the caller.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Lets the main looper's clock run, for timers such as the splash delay. */
    public static void idleFor(long millis) {
        // Advances the paused looper's clock and runs the tasks that fall due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Starts the app at SplashActivity, agrees to the privacy terms and follows the splash timer
     * to MainActivity, which it returns started and visible.
     */
    public static MainActivity start() {
        // a new application: a progress dialog that an earlier test left showing belongs to a window that is gone
        org.robolectric.util.ReflectionHelpers.setStaticField(com.zenvirix.hhsoftsdkkit.utils.ProgressManager.class, "instance", null);
        // The server and its address must exist before the first screen starts, and the location
        // must be set before the splash asks for it.
        server();
        locateIn("广州市", 23.13, 113.26);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The dialog read next is the one the splash shows once it has window focus.
        splash.windowFocusChanged(true);
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.tv_dpp_agree).performClick();
        // 1600 ms of looper time lets the splash timer run out after the terms are accepted.
        idleFor(1600);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // Built from the intent that the splash started, so MainActivity gets that intent's
        // extras.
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
        // A failed login leaves the screen open. The latest toast text goes into the failure
        // message to show why.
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
        // An invisible view hides its whole subtree. TextViews with empty text are skipped.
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
        // Idles first so a toast that ProgressManager posts with its delay has been shown.
        idleFor(300);
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast with its own view holds its text only in that view. Plain toasts are read
        // through the shadow.
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The first visible TextView under the root whose text equals the given text, or null. */
    public static TextView findText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches exact text, not a part of it. The first match in depth-first order wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The row of a list or grid that shows the text: the child of the nearest AdapterView above
     * the text, or the text's own view when no AdapterView holds it.
     */
    public static View rowOf(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no visible text " + text);
        }
        while (view.getParent() instanceof View && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        // If the climb reached the top without meeting an AdapterView, the text's own view is
        // looked up again and returned.
        return view.getParent() instanceof android.widget.AdapterView ? view : findText(root, text);
    }

    /**
     * Taps the visible text as a user would: the nearest view from the text upwards that has a
     * click listener, or the row of the list or grid it sits in.
     */
    public static void tapText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no visible text " + text);
        }
        // A click listener nearer the text wins over the item click of the row that contains it.
        for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
            if (view.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("nothing to tap at " + text);
    }

    /** Types the text into the shared comment dialog and sends it. */
    public static void sendComment(String text) {
        // The dialog fragment has a view only once it is shown.
        idleUntil(() -> com.calvora.onlineshopkeeper.view.CommentDialogFragment.getInstance().getView() != null);
        View dialog = com.calvora.onlineshopkeeper.view.CommentDialogFragment.getInstance().getView();
        ((EditText) dialog.findViewById(R.id.ed_comment_send)).setText(text);
        dialog.findViewById(R.id.tv_comment_send).performClick();
    }

    /** Asks the stand-in server's endpoint (GET /wb/ENDPOINT with the key/value pairs) and returns its answer. */
    public static com.google.gson.JsonObject serverGet(String endpoint, String... keyValues) {
        // Needs server() to have run, as it sets this property. Requests under wb/ carry no token.
        // Values are URL-encoded and keys are not. An odd last key is dropped.
        StringBuilder url = new StringBuilder(System.getProperty("shop.server")).append("wb/").append(endpoint).append('?');
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            url.append(keyValues[i]).append('=').append(java.net.URLEncoder.encode(keyValues[i + 1], java.nio.charset.StandardCharsets.UTF_8)).append('&');
        }
        try (java.io.InputStream in = new java.net.URL(url.toString()).openStream()) {
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles until the activity shows every given text; fails with what it shows instead. */
    public static void waitForText(Activity activity, String... texts) {
        try {
            idleUntil(() -> {
                String shown = visibleText(activity);
                for (String t : texts) {
                    if (!shown.contains(t)) {
                        return false;
                    }
                }
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError(String.join(", ", texts) + " not shown; shown:\n" + visibleText(activity), e);
        }
    }

    // ---- added for the errand, address, centre and message jobs ----

    /**
     * The activity the caller started last (also for a result), built and shown; fails unless it
     * is of the given class.
     */
    public static <T extends Activity> T follow(Activity caller, Class<T> type) {
        Intent next = shadowOf(caller).getNextStartedActivity();
        // Consumes the started intent. Null means the caller started nothing.
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, was " + next);
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Hands the finished child's result back to the caller that started it for a result. */
    public static void returnResult(Activity caller, Activity child) {
        // receiveResult finds the request code from this intent, so it must be the intent the
        // caller started. The extra 100 ms lets the caller act on the result.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idleFor(100);
    }

    /** Clicks the positive button of the latest confirm dialog (HHSoftDialog). */
    public static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(app.resource.IdRes.zenvirix_tv_dialog_action_positive).performClick();
    }

    /**
     * The caller has just opened the map picker (BMapLocationActivity): the places nearby are the
     * given ones, the user taps the one named, and the picker's result goes back to the caller.
     */
    public static void pickOnMap(Activity caller, String name, com.baidu.mapapi.search.core.PoiInfo... places) {
        // The places must be set before the picker is built, as it lists them.
        com.baidu.mapapi.search.core.Places.set(java.util.Arrays.asList(places));
        com.zenvirix.modules.baidumap.activity.BMapLocationActivity map =
                follow(caller, com.zenvirix.modules.baidumap.activity.BMapLocationActivity.class);
        idleUntil(() -> visibleText(map).contains(name));
        android.widget.ListView list = map.findViewById(R.id.lv_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.baidu.mapapi.search.core.PoiInfo && name.equals(((com.baidu.mapapi.search.core.PoiInfo) item).name)) {
                // The picker finishes when a place is picked. If no row matches, the loop ends and
                // the finishing check below fails.
                list.performItemClick(null, i, i);
                break;
            }
        }
        if (!map.isFinishing()) {
            throw new AssertionError("no place " + name + " in the picker");
        }
        returnResult(caller, map);
    }

    /** A place for the map stand-in. */
    public static com.baidu.mapapi.search.core.PoiInfo place(String name, String address, double latitude, double longitude) {
        com.baidu.mapapi.search.core.PoiInfo p = new com.baidu.mapapi.search.core.PoiInfo();
        p.name = name;
        p.address = address;
        // The city matches the one that start() gives to locateIn.
        p.city = "广州市";
        p.location = new com.baidu.mapapi.model.LatLng(latitude, longitude);
        return p;
    }

    /**
     * The server's whole answer ({code, msg, result}) to wm/ENDPOINT with the given parameters
     * (key, value, ...), sent as the logged-in user (GET, or PUT / POST when method says so).
     */
    public static com.google.gson.JsonObject serverCall(String method, String endpoint, String... keyValues) {
        try {
            StringBuilder query = new StringBuilder();
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // Both keys and values are encoded. A trailing key without a value is dropped.
                query.append(query.length() == 0 ? "" : "&").append(java.net.URLEncoder.encode(keyValues[i], "UTF-8"))
                        .append('=').append(java.net.URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            boolean get = "GET".equals(method);
            // Calling server() here starts a fresh server when the test runs in a new application.
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + server().getPort()
                    + "/wm/" + endpoint + (get ? "?" + query : "")).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "Bearer "
                    + com.calvora.onlineshopkeeper.utils.UserSessionUtils.getAccessToken(RuntimeEnvironment.getApplication()));
            // For any method other than GET, the parameters go in a form body instead of the
            // query.
            if (!get) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                c.getOutputStream().write(query.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            // HttpURLConnection throws on a status of 400 or more when the input stream is read.
            // The error stream still yields the JSON envelope.
            try (java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The first visible view of the type under the activity's window, depth first. */
    public static <T extends View> T findView(Activity activity, Class<T> type) {
        T found = findView(activity.getWindow().getDecorView(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName() + " shown");
        }
        return found;
    }

    /**
     * Only visible subtrees are searched.
     */
    private static <T extends View> T findView(View view, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the data row at the index (after the list's headers) of the first list shown in the activity. */
    public static void clickRow(Activity activity, int index) {
        android.widget.ListView list = findView(activity, android.widget.ListView.class);
        // The position counts the list's header views. getChildAt counts only laid-out rows, so
        // the first visible position is subtracted.
        int position = list.getHeaderViewsCount() + index;
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Waits until the caller starts an activity of the class (after a network answer), then builds and shows it. */
    public static <T extends Activity> T followWhenStarted(Activity caller, Class<T> type) {
        // Peeks without consuming, so follow can still take the intent. The wait goes on while a
        // screen of another class is first in line.
        idleUntil(() -> shadowOf(caller).peekNextStartedActivity() != null
                && type.getName().equals(shadowOf(caller).peekNextStartedActivity().getComponent().getClassName()));
        return follow(caller, type);
    }


    /**
     * Asks the stand-in server an endpoint as the logged-in user (its access token), with the
     * query given as "k=v&k=v", and returns the answer's {code, msg, result} envelope.
     */
    public static com.google.gson.JsonObject ask(String endpoint, String query) {
        try {
            // The query is sent as given, with no encoding, and always as GET.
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
        // The started intent is consumed here.
        return follow(from, shadowOf(from).getNextStartedActivity());
    }

    /** Starts, set up, the screen of an intent that the activity started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Intent next) {
        if (next == null) throw new AssertionError("no screen started; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        try {
            // The class named in the intent decides what is built. A mismatch with T surfaces only
            // as a ClassCastException at the caller.
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Registers a new account with the password 123456 through the server's own endpoints (send
     * a code, register with it), for jobs that change or end the account they run on.
     */
    public static void registerAccount(String phone) {
        serverCall("GET", "addmembersendcode", "userTel", phone, "verifyCodeType", "1");
        // Registration takes the password passed through ApiSigner.sign twice.
        String pwd = app.kit.utils.security.sign.ApiSigner.sign(app.kit.utils.security.sign.ApiSigner.sign("123456"));
        com.google.gson.JsonObject answer = serverCall("GET", "userregister", "login_name", phone, "login_pwd", pwd,
                "verify_code", server().lastVerifyCode(phone));
        // Any answer code other than 100 fails the registration.
        if (answer.get("code").getAsInt() != 100) {
            throw new AssertionError(answer);
        }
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

    /** Answers the picture picker that the activity opened last with a new small picture, as a user picks one; its file. */
    public static java.io.File pickPicture(Activity activity) {
        // The nanoTime suffix keeps each picked file distinct within a run.
        java.io.File picture = new java.io.File(activity.getCacheDir(), "picked" + System.nanoTime() + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // Consumes the pending picker request and answers it with the new file.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture)));
        return picture;
    }
}
