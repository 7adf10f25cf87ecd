/*
 * Builds a received delivery order by placing and paying one and then setting its state on the
 * server, and opens the evaluation form from the order list row. A submit with nothing filled in
 * must be refused for the missing rider score. Both ratings, the text and one picture are then
 * filled in; the picture comes from a chooser result the test supplies itself. After submitting,
 * the order state, the goods' evaluation screen and the server's comment list must all show the
 * new evaluation.
 */
package com.calvora.onlineshopkeeper.activity.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.goods.GoodsEvaluateListActivity;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;

/** J19: evaluate a received delivery order from the order list; the evaluation shows among the goods' evaluations. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateJobTest {

    @Test
    public void aReceivedOrderIsEvaluatedWithTextStarsAndAPicture() throws Exception {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        // Delivery to address 1, paid; setOrderState then moves the order to 7.
        String orderId = OrderRun.placedOrder("102", 1, true, true);
        AppRun.server().setOrderState(orderId, "7");   // delivered by a rider and received
        MyOrderListActivity orders = OrderRun.openOrders(main, 1);
        ListView all = OrderRun.orderTab(orders, 0);
        // On the list a state-7 order reads 待评价 and offers the evaluate button.
        AppRun.idleUntil(() -> OrderRun.text(newest(all)).contains("待评价"));
        newest(all).findViewById(R.id.tv_to_evaluate).performClick();
        UserEvaluateGoodActivity form = AppRun.follow(orders, UserEvaluateGoodActivity.class);
        AppRun.idleUntil(() -> form.findViewById(R.id.et_evaluate) != null);

        form.findViewById(R.id.tv_submit).performClick();
        // The rider score is checked first, so an empty form gives the delivery-score hint.
        assertEquals(form.getString(R.string.evaluate_delivery_score_hint), OrderRun.toast());
        ((ViewGroup) form.findViewById(R.id.rat_ridder_evaluate)).getChildAt(4).performClick();   // the rider: 5 stars
        ((ViewGroup) form.findViewById(R.id.rat_evalaute)).getChildAt(3).performClick();   // the goods: 4 stars
        ((EditText) form.findViewById(R.id.et_evaluate)).setText("香蕉很新鲜，熟得刚好。");
        // The last child of the photo grid is tapped to start the chooser for a result.
        ViewGroup gallery = form.findViewById(R.id.guiv_photo);
        gallery.getChildAt(gallery.getChildCount() - 1).performClick();
        IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        // A real 8x8 PNG is written to the cache dir so the form has a readable file to upload;
        // the chooser's result carries its file URI.
        File picture = new File(form.getCacheDir(), "banana.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        form.findViewById(R.id.tv_submit).performClick();
        AppRun.idleUntil(form::isFinishing);
        // After submitting, the server holds state 11 for the order instead of 7.
        assertEquals("11", OrderRun.order(orderId).get("orderState").getAsString());

        GoodsEvaluateListActivity evaluations = Robolectric.buildActivity(GoodsEvaluateListActivity.class,
                new Intent().putExtra("goods_id", "102")).setup().get();   // as the goods page's "all evaluations" opens it
        AppRun.waitForText(evaluations, "香蕉很新鲜，熟得刚好。", "小明");
        // The first comment the server lists for the goods must carry the 4 stars given to the
        // goods and an image URL under /uploads/, which shows the picture was uploaded.
        JsonObject held = OrderRun.result("storegoodscommentlist", "goods_id", "102").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("4", held.get("score").getAsString());
        assertTrue(held.toString(), held.getAsJsonArray("galleryList").get(0).getAsJsonObject().get("imgUrl").getAsString().contains("/uploads/"));
    }

    private static View newest(ListView list) {
        // Returns the first data row, at child index header count minus first visible position,
        // taken here to be the order just placed.
        return list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }
}
