/*
 * Declares what the cart presenter can do to its screen: fill the valid and invalid goods lists,
 * report the load state, set the select-all state, totals and mode, move on to an order or a
 * store, and show tips or a loading dialog.
 */
package shopcart.presenter;

import com.calvora.onlineshopkeeper.shopcart.model.ShopCartAllInfo;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;

import java.util.ArrayList;

/**
 * What the cart presenter shows on its screen.
 */
public interface CartView {
    void showCartItems(ArrayList<ShopCartAllInfo> data);

    void showInvalidGoods(ArrayList<ShopCartAllInfo> data);

    void onLoadStatusChanged(HHSoftLoadStatus status);

    void refreshAdapter();

    void setSelectAllState(int state);

    void setTotalPrice(String[] value);

    void setCartMode(int mode);

    void startOrder(ArrayList<String> ids, String cartIds);

    void openStore(String id);

    void showToast(String tip);

    void showTipRes(int resID);

    void showLoadingRes(int resID);

    void hideLoadingDialog();
}
