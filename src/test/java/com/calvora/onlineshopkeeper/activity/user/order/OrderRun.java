package com.calvora.onlineshopkeeper.activity.user.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.goods.InstanceOrderActivity;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * What the order jobs' tests need besides the screens: calls to the stand-in server as the user
 * the app has logged in, to set up a cart or an order and to read back what the server holds.
 */
public final class OrderRun {
    private OrderRun() {
    }

    /** Posts to an endpoint of the server with the app's access token; the envelope it answers. */
    public static JsonObject call(String endpoint, String... keyValues) {
        // Arguments come in key/value pairs, and an odd count throws on the missing value. Only
        // values are URL-encoded as UTF-8, and no pairs means an empty body.
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], StandardCharsets.UTF_8));
        }
        try {
            // shop.server must end with "/", because "wm/" is appended directly. If the property
            // is unset, the URL cannot be built and the call fails.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("shop.server") + "wm/" + endpoint).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The token comes from the app's session, so calls act as whoever the app has logged
            // in, and only work after login.
            c.setRequestProperty("Authorization", "Bearer " + UserSessionUtils.getAccessToken(RuntimeEnvironment.getApplication()));
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // For 400 and above the error stream is read, so the server's JSON envelope is still
            // returned instead of an exception.
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            // Any I/O failure fails the test with the endpoint named.
            throw new AssertionError(endpoint + ": " + e, e);
        }
    }

    /** The result of an endpoint that must answer 100. */
    public static JsonElement result(String endpoint, String... keyValues) {
        JsonObject answer = call(endpoint, keyValues);
        // Code 100 means success; anything else fails with the whole envelope in the message.
        if (answer.get("code").getAsInt() != 100) throw new AssertionError(endpoint + ": " + answer);
        return answer.get("result");
    }

    /** Empties the user's cart of live goods and puts in only these. */
    public static void cartOnly(String storeGoodsId, int num) {
        // A code other than 100 means there is nothing to delete, and the add below still runs.
        JsonObject list = call("shopcartlist", "is_invalid", "0");
        if (list.get("code").getAsInt() == 100) {
            StringBuilder ids = new StringBuilder();
            for (JsonElement store : list.getAsJsonArray("result")) {
                for (JsonElement row : store.getAsJsonObject().getAsJsonArray("shopCartList")) {
                    // IDs are comma-joined, e.g. "5,8".
                    ids.append(ids.length() == 0 ? "" : ",").append(row.getAsJsonObject().get("shopCartID").getAsString());
                }
            }
            // If the stores held no rows, an empty ID string is sent.
            result("delshopcart", "shop_cart_ids", ids.toString(), "is_all_invalid", "0");
        }
        // An empty store_id and spec IDs of 0 stand for goods without specs.
        result("addshopcart", "goods_id", storeGoodsId, "store_id", "", "buy_num", String.valueOf(num),
                "first_spec_value_id", "0", "second_spec_value_id", "0");
    }

    /**
     * From the main screen: the cart holding only these goods is settled, picked up at the store
     * (and joined to the free-order draw with the first draw number), submitted; the intent of the
     * payment screen it opens.
     */
    public static Intent checkout(MainActivity main, String storeGoodsId, int num, boolean joinFree) {
        cartOnly(storeGoodsId, num);
        main.findViewById(R.id.rb_shopping_cart).performClick();
        // Any text in the cart list will do, since the cart holds only these goods.
        AppRun.idleUntil(() -> text(main.findViewById(R.id.lv_check_list)).length() > 0);
        main.findViewById(R.id.ll_check_list_choose_all).performClick();
        main.findViewById(R.id.tv_check_list_bottom_btn).performClick();
        InstanceOrderActivity confirm = Robolectric.buildActivity(InstanceOrderActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        AppRun.idleUntil(() -> confirm.findViewById(R.id.tv_to_store_come_undone) != null);
        // Choosing pickup at the store is needed before paying is accepted.
        confirm.findViewById(R.id.tv_to_store_come_undone).performClick();
        if (joinFree) {
            confirm.findViewById(R.id.iv_check_free).performClick();
            RecyclerView stores = confirm.findViewById(R.id.recyclerView);
            // The draw grid sits in the last store item, so it is scrolled into place before use.
            stores.scrollToPosition(stores.getAdapter().getItemCount() - 1);
            AppRun.idleFor(100);
            GridView draws = confirm.findViewById(R.id.gridView);
            // If the grid has not been laid out yet, the first cell is built straight from its
            // adapter.
            View cell = draws.getChildCount() > 0 ? draws.getChildAt(0) : draws.getAdapter().getView(0, null, draws);
            cell.findViewById(R.id.frame).performClick();
        }
        confirm.findViewById(R.id.to_pay).performClick();
        // The screen finishes only once the order is accepted; only then is the payment intent
        // available.
        AppRun.idleUntil(confirm::isFinishing);
        return shadowOf(confirm).getNextStartedActivity();
    }

    /**
     * Places an order of one goods (as the order screen would): to be picked up at the store, or
     * delivered to the user's address 1; paid as a third-party payment would when asked. Its order ID.
     */
    public static String placedOrder(String storeGoodsId, int num, boolean delivery, boolean paid) {
        cartOnly(storeGoodsId, num);
        // After cartOnly the cart holds one store with one row, so the first of each is taken.
        JsonObject store = ((JsonArray) result("shopcartlist", "is_invalid", "0")).get(0).getAsJsonObject();
        String cartId = store.getAsJsonArray("shopCartList").get(0).getAsJsonObject().get("shopCartID").getAsString();
        // The JSON is built by hand, and cart_ids wraps the ID in braces inside a string, e.g.
        // "{17}". Address 1 is used for delivery and 0 for pickup, with no free draw joined.
        String json = "[{\"store_index\":1,\"store_id\":" + store.get("storeID").getAsString() + ",\"cart_ids\":\"{" + cartId
                + "}\",\"is_join\":\"0\",\"memo\":\"\",\"distance\":\"0\",\"user_address_id\":" + (delivery ? "1" : "0") + "}]";
        String sn = result("addordershopcart", "store_shop_cart_json", json, "draw_number_id", "0")
                .getAsJsonObject().get("orderSN").getAsString();
        // Setup fails if the server refuses to mark the order paid.
        if (paid && !AppRun.server().markPaid(sn)) throw new AssertionError("not paid: " + sn);
        // The add answers only with orderSN, so the ID is read from the newest order, assuming
        // nothing else was placed in between.
        return newestOrder().get("orderID").getAsString();
    }

    /**
     * From the main screen: the "mine" tab's all-orders entry opens the order list, shown at its
     * self-pickup (page 0) or delivery (page 1) orders.
     */
    public static MyOrderListActivity openOrders(MainActivity main, int page) {
        main.findViewById(R.id.rb_mine).performClick();
        // The "mine" page builds its views on demand, so wait until the entry exists.
        AppRun.idleUntil(() -> main.findViewById(R.id.ll_order_all) != null);
        main.findViewById(R.id.ll_order_all).performClick();
        MyOrderListActivity orders = Robolectric.buildActivity(MyOrderListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((RadioGroup) orders.findViewById(R.id.rg_order)).getChildAt(page).performClick();
        AppRun.idleFor(100);
        return orders;
    }

    /** The list of a tab (0 = all) of the order list's current page. */
    public static ListView orderTab(MyOrderListActivity orders, int tab) {
        ViewPager pages = orders.findViewById(R.id.viewPager);
        Fragment page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem());
        ViewPager tabs = page.getView().findViewById(R.id.vp_delivery_order);
        tabs.setCurrentItem(tab);
        // The tab's list is made in code without an id, so it is found by type.
        return find(((FragmentPagerAdapter) tabs.getAdapter()).getItem(tab).getView(), ListView.class);
    }

    /** Taps the positive button of the confirm dialog on screen. */
    public static void confirmDialog() {
        // This must be the dialog now on screen, since only the latest one is seen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The button is found by its text, and the click throws if that text is not shown.
        textView(dialog.getWindow().getDecorView(), dialog.getContext().getString(R.string.zenvirix_sure)).performClick();
    }

    /** The visible text view showing exactly this text, or null. */
    public static TextView textView(View root, String text) {
        // A hidden view hides its whole subtree, including any matching text view inside it.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The match is exact and untrimmed.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The user's newest goods order as the order list shows it. */
    public static JsonObject newestOrder() {
        // A page of one entry is read, taken as the newest. An empty list throws.
        return result("usergoodsorderlist", "page_index", "1", "page_size", "1", "delivery_type", "", "mark_type", "1")
                .getAsJsonObject().getAsJsonArray("orderList").get(0).getAsJsonObject();
    }

    /** The first view of the type under the root (lists that screens make in code have no id). */
    public static <T extends View> T find(View root, Class<T> type) {
        // Unlike textView, an invisible match is skipped but its children are still searched,
        // depth first.
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of every visible TextView under the view, one per line. */
    public static String text(View view) {
        // A null or hidden view gives "", so callers can poll before a view exists.
        if (view == null || view.getVisibility() != View.VISIBLE) return "";
        StringBuilder text = new StringBuilder();
        // Empty text views are skipped, so no blank lines appear.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** The text of the latest toast (the app shows its toasts 300 ms late, their text in their own view). */
    public static String toast() {
        AppRun.idleFor(300);
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // trim drops the newline text() adds. The result is null when no toast has been shown.
        return toast == null ? null : text(toast.getView()).trim();
    }

    /** Taps the row of the list at the data position. */
    public static void tapRow(ListView list, int position) {
        // The position counts data rows only, so headers are added: with one header, position 0
        // taps adapter row 1.
        int at = position + list.getHeaderViewsCount();
        // The row is built fresh from the adapter, so rows off screen can be tapped.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, list.getAdapter().getItemId(at));
    }

    /** An order's details as the server holds them for the user. */
    public static JsonObject order(String orderId) {
        // Fails unless the server answers 100, for example for an order that no longer exists.
        return result("userorderinfo", "order_id", orderId).getAsJsonObject();
    }
}
