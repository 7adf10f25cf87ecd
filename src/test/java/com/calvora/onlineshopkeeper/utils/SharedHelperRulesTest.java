package com.calvora.onlineshopkeeper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.calvora.onlineshopkeeper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.kit.utils.NetErrorHandler;
import retrofit2.Call;

/**
 * Rules the settings, verification-code and network-failure paths rest on: the cache size shown and
 * cleared on the settings page, the "get code" button locked while its countdown runs, and the
 * network-error toast that a call cancelled by a closing page does not show.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedHelperRulesTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private String latestToast() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    @Test
    public void cacheSizeIsShownAndClearingEmptiesIt() throws Exception {
        File dir = new File(activity.getCacheDir(), "app-data");
        new File(dir, "img").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "img/a.jpg"))) {
            out.write(new byte[2048]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "b.txt"))) {
            out.write(new byte[1024]);
        }
        TextView sizeText = new TextView(activity);
        CacheUtil.getInstance().showCacheSize(dir.getPath(), sizeText, activity);
        await(() -> sizeText.getText().length() > 0);
        assertEquals("3.00KB", sizeText.getText().toString());

        CacheUtil.getInstance().clearCache(dir.getPath(), sizeText, activity, true);
        await(() -> "0.00KB".equals(sizeText.getText().toString()));
        assertFalse(dir.exists());

        // nothing left to clear: only a toast
        CacheUtil.getInstance().clearCache(dir.getPath(), sizeText, activity, true);
        assertEquals(activity.getString(R.string.no_clear), latestToast());
    }

    @Test
    public void codeButtonIsLockedUntilItsCountdownEnds() {
        TextView codeButton = new TextView(activity);
        CountDownHelper.getInstance().startCountDown(codeButton, 60, activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(codeButton.isEnabled());
        assertTrue(codeButton.getText().toString().startsWith("3"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(codeButton.isEnabled());
        assertEquals(activity.getString(R.string.send_verification_code_again), codeButton.getText().toString());
    }

    @Test
    public void failedCallToastsButCancelledCallStaysSilent() {
        NetErrorHandler.handleError(activity, call(false));
        assertEquals(activity.getString(R.string.zenvirix_net_error), latestToast());

        int shown = ShadowToast.shownToastCount();
        NetErrorHandler.handleError(activity, call(true));
        latestToast();
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    private static Call<?> call(boolean cancelled) {
        return (Call<?>) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[]{Call.class},
                (proxy, method, args) -> "isCanceled".equals(method.getName()) ? cancelled : null);
    }
}
