/*
 * Journey test of the address book for user 13800000003. Two addresses are added through the form
 * and the map picker, the second is edited and made default, deleting the default is refused, and
 * the other address is deleted. add opens a blank form, save fills it, submits it and hands its
 * result back to the list, and row and deleteRow reach the swipe rows. The server's list checks
 * the end state.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.base.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenvirix.view.swipe.SwipeMenuLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressJobTest {

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000003", "123456");
        main.findViewById(R.id.rb_main_shipping).performClick();
        // A short idle lets the tab switch settle before its start button is tapped.
        AppRun.idleFor(100);
        main.findViewById(R.id.tv_public_import_start).performClick();
        UserAddressListActivity list = AppRun.follow(main, UserAddressListActivity.class);

        // The first save passes true and the second false, so 越秀公园 starts as the default and 天河城
        // does not.
        save(list, add(list), "阿芳", "越秀公园", "东门5号", true);
        save(list, add(list), "阿芳妈妈", "天河城", "3楼服务台", false);
        // The place and the detail appear joined, 天河城 plus 3楼服务台.
        AppRun.idleUntil(() -> AppRun.visibleText(list).contains("天河城3楼服务台"));

        // the second address becomes the default; the default can't be deleted, the other can
        row(list, 1).findViewById(R.id.iv_address_edit).performClick();
        UserAddAddressActivity edit = AppRun.follow(list, UserAddAddressActivity.class);
        // Waits for the form to be filled from the existing address before changing only the
        // detail.
        AppRun.idleUntil(() -> "阿芳妈妈".equals(((EditText) edit.findViewById(R.id.et_address_name)).getText().toString()));
        ((EditText) edit.findViewById(R.id.ev_address_details)).setText("4楼服务台");
        // A null name skips the filling and the map, so the place picked earlier stays; only the
        // default flag is set.
        save(list, edit, null, null, null, true);
        AppRun.idleUntil(() -> AppRun.visibleText(list).contains("天河城4楼服务台"));
        // After the edit the default 天河城 address is shown at row 0, so its delete is refused with
        // a toast and no dialog.
        deleteRow(list, 0);
        assertEquals(list.getString(R.string.no_delete_address), AppRun.lastToast());
        // Row 1 is now 越秀公园, and its delete asks for confirmation first.
        deleteRow(list, 1);
        AppRun.confirmDialog();
        AppRun.idleUntil(() -> !AppRun.visibleText(list).contains("越秀公园东门5号"));

        JsonArray left = AppRun.serverCall("GET", "useraddresslist").getAsJsonArray("result");
        assertEquals(1, left.size());
        JsonObject kept = left.get(0).getAsJsonObject();
        assertEquals("阿芳妈妈", kept.get("consignee").getAsString());
        assertEquals("4楼服务台", kept.get("addressDetail").getAsString());
        assertEquals("天河城", kept.get("userAddress").getAsString());
        // These are the coordinates of the 天河城 place chosen on the map, still held after the edit
        // that skipped the map.
        assertEquals("23.132,113.262", kept.get("latitude").getAsString() + "," + kept.get("longitude").getAsString());   // picked, kept on edit
        assertEquals("1", kept.get("isDefault").getAsString());
    }

    private static UserAddAddressActivity add(UserAddressListActivity list) {
        // The address list's add row uses the id ll_ualb_account_add, the same id as the account
        // list's add row.
        list.findViewById(R.id.ll_ualb_account_add).performClick();
        return AppRun.follow(list, UserAddAddressActivity.class);
    }

    /** The row of the list at the position (a swipe row: content, then its menu). */
    private static SwipeMenuLayout row(UserAddressListActivity list, int position) {
        ListView rows = AppRun.findView(list, ListView.class);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Matches on the position the row reports, not on the child index, and skips children
            // that are not swipe rows.
            if (rows.getChildAt(i) instanceof SwipeMenuLayout && ((SwipeMenuLayout) rows.getChildAt(i)).getPosition() == position) {
                return (SwipeMenuLayout) rows.getChildAt(i);
            }
        }
        // Fails the test naming the position when no laid-out swipe row reports it.
        throw new AssertionError("no row " + position);
    }

    /** Swipes the row open and taps its delete button. */
    private static void deleteRow(UserAddressListActivity list, int position) {
        SwipeMenuLayout row = row(list, position);
        // Swiping by the menu's full width opens the menu, child 1 of the row; its first child is
        // the delete button.
        row.swipeTo(row.getMenuWidth());
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
    }

    /** Fills the form (name, place and detail when given), sets the default flag and saves. */
    private static void save(UserAddressListActivity list, UserAddAddressActivity form, String name, String place,
                             String detail, boolean asDefault) {
        if (name != null) {
            ((EditText) form.findViewById(R.id.et_address_name)).setText(name);
            ((EditText) form.findViewById(R.id.et_address_tel)).setText("13800000003");
            ((EditText) form.findViewById(R.id.ev_address_details)).setText(detail);
            form.findViewById(R.id.ll_address_location).performClick();
            // Both places are offered on every call; the place argument decides which one is
            // chosen.
            AppRun.pickOnMap(form, place, AppRun.place("越秀公园", "越秀公园", 23.134, 113.263),
                    AppRun.place("天河城", "天河城", 23.132, 113.262));
        }
        // Clicks only when the flag differs from the wanted value, since each click flips it.
        if (form.findViewById(R.id.tv_address_static).isSelected() != asDefault) {
            form.findViewById(R.id.tv_address_static).performClick();
        }
        form.findViewById(R.id.tv_address_save).performClick();
        AppRun.idleUntil(form::isFinishing);
        // Hands the finished form's result to the list so that the list reloads.
        AppRun.returnResult(list, form);
    }
}
