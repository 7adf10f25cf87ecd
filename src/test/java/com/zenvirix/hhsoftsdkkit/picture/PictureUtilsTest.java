/*
 * Tests the picture selector against the system's own pickers.
 * PictureUtils.fromActivity(...).openGallery(...) builds a request whose forResult starts a system
 * intent, and the host activity's onActivityResult turns the reply into PictureInfo items through
 * PictureUtils.obtainSelectResult. Robolectric only records the started intent, so each test makes
 * up the picker's reply from cache files or streams registered on the content resolver, then
 * delivers it with receiveResult. Three reply shapes are covered: a clip of several file URIs, a
 * single content URI, and an empty reply after the camera was offered.
 */
package com.zenvirix.hhsoftsdkkit.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.zenvirix.hhsoftsdkkit.picture.config.PictureTypeConfig;
import com.zenvirix.hhsoftsdkkit.picture.entity.PictureInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PictureUtilsTest {

    /** A screen that reads the selector's result the way the app's screens do. */
    public static class HostActivity extends Activity {
        /**
         * Starts at -1 so a test can tell that no result arrived; pictures stays null unless the
         * result code was RESULT_OK.
         */
        int requestCode = -1;
        List<PictureInfo> pictures;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            if (resultCode == RESULT_OK) {
                pictures = PictureUtils.obtainSelectResult(data);
            }
        }
    }

    /**
     * Writes the file's own name as its contents, so each file exists and is not empty under the
     * activity's cache folder.
     */
    private static File picture(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void systemPickerResultGivesAtMostMaxSelectNumPictures() throws Exception {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        PictureSelectorBuilder selector = PictureUtils.fromActivity(activity).openGallery(PictureTypeConfig.ofImage());
        // At most 2 pictures, and the request code 188 must come back unchanged with the result.
        selector.setMaxSelectNum(2);
        selector.forResult(188);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        assertEquals("image/*", started.intent.getType());
        // With a limit of 2, the request lets the picker return several items.
        assertTrue(started.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        File a = picture(activity, "a.jpg");
        File b = picture(activity, "b.jpg");
        File c = picture(activity, "c.jpg");
        Intent result = new Intent();
        // The clip holds three file URIs, and only the first two are kept, in clip order, to
        // respect the limit of 2.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(a));
        clip.addItem(new ClipData.Item(Uri.fromFile(b)));
        clip.addItem(new ClipData.Item(Uri.fromFile(c)));
        result.setClipData(clip);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);

        assertEquals(188, activity.requestCode);
        assertEquals(2, activity.pictures.size());
        assertEquals(a.getPath(), activity.pictures.get(0).getPath());
        assertEquals(b.getPath(), activity.pictures.get(1).getPath());
        // The kept .jpg file reports "image/jpeg" as its type.
        assertEquals("image/jpeg", activity.pictures.get(0).getMimeType());
    }

    @Test
    public void contentPickedIsCopiedToAFileOfTheApp() throws Exception {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        PictureUtils.fromActivity(activity).openGallery(PictureTypeConfig.ofImage()).forResult(5);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;

        // A content URI has no file path, so the picked bytes must come from the stream registered
        // on the content resolver and end up in a file the app holds.
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        shadowOf(activity.getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream("picture".getBytes(StandardCharsets.UTF_8)));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));

        assertEquals(1, activity.pictures.size());
        File copy = new File(activity.pictures.get(0).getPath());
        // The PictureInfo path points at a file holding exactly the bytes of the registered
        // stream.
        assertEquals("picture", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void cameraPictureIsTakenWhenTheResultHoldsNoPickedPicture() throws Exception {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        PictureSelectorBuilder selector = PictureUtils.fromActivity(activity).openGallery(PictureTypeConfig.ofImage());
        // With one picture allowed and the camera shown, forResult starts a chooser whose main
        // intent is the content picker and whose first initial intent is the camera capture.
        selector.setMaxSelectNum(1);
        selector.setShowCamera(true);
        selector.forResult(1);

        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Intent capture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent carries the output URI the camera is to write to, and this same URI
        // is read back when the reply comes.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(output);

        // the camera writes its picture where it was asked to
        shadowOf(activity.getContentResolver()).registerInputStream(output,
                new ByteArrayInputStream("photo".getBytes(StandardCharsets.UTF_8)));
        // The reply holds neither data nor clip, so the selector takes the capture output instead
        // and copies it to a file.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent());

        assertEquals(1, activity.pictures.size());
        File photo = new File(activity.pictures.get(0).getPath());
        assertEquals("photo", new String(Files.readAllBytes(photo.toPath()), StandardCharsets.UTF_8));
    }
}
