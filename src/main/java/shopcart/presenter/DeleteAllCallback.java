/*
 * Handles the server reply to deleting all checked cart items in one request, which
 * ShopCartPresenter.deleteCheckedGoods starts. On success it repeats the deletion in the
 * presenter's shared group list. It drops every checked item, then every group left empty, and
 * recomputes the select-all state and group flags. It then pushes the new list, total and
 * empty-cart state to the view and posts a ShopCartRefreshEvent. On failure it only closes the
 * loading dialog and shows the server message. Each view call goes through the presenter's weak
 * reference, so a detached or collected view just skips them.
 */
package shopcart.presenter;

import com.calvora.onlineshopkeeper.shopcart.model.ShopCartAllInfo;
import com.calvora.onlineshopkeeper.shopcart.model.ShopCartValiteInfo;
import com.zenvirix.hhsoftsdkkit.model.HHSoftBaseResponse;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;

import app.cart.ui.ShopCartFragment;
import app.model.ShopCartRefreshEvent;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

class DeleteAllCallback implements RequestCallback<ShopCartFragment> {
    /**
     * Shared with the caller: the callback reads and changes the presenter's cart groups, model
     * and view reference directly.
     */
    final ShopCartPresenter presenter;

    DeleteAllCallback(ShopCartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(HHSoftBaseResponse response) {

        String msg = response.msg;
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }
        presenter.viewRef.get().hideLoadingDialog();
        presenter.viewRef.get().showToast(msg);
    }

    @Override
    public void onSuccess(Object response) {

        //遍历移除选中的商品
        for (ShopCartAllInfo shopCartInfo : presenter.getCartGroups()) {
            // Removal goes through the iterator, because calling remove on the list inside a
            // for-each loop would throw ConcurrentModificationException.
            for (Iterator<ShopCartValiteInfo> iterator = shopCartInfo.getShopCartList().iterator(); iterator.hasNext(); ) {
                ShopCartValiteInfo shopCartItem = iterator.next();
                if ("1".equals(shopCartItem.getIsCheckIgnore())) {
                    iterator.remove();
                }
            }
        }
        // Runs as a second pass so that groups emptied above are dropped; a group whose list is
        // null is dropped too.
        for (Iterator<ShopCartAllInfo> it = presenter.getCartGroups().iterator(); it.hasNext(); ) {
            ShopCartAllInfo shopCartInfo = it.next();
            if (shopCartInfo.getShopCartList() == null || shopCartInfo.getShopCartList().size() == 0) {
                it.remove();
            }
        }

        // isAllCheck becomes false at the first unchecked item and the scan stops there. It stays
        // true when no groups remain. The view calls in this loop are skipped when the view is gone.
        boolean isAllCheck = true;
        CartView view = presenter.viewRef == null ? null : presenter.viewRef.get();
        //判断全部全选状态
        for (ShopCartAllInfo valiteInfo : presenter.getCartGroups()) {

            // The first pass removed every item flagged "1", so any item left takes the unchecked
            // branch. With at least one group left, the view ends at state 1 and isAllCheck ends
            // false.
            for (ShopCartValiteInfo valiteInfo2 : valiteInfo.getShopCartList()) {
                if (!"1".equals(valiteInfo2.getIsCheckIgnore())) {//未选中,不是全选
                    if (view != null) view.setSelectAllState(1);
                    isAllCheck = false;
                    break;
                } else {
                    if (view != null) view.setSelectAllState(0);
                    isAllCheck = true;
                }
            }
            if (!isAllCheck) {
                break;
            }
        }

        // Reached with true only when no groups remain, and then this loop has nothing to set.
        if (isAllCheck) {
            for (ShopCartAllInfo shopCart : presenter.getCartGroups()) {
                shopCart.setIsCheckIgnore("1");
            }
        }


        HHSoftBaseResponse modify = (HHSoftBaseResponse) response;
        String msg = modify.msg;
        if ((presenter.viewRef != null) && (presenter.viewRef.get() != null)) {
            presenter.viewRef.get().hideLoadingDialog();
            presenter.viewRef.get().showToast(msg);
            presenter.viewRef.get().refreshAdapter();
            // calculateTotal re-sums the remaining checked items, so the total reflects only what
            // survived the deletion.
            presenter.viewRef.get().setTotalPrice(presenter.calculateTotal());

            //没有任何宝贝的情况
            if (presenter.getCartGroups().size() == 0) {
                if (presenter.model.getValidGoods() != null) {
                    if (presenter.model.getValidGoods().size() == 0) {
                        presenter.viewRef.get().setCartMode(0);
                         presenter.viewRef.get().onLoadStatusChanged(HHSoftLoadStatus.NODATA);
                    }
                } else {
                    presenter.viewRef.get().setCartMode(0);
                     presenter.viewRef.get().onLoadStatusChanged(HHSoftLoadStatus.NODATA);
                }

            }
            //发送购物车变化事件
            EventBus.getDefault().post(new ShopCartRefreshEvent());
        }
    }
}
