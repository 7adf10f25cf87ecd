package com.calvora.onlineshopkeeper.activity.user.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.google.gson.JsonObject;
import com.zenvirix.view.image.GalleryUploadImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * J41: applying for a store from the centre (class, region, map place, logo and gallery); the
 * application waits under review, is rejected with a reason, is edited and sent again.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyShopJobTest {

    @Test
    public void applicationIsReviewedRejectedEditedAndSentAgain() {
        String phone = "13900004101";
        AppRun.registerAccount(phone);
        MainActivity main = AppRun.start();
        AppRun.login(phone, "123456");
        UserApplyShopActivity apply = openFromCentre(main, "用户4101");
        apply.findViewById(R.id.iv_shop_logo).performClick();
        AppRun.pickPicture(apply);
        ((EditText) apply.findViewById(R.id.et_shop_name)).setText("阿明便利店");
        ((EditText) apply.findViewById(R.id.et_shop_contacts)).setText("阿明");
        ((EditText) apply.findViewById(R.id.et_shop_tel)).setText(phone);
        apply.findViewById(R.id.ll_shop_type).performClick();
        AppRun.idleUntil(() -> AppRun.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "超市便利") != null);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppRun.tapText(picker, "超市便利");
        AppRun.tapText(picker, "确定");
        apply.findViewById(R.id.tv_shop_sure).performClick();
        assertEquals("请选择所在城市", AppRun.lastToast());

        // the map place is picked first: the region picked after it keeps that place as the address
        apply.findViewById(R.id.ll_shop_location).performClick();
        AppRun.pickOnMap(apply, "天河城", AppRun.place("天河城", "广州市天河区天河路208号", 23.132, 113.262));
        // the region chooser lists provinces, then the cities and the districts of the one chosen
        apply.findViewById(R.id.ll_shop_city).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(apply).getNextStartedActivityForResult();
        Activity provinces = AppRun.follow(apply, chooser.intent);
        AppRun.waitForText(provinces, "广东省", "湖南省");
        assertFalse(AppRun.visibleText(provinces).contains("广州市"));
        AppRun.clickRow(provinces, "广东省");
        Activity cities = AppRun.follow(provinces);
        AppRun.waitForText(cities, "广州市", "深圳市");
        AppRun.clickRow(cities, "广州市");
        Activity districts = AppRun.follow(cities);
        AppRun.waitForText(districts, "天河区", "越秀区");
        AppRun.clickRow(districts, "天河区");
        AppRun.returnResult(cities, districts);
        AppRun.returnResult(provinces, cities);
        // the levels start one screen with other extras, which Robolectric's result lookup can't tell apart: by request code
        shadowOf(apply).callOnActivityResult(chooser.requestCode, Activity.RESULT_OK, shadowOf(provinces).getResultIntent());
        AppRun.waitForText(apply, "广东省,广州市,天河区");

        ((EditText) apply.findViewById(R.id.et_shop_address)).setText("天河城负一层B12");
        ((EditText) apply.findViewById(R.id.et_shop_explain)).setText("社区便利店，早七点到晚十一点");
        addPicture(apply);
        addPicture(apply);
        apply.findViewById(R.id.tv_shop_sure).performClick();
        AppRun.idleUntil(apply::isFinishing);
        assertEquals("提交成功，请等待审核", AppRun.lastToast());

        // under review the form, its gallery included, is shown but not editable
        UserApplyShopActivity waiting = openFromCentre(main, "审核中");
        AppRun.waitForText(waiting, "审核中", "阿明便利店", "超市便利", "广州市", "广州市天河区天河路208号");
        GalleryUploadImageView shown = waiting.findViewById(R.id.guiv_view);
        assertEquals(2, shown.getChildCount());
        assertNull(AppRun.findText(shown, "×"));
        assertEquals(View.GONE, waiting.findViewById(R.id.tv_shop_sure).getVisibility());
        String firstPicture = store().getAsJsonArray("galleryList").get(0).getAsJsonObject().get("galleryImg").getAsString();

        // rejected, the reason shows and the form, gallery included, can be edited and sent again
        assertTrue(AppRun.server().review("store", phone, false, "门头照片不清晰"));
        UserApplyShopActivity rejected = openFromCentre(main, "审核未通过");
        AppRun.waitForText(rejected, "未通过原因：门头照片不清晰");
        AppRun.tapText(rejected.findViewById(R.id.guiv_view), "×");
        addPicture(rejected);
        ((EditText) rejected.findViewById(R.id.et_shop_name)).setText("阿明便利店(天河城)");
        rejected.findViewById(R.id.tv_shop_sure).performClick();
        AppRun.idleUntil(rejected::isFinishing);
        JsonObject held = store();
        assertEquals("1", held.get("audioState").getAsString());
        assertEquals("阿明便利店(天河城)", held.get("storeName").getAsString());
        assertEquals(2, held.getAsJsonArray("galleryList").size());
        assertFalse(held.getAsJsonArray("galleryList").toString().contains(firstPicture));
    }

    /** Back on the centre (its tab shown again) once it shows the text; taps 申请开店. */
    private static UserApplyShopActivity openFromCentre(MainActivity main, String text) {
        AppRun.openTab(main, R.id.rb_main);
        AppRun.openTab(main, R.id.rb_mine);
        AppRun.waitForText(main, text);
        main.findViewById(R.id.ll_center_apply_shop).performClick();
        UserApplyShopActivity apply = AppRun.follow(main, UserApplyShopActivity.class);
        AppRun.idleUntil(() -> apply.findViewById(R.id.guiv_view).isShown());
        return apply;
    }

    /** Taps the gallery's add tile (its last) and picks a picture. */
    private static void addPicture(Activity apply) {
        GalleryUploadImageView gallery = apply.findViewById(R.id.guiv_view);
        gallery.getChildAt(gallery.getChildCount() - 1).performClick();
        AppRun.pickPicture(apply);
    }

    private static JsonObject store() {
        return AppRun.serverCall("GET", "storemodel").getAsJsonObject("result");
    }
}
