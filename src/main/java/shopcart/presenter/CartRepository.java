package shopcart.presenter;

import android.content.Context;

import com.calvora.onlineshopkeeper.shopcart.model.ShopCartAllInfo;
import com.calvora.onlineshopkeeper.shopcart.model.ShopCartValiteInfo;

import app.cart.ui.ShopCartFragment;

import java.util.List;

/**
 * The cart's data: the store groups last loaded, and the requests that change them. The flag
 * "0"/"1" chooses the valid or the invalid goods.
 */
public interface CartRepository {
    /**
     * isInvalid is "0" or "1" as a string and goes to the server unchanged.
     */
    void loadCart(Context context, String isInvalid, RequestCallback<ShopCartFragment> callback);

    void updateBuyNum(Context context, String shopCartID, String buyNum, RequestCallback<ShopCartFragment> callback);

    /**
     * shopCartIDs holds several cart IDs in one string, and isAllInvalid is a flag of the same
     * string form.
     */
    void deleteGoods(Context context, String shopCartIDs, String isAllInvalid, RequestCallback<ShopCartFragment> callback);

    List<ShopCartAllInfo> getCartGroups();

    void setCartGroups(List<ShopCartAllInfo> cartGroups);

    /**
     * group is an index into getCartGroups().
     */
    List<ShopCartValiteInfo> getValidItems(int group);

    List<ShopCartValiteInfo> getValidGoods();
}
