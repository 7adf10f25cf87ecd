/*
 * Drives one errand order from the shipping tab to payment against the local test server, then
 * checks through the server's own endpoints what it stored. The start address comes from the map
 * picker and the end address from the saved address list; each screen's result is handed back to
 * the main screen. The fee, remark and one picture are added before submitting. Once the payment
 * screen opens, the test reads the newest order from the order list and compares its detail with
 * what was entered.
 */
package app.ui.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.center.UserAddressListActivity;
import com.calvora.onlineshopkeeper.activity.user.order.PayActivity;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PublishDistributionJobTest {

    @Test
    public void errandOrderFromTheMapAndASavedAddressGoesToPayment() throws IOException {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        main.findViewById(R.id.rb_main_shipping).performClick();
        // The click only queues work on the main looper; 100 ms of idling lets the tab show before
        // its fields are looked up.
        AppRun.idleFor(100);

        // start on the map, end from the saved addresses
        main.findViewById(R.id.tv_public_address_start).performClick();
        // The picker lists only the one place given here and returns it to the main screen, so the
        // start longitude stored later is this place's 113.262.
        AppRun.pickOnMap(main, "天河城", AppRun.place("天河城", "天河路208号", 23.132, 113.262));
        ((EditText) main.findViewById(R.id.et_public_start_detail)).setText("1楼大门");
        ((EditText) main.findViewById(R.id.et_public_start_name)).setText("小明");
        ((EditText) main.findViewById(R.id.et_public_start_tel)).setText("13800000001");
        main.findViewById(R.id.tv_public_import_end).performClick();
        // follow fails unless the end-address import started exactly this screen.
        UserAddressListActivity addresses = AppRun.follow(main, UserAddressListActivity.class);
        // The addresses arrive from the server, so the test waits until the expected one is shown
        // rather than tapping at once.
        AppRun.idleUntil(() -> AppRun.visibleText(addresses).contains("天河路100号3栋502"));
        AppRun.clickRow(addresses, 0);
        // The list screen has finished with its result; returnResult passes it to the main screen,
        // which fills the end fields checked next.
        AppRun.returnResult(main, addresses);
        assertEquals("天河路100号3栋502", ((EditText) main.findViewById(R.id.et_public_end_detail)).getText().toString());

        ((EditText) main.findViewById(R.id.et_public_fee)).setText("12.5");
        ((EditText) main.findViewById(R.id.et_public_remarks)).setText("一箱苹果");
        ViewGroup gallery = main.findViewById(R.id.gv_public_imageview);
        // The last cell of the picture grid is tapped, and the next line expects it to have
        // started the picture picker.
        gallery.getChildAt(gallery.getChildCount() - 1).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        // The picker is answered with a file URI to a freshly written PNG, as if the user had
        // chosen it.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(main))));
        main.findViewById(R.id.tv_public_sure).performClick();

        // The payment screen starts only after the order is accepted by the server, so this waits
        // for the start instead of following at once.
        PayActivity pay = AppRun.followWhenStarted(main, PayActivity.class);
        assertEquals("1", pay.getIntent().getStringExtra("pay_mark"));
        // The fee typed as 12.5 is expected on the payment screen with two decimals.
        assertTrue(AppRun.visibleText(pay).contains("12.50"));
        // The first entry of the first page (up to 50) is taken to be the order just placed.
        JsonObject order = AppRun.serverCall("GET", "userorderlist", "mark_type", "2", "page_index", "1", "page_size", "50")
                .getAsJsonObject("result").getAsJsonArray("orderList").get(0).getAsJsonObject();
        JsonObject detail = AppRun.serverCall("GET", "distributionorderinfo", "distribution_id", order.get("distributionID").getAsString())
                .getAsJsonObject("result");
        assertEquals(pay.getIntent().getStringExtra("order_sn"), detail.get("distributionOrderSN").getAsString());
        assertEquals("1", detail.get("distributionOrderType").getAsString());
        assertEquals("一箱苹果", detail.get("memo").getAsString());
        assertEquals("113.262", detail.get("startLongitude").getAsString());
        // The end longitude comes from the saved address as the server stores it, with four
        // decimals, unlike the map value used for the start.
        assertEquals("113.3300", detail.get("endLongitude").getAsString());
        assertTrue(detail.get("distanceJson").getAsString().contains("天河路100号3栋502"));
        assertEquals(1, detail.getAsJsonArray("galleryList").size());
    }

    /**
     * Writes a 40×40 PNG named goods.png into the activity's cache directory, replacing any
     * earlier one, and returns the file.
     */
    private static File photo(Activity activity) throws IOException {
        File file = new File(activity.getCacheDir(), "goods.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
