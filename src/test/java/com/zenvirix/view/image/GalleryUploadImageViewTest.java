/*
 * Checks GalleryUploadImageView as a grid of picture tiles, plus an add tile while there is room,
 * under Robolectric. grid() attaches a fresh view to a real activity, configures it through a
 * Builder and records each listener call as a string in events, so a test can assert on the last
 * entry after a click. Tests feed GalleryUploadImageInfo items through addImages or setImageList,
 * then check the kept count, the child views and which kind of child sits where.
 */
package com.zenvirix.view.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryUploadImageViewTest {

    /**
     * Listener calls in order, such as "add 1" or "delete 0 a"; the tests read the last entry.
     */
    private final List<String> events = new ArrayList<>();

    private GalleryUploadImageView grid(int maxCount, boolean editable) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GalleryUploadImageView view = new GalleryUploadImageView(activity);
        activity.setContentView(view);
        GalleryUploadImageView.Builder builder = new GalleryUploadImageView.Builder(activity);
        builder.setMaxCount(maxCount);
        builder.setColumnCount(3);
        builder.setSpacing(10);
        builder.setTotalWidth(320);
        builder.setEditable(editable);
        builder.setListener(new GalleryUploadImageView.OnImageActionListener() {
            @Override
            public void onAddImage(int count) {
                events.add("add " + count);
            }

            @Override
            public void onImageClick(int position, List<GalleryUploadImageInfo> imageList) {
                events.add("view " + position + " of " + imageList.size());
            }

            @Override
            public void onShowImage(String url, ImageView imageView) {
            }

            @Override
            public void onDeleteImage(int position, String galleryId) {
                events.add("delete " + position + " " + galleryId);
            }
        });
        view.init(builder);
        return view;
    }

    private static GalleryUploadImageInfo image(String id) {
        // Only the path and the gallery id are set; the delete assertion prints the id.
        GalleryUploadImageInfo info = new GalleryUploadImageInfo("/sdcard/" + id + ".jpg");
        info.setGalleryId(id);
        return info;
    }

    @Test
    public void keepsAtMostMaxCountPicturesAndTheAddTileWhileThereIsRoom() {
        GalleryUploadImageView view = grid(3, true);
        // With no pictures yet, an editable grid holds only its add tile.
        assertEquals(1, view.getChildCount());

        view.addImages(Arrays.asList(image("a"), image("b")));
        assertEquals(2, view.getChooseImageSize());
        assertEquals(3, view.getChildCount());

        view.getChildAt(2).performClick();
        // Two of the three slots are taken, so the add tile reports room for 3 - 2 = 1 more
        // picture.
        assertEquals("add 1", events.get(events.size() - 1));

        view.addImages(Arrays.asList(image("c"), image("d")));
        // Only one slot was left, so c is kept and d is dropped.
        assertEquals(3, view.getChooseImageSize());
        assertEquals("c", view.getChooseImageList().get(2).getGalleryId());
        // full: no add tile
        assertEquals(3, view.getChildCount());
        // Child 2 is now the third picture's FrameLayout instead of the add tile.
        assertTrue(view.getChildAt(2) instanceof FrameLayout);

        ((ViewGroup) view.getChildAt(1)).getChildAt(0).performClick();
        assertEquals("view 1 of 3", events.get(events.size() - 1));

        // the corner button deletes, and the add tile comes back
        ((ViewGroup) view.getChildAt(0)).getChildAt(1).performClick();
        assertEquals("delete 0 a", events.get(events.size() - 1));
        assertEquals(2, view.getChooseImageSize());
        assertEquals(3, view.getChildCount());
        // Deleting freed a slot, so child 2 is the add tile again, which is not a FrameLayout.
        assertFalse(view.getChildAt(2) instanceof FrameLayout);
    }

    @Test
    public void setImageListDropsPicturesBeyondMaxCountAndReadOnlyGridHasNoAddTile() {
        GalleryUploadImageView view = grid(2, false);
        assertEquals(0, view.getChildCount());

        List<GalleryUploadImageInfo> list = new ArrayList<>(Arrays.asList(image("a"), image("b"), image("c")));
        view.setImageList(list);
        // Three pictures are given and the maximum is two, so c is dropped.
        assertEquals(2, view.getChooseImageSize());
        assertEquals(2, view.getChildCount());
        // no delete button on a read-only grid
        assertEquals(1, ((ViewGroup) view.getChildAt(0)).getChildCount());
    }
}
