/*
 * Runs the whole pickup-verification path under Robolectric on one started app, signed in first as
 * a customer and then as a store owner. The customer account places an order, and the order's QR
 * code picture is turned into its text. The store-owner account then feeds that text through the
 * home page's scanner into the verification screen and confirms it. The result is checked twice:
 * on the server, by reading the order's state back, and in the UI, where the mine tab's write-off
 * list must show the count line and the goods.
 */
package com.calvora.onlineshopkeeper.activity.user.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.center.UserWriteOffActivity;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenvirix.modules.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

/** J21: the store owner scans a customer's pickup code on the home page, verifies the order and finds it among the write-offs. */
@RunWith(RobolectricTestRunner.class)
public class PickupVerificationJobTest {

    @Test
    public void aScannedPickupOrderIsVerifiedAndListedWithTheWriteOffCounts() throws Exception {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        // The returned order id keys both the lookup of the order's QR code picture and the later
        // server check of its state.
        String orderId = OrderRun.placedOrder("102", 2, false, true);
        // The customer's order carries its pickup code only as a picture URL, so the text is taken
        // from the picture the way a camera would read it.
        String code = read(OrderRun.order(orderId).get("checkQrCode").getAsString());   // the code the customer shows

        AppRun.login("13800000002", "123456");   // 鲜丰水果's owner
        // The permission is granted through the application's Robolectric shadow, since no user is
        // there to answer a request during the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The result is set before the capture screen is started, so the result handed back below
        // carries the decoded pickup text.
        CaptureActivity.setNextResult(code);
        main.findViewById(R.id.iv_scanner).performClick();
        // The capture screen's result is passed back to the main activity, which then starts the
        // verification screen followed on the next line.
        AppRun.returnResult(main, AppRun.follow(main, CaptureActivity.class));
        CancelAfterVerificateActivity verify = AppRun.follow(main, CancelAfterVerificateActivity.class);
        // Waits until the verification screen shows both its title and the ordered goods, so the
        // order behind the scanned code has loaded before submitting.
        AppRun.waitForText(verify, verify.getString(R.string.cancel_after_sao_ma_title), "海南香蕉");
        verify.findViewById(R.id.tv_submit_he_xiao).performClick();
        // The submit asks for confirmation, and the screen finishing is the sign that the
        // verification went through.
        AppRun.confirmDialog();
        AppRun.idleUntil(verify::isFinishing);
        // The check goes to the server rather than the UI: the order's orderState must now read
        // "9".
        assertEquals("9", OrderRun.result("checkorderinfo", "order_id", orderId).getAsJsonObject().get("orderState").getAsString());

        AppRun.openTab(main, R.id.rb_mine);
        main.findViewById(R.id.tv_center_my_write_off).performClick();
        UserWriteOffActivity writeOffs = AppRun.follow(main, UserWriteOffActivity.class);
        // This is the only verified order, so the count line must read one order in all, one today
        // and one in the chosen period.
        AppRun.waitForText(writeOffs, "共核销1单，今日核销1单，所选时间内1单", "海南香蕉");
    }

    /** What a camera reads from the QR code picture at the URL. */
    private static String read(String url) throws Exception {
        // Loads the picture from the URL and takes its pixels row by row, with the scan width
        // equal to the image width. ZXing's QR reader gets them through a luminance source and a
        // hybrid binarizer, and decode throws when no code is found.
        BufferedImage image = ImageIO.read(new URL(url));
        int width = image.getWidth(), height = image.getHeight();
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
    }
}
