/*
 * Wraps the cart endpoints of GoodsCartApi for a presenter and keeps the store group list it was
 * last given. Each request method passes GoodsCartApi two lambdas. The response lambda turns the
 * server's code into onSuccess or onFailure on the RequestCallback. The throwable lambda reports a
 * response built by netError. The group list is only set from outside through setCartGroups and is
 * read back by the three getters.
 */
package shopcart.presenter;

import android.content.Context;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.shopcart.model.ShopCartAllInfo;
import com.calvora.onlineshopkeeper.shopcart.model.ShopCartValiteInfo;
import com.zenvirix.hhsoftsdkkit.model.HHSoftBaseResponse;

import app.api.GoodsCartApi;
import app.cart.ui.ShopCartFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the loaded store groups and sends the cart requests. A load hands the list on; an edit or
 * a delete hands on the server's answer. A request that fails to reach the server answers with the
 * network error message.
 */
public class CartRepositoryImpl implements CartRepository {
    /**
     * Starts empty so the getters work before any setCartGroups; a null set later makes
     * getValidGoods throw a NullPointerException.
     */
    private List<ShopCartAllInfo> cartGroups = new ArrayList<>();

    @Override
    public void loadCart(Context context, String isInvalid, RequestCallback<ShopCartFragment> callback) {
        GoodsCartApi.getShopCartList(isInvalid, (call, response) -> {
            // A load takes both 100 and 101 as success and hands on response.object. Edits and
            // deletes go through answer, where 101 counts as a failure.
            if (100 == response.code || 101 == response.code) {
                callback.onSuccess(response.object);
            } else {
                callback.onFailure(response);
            }
        }, (call, throwable) -> callback.onFailure(netError(context)));
    }

    @Override
    public void updateBuyNum(Context context, String shopCartID, String buyNum, RequestCallback<ShopCartFragment> callback) {
        // Edit and delete share answer, so they treat codes the same way.
        GoodsCartApi.editShopCartNum(shopCartID, buyNum, (call, response) -> answer(response, callback),
                (call, throwable) -> callback.onFailure(netError(context)));
    }

    @Override
    public void deleteGoods(Context context, String shopCartIDs, String isAllInvalid, RequestCallback<ShopCartFragment> callback) {
        GoodsCartApi.deleteShopCart(shopCartIDs, isAllInvalid, (call, response) -> answer(response, callback),
                (call, throwable) -> callback.onFailure(netError(context)));
    }

    /**
     * Only code 100 succeeds. Any other code passes the server's own response to onFailure, so its
     * message reaches the presenter.
     */
    private static void answer(HHSoftBaseResponse response, RequestCallback<ShopCartFragment> callback) {
        if (100 == response.code) {
            callback.onSuccess(response);
        } else {
            callback.onFailure(response);
        }
    }

    /**
     * Both msg and message carry the localized text, so the caller gets it whichever field it
     * reads.
     */
    private static HHSoftBaseResponse netError(Context context) {
        HHSoftBaseResponse response = new HHSoftBaseResponse();
        response.msg = context.getString(R.string.zenvirix_net_error);
        response.message = response.msg;
        return response;
    }

    @Override
    public List<ShopCartAllInfo> getCartGroups() {
        // Returns the held list itself, so a caller's changes show up in later getValidItems and
        // getValidGoods calls.
        return cartGroups;
    }

    @Override
    public void setCartGroups(List<ShopCartAllInfo> cartGroups) {
        this.cartGroups = cartGroups;
    }

    @Override
    public List<ShopCartValiteInfo> getValidItems(int group) {
        // group must lie in 0..size-1 or List.get throws; the result is whatever the group holds,
        // null included.
        return cartGroups.get(group).getShopCartList();
    }

    /**
     * Every goods item of every loaded group.
     */
    @Override
    public List<ShopCartValiteInfo> getValidGoods() {
        // A new list is built on each call, in group order. For example, groups holding 2 items,
        // null and 3 items give 5 items, because the null group is skipped.
        List<ShopCartValiteInfo> goods = new ArrayList<>();
        for (ShopCartAllInfo group : cartGroups) {
            if (group.getShopCartList() != null) {
                goods.addAll(group.getShopCartList());
            }
        }
        return goods;
    }
}
