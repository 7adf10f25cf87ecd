/*
 * Handles the server reply to deleting one cart item, which ShopCartPresenter.reduceBuyNum starts
 * when an item's count is already 1. On success it removes the item at the stored group and child
 * positions from the presenter's list and drops any group left empty. It then recomputes the
 * select-all state, pushes the refreshed list, total and empty-cart state to the view, and posts a
 * ShopCartRefreshEvent. On failure it just closes the loading dialog and shows the server message.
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

class DeleteItemCallback implements RequestCallback<ShopCartFragment> {
    final ShopCartPresenter presenter;
    /**
     * Positions are captured when the delete is confirmed and used as they are when the reply
     * arrives. The lists must not be reordered or shortened in between, or remove hits a different
     * item or throws IndexOutOfBoundsException.
     */
    final int groupPosition;
    final int childPosition;

    DeleteItemCallback(ShopCartPresenter presenter, int groupPosition, int childPosition) {
        this.presenter = presenter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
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

        // Removes by index, not by shop cart ID.
        presenter.getValidItems(groupPosition).remove(childPosition);
        // Scans every group, not just groupPosition, and drops any group whose list is null or
        // empty.
        for (Iterator<ShopCartAllInfo> iterator3 = presenter.getCartGroups().iterator(); iterator3.hasNext(); ) {
            ShopCartAllInfo next = iterator3.next();
            if (next.getShopCartList() == null || next.getShopCartList().size() == 0) {
                iterator3.remove();
            }
        }
        //更新最外层
        boolean isAllCheck = true;
        //判断全部全选状态
        for (ShopCartAllInfo valiteInfo : presenter.getCartGroups()) {

            // The view gets 0 for each checked item scanned and 1 at the first unchecked one,
            // where both loops stop; the last call wins. Example: groups [checked, checked] and
            // [unchecked] end at state 1 with isAllCheck false.
            for (ShopCartValiteInfo valiteInfo2 : valiteInfo.getShopCartList()) {
                if (!"1".equals(valiteInfo2.getIsCheckIgnore())) {//未选中,不是全选
                    if (presenter.viewRef != null && presenter.viewRef.get() != null) {
                        presenter.viewRef.get().setSelectAllState(1);
                    }
                    isAllCheck = false;
                    break;
                } else {
                    if (presenter.viewRef != null && presenter.viewRef.get() != null) {
                        presenter.viewRef.get().setSelectAllState(0);
                    }
                    isAllCheck = true;
                }
            }
            if (!isAllCheck) {
                break;
            }
        }

        // When every remaining item is checked, or no groups remain, every group flag is set to
        // "1" so the group boxes match their items.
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
