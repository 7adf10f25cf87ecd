/*
 * Each test calls one helper directly, on a bare Activity or FragmentActivity built by
 * Robolectric, and then drives the main looper by hand so that posted work and timers run. Two
 * private helpers do the waiting. await polls a condition with real sleeps, for work done on
 * another thread. lastToast advances the looper clock by the toasts' 300 ms delay before reading
 * the newest toast. Retrofit calls are made as dynamic proxies that answer only isCanceled.
 */
package com.calvora.onlineshopkeeper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.base.WebViewHelperActivity;
import com.calvora.onlineshopkeeper.model.user.AdvertInfo;
import com.calvora.onlineshopkeeper.view.CommentDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.kit.utils.DialogUtils;
import app.kit.utils.NetErrorHandler;
import retrofit2.Call;

/**
 * Rules the settings, verification-code, banner, comment and network-failure paths rest on: the
 * cache size shown and cleared on the settings page, the "get code" button locked while its
 * countdown runs, which adverts open a web page, what the comment box hands over, and the
 * network-error toast that a call cancelled by a closing page does not show.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedHelperRulesTest {
    /**
     * A plain Activity is enough for helpers that need only a Context and a main thread to post
     * to.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Runs up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds in
     * all, so work finished on another thread can post back. The final assert fails the test if
     * the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private String lastToast() {
        // Moving the looper clock 300 ms lets a delayed toast be shown before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    @Test
    public void cacheSizeIsShownAndClearingEmptiesIt() throws Exception {
        // A 2048-byte file in a subfolder plus a 1024-byte file at the top make 3072 bytes, which
        // must show as "3.00KB". The nested file shows that the size counts subfolders.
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
        // Clearing removes the folder itself, not only its files, and resets the label to
        // "0.00KB".
        assertFalse(dir.exists());

        // nothing left to clear: only a toast
        CacheUtil.getInstance().clearCache(dir.getPath(), sizeText, activity, true);
        assertEquals(activity.getString(R.string.no_clear), lastToast());
    }

    @Test
    public void codeButtonIsLockedUntilItsCountdownEnds() {
        TextView codeButton = new TextView(activity);
        // The countdown runs 60 s. After 30 s of looper time the button is disabled and its label
        // starts with "3", since the seconds left are in the thirties.
        CountDownHelper.getInstance().startCountDown(codeButton, 60, activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(codeButton.isEnabled());
        assertTrue(codeButton.getText().toString().startsWith("3"));

        // Another 31 s takes the total past 60 s, so the countdown has ended and the button is
        // enabled again with the resend text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(codeButton.isEnabled());
        assertEquals(activity.getString(R.string.send_verification_code_again), codeButton.getText().toString());
    }

    @Test
    public void failedCallToastsButCancelledCallStaysSilent() {
        // A call whose isCanceled is false gets the network-error toast.
        NetErrorHandler.handleError(activity, call(false));
        assertEquals(activity.getString(R.string.zenvirix_net_error), lastToast());

        // For a cancelled call, the count of shown toasts is compared before and after, because
        // getLatestToast would still return the earlier toast.
        int shown = ShadowToast.shownToastCount();
        NetErrorHandler.handleError(activity, call(true));
        lastToast();
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void onlyLinkAdvertsOpenTheirPage() {
        AdvertInfo advert = new AdvertInfo();
        // An advert of type "0" starts nothing; one of type "2" starts WebViewHelperActivity with
        // the advert's title and URL as extras.
        advert.setAdvertType("0");
        advert.setAdvertTitle("新店开业");
        advert.setLinkUrl("https://shop.example/a");
        CommonUtils.openAdvert(activity, advert);
        assertNull(shadowOf(activity).getNextStartedActivity());

        advert.setAdvertType("2");
        CommonUtils.openAdvert(activity, advert);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewHelperActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("新店开业", page.getStringExtra("title"));
        assertEquals("https://shop.example/a", page.getStringExtra("url"));
    }

    @Test
    public void commentBoxHandsOverTrimmedTextOnly() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> sent = new ArrayList<>();
        // Each submit that passes the check adds the result's "content" string to sent.
        DialogUtils.showCommentDialog(host.getSupportFragmentManager(), "小明", result -> sent.add(result.getString("content")));
        // The dialog fragment is added through a fragment transaction, so the looper is idled
        // before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is a shared instance and is reached through getInstance() rather than a
        // reference kept by the test.
        View box = CommentDialogFragment.getInstance().getView();
        EditText input = box.findViewById(R.id.ed_comment_send);
        assertEquals(host.getString(R.string.input_comment_name, "小明"), input.getHint().toString());

        // Text of spaces alone counts as empty: nothing is handed over, and the
        // please_input_comment toast shows instead.
        input.setText("   ");
        box.findViewById(R.id.tv_comment_send).performClick();
        assertTrue(sent.isEmpty());
        assertEquals(host.getString(R.string.please_input_comment), ShadowToast.getTextOfLatestToast());

        // Spaces around the text are trimmed before it is handed over.
        input.setText(" 很好吃 ");
        box.findViewById(R.id.tv_comment_send).performClick();
        assertEquals(List.of("很好吃"), sent);

        // closed after a successful submit, the box starts empty next time
        DialogUtils.dismissCommentDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", input.getText().toString());
        assertFalse(CommentDialogFragment.getInstance().isAdded());
    }

    /**
     * Every method of the proxy returns null except isCanceled, which returns the given flag, so
     * handleError must need nothing else from the call for these tests to pass.
     */
    private static Call<?> call(boolean cancelled) {
        return (Call<?>) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[]{Call.class},
                (proxy, method, args) -> "isCanceled".equals(method.getName()) ? cancelled : null);
    }
}
