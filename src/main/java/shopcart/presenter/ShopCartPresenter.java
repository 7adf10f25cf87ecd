/*
 * Drives the shopping-cart screen: it keeps the cart groups in a repository model, applies every
 * check, quantity and delete action to that shared list, and tells the view what to redraw. Server
 * calls go through the model with callbacks that update the local list only after success. Those
 * callbacks then hide the loading dialog, show the server message, refresh the adapter and
 * recompute the total. Check state is the string "1" for checked, on both groups and items. The
 * view's select-all state uses 0 for all checked and 1 otherwise. attachView must run first;
 * without a live view most methods return at once.
 */
package shopcart.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.shopcart.model.ShopCartAllInfo;
import com.calvora.onlineshopkeeper.shopcart.model.ShopCartValiteInfo;
import com.zenvirix.hhsoftsdkkit.model.HHSoftBaseResponse;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.hhsoftsdkkit.utils.dialog.HHSoftDialogActionEnum;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.cart.ui.ShopCartFragment;
import app.kit.utils.DialogUtils;
import app.kit.utils.NumberUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * BasePresenter is typed to ShopCartFragment, but every view call here goes through the CartView
 * held in viewRef.
 */
public class ShopCartPresenter extends BasePresenter<ShopCartFragment> {

    /**
     * Holds the cart groups and valid goods that every method and both delete callbacks read and
     * change in place.
     */
    CartRepository model = new CartRepositoryImpl();

    //弱引用防止内存泄漏
    WeakReference<CartView> viewRef;

    public void attachView(CartView view) {
        // Held weakly so the presenter does not keep the view alive, which is why each use checks
        // get() for null.
        viewRef = new WeakReference<CartView>(view);
    }

    /**
     * After this, view-guarded methods and pending callbacks skip their view work.
     */
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public List<ShopCartValiteInfo> getValidGoods() {
        return model.getValidGoods();
    }

    public List<ShopCartAllInfo> getCartGroups() {
        return model.getCartGroups();
    }

    public List<ShopCartValiteInfo> getValidItems(int group) {
        return model.getValidItems(group);
    }

    public void loadCart(Context context, String storeID, int tag, SmartRefreshLayout mSrlRefresh) {
        // Both callbacks dismiss this progress dialog before the view check, so it closes even if
        // the view has gone.
        ProgressManager.getInstance().showProgressDialog(context, R.string.waiting, false);
        model.loadCart(context, storeID, new RequestCallback<ShopCartFragment>() {
            @Override
            public void onFailure(HHSoftBaseResponse response) {
                ProgressManager.getInstance().dismissProgressDialog();
                if (mSrlRefresh.isRefreshing()) {
                    mSrlRefresh.finishRefresh();
                }
                if (viewRef == null || viewRef.get() == null) {
                    return;
                }
                // A failure reply with code 200 still reports SUCCESS; a null reply or any other
                // code reports FAILED.
                if (response == null) {
                    viewRef.get().onLoadStatusChanged(HHSoftLoadStatus.FAILED);
                } else if (response.code == 200) {
                    viewRef.get().onLoadStatusChanged(HHSoftLoadStatus.SUCCESS);
                } else {
                    viewRef.get().onLoadStatusChanged(HHSoftLoadStatus.FAILED);
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (mSrlRefresh.isRefreshing()) {
                    mSrlRefresh.finishRefresh();
                }
                ProgressManager.getInstance().dismissProgressDialog();
                if (viewRef == null || viewRef.get() == null) {
                    return;
                }

                List<ShopCartAllInfo> shopCartList = (List<ShopCartAllInfo>) data;
                // The loaded list becomes the model's groups, which all later check, quantity and
                // delete methods work on.
                model.setCartGroups(shopCartList);
                // The cast needs the model to deliver an ArrayList; any other List type throws
                // ClassCastException.
                viewRef.get().showCartItems((ArrayList<ShopCartAllInfo>) shopCartList);
                // On an empty list the state is NODATA, otherwise SUCCESS.
                if (shopCartList.size() == 0) {
                   viewRef.get().onLoadStatusChanged(HHSoftLoadStatus.NODATA);
                } else {
                    viewRef.get().onLoadStatusChanged(HHSoftLoadStatus.SUCCESS);
                }
            }
        });
    }

    public void increaseNum(Context context, int groupPosition, int childPosition) {
        // Example: a stored count of "3" is sent as "4"; the local item keeps "3" until
        // updateBuyNum's request succeeds.
        int buyNum = NumberUtils.toInt(getCartGroups().get(groupPosition).getShopCartList().get(childPosition).getBuyNum(), 1);
        String tempNum = (++buyNum) + "";
        updateBuyNum(context, groupPosition, childPosition, tempNum);
    }

    /**
     * 单选个体并部分更新
     */
    public void toggleItemCheck(int groupPosition, int childPosition) {
        // Without a view the flag is not toggled at all.
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        //是否选中
        String newIsCheck;
        // Any value other than "1", including null, counts as unchecked and flips to "1".
        if ("1".equals(getCartGroups().get(groupPosition).getShopCartList().get(childPosition).getIsCheckIgnore())) {
            newIsCheck = "0";
        } else {
            newIsCheck = "1";

        }
        getCartGroups().get(groupPosition).getShopCartList().get(childPosition).setIsCheckIgnore(newIsCheck);

        //更新group数据
        if ("1".equals(newIsCheck)) {//当前选中
            //是否全选了
            boolean checkAll = false;
            //全选判断
            for (ShopCartValiteInfo valiteInfo : getValidItems(groupPosition)) {
                if (!"1".equals(valiteInfo.getIsCheckIgnore())) {//未选中
                    getCartGroups().get(groupPosition).setIsCheckIgnore("0");
                    checkAll = false;
                    break;
                } else {
                    getCartGroups().get(groupPosition).setIsCheckIgnore("1");
                    checkAll = true;
                }
            }
            if (checkAll) {//全选，判断全部的全选
                // Select-all becomes 0 only when every group flag is "1"; the first unchecked
                // group sets 1 and stops the scan.
                for (ShopCartAllInfo valiteInfo : getCartGroups()) {
                    if (!"1".equals(valiteInfo.getIsCheckIgnore())) {//未选中,不是全选
                        viewRef.get().setSelectAllState(1);
                        break;
                    } else {
                        viewRef.get().setSelectAllState(0);
                    }

                }
            } else {
                viewRef.get().setSelectAllState(1);
            }

        } else {//没选中
            //更新当前group选中状态，而且，不是全选
            getCartGroups().get(groupPosition).setIsCheckIgnore("0");
            //Item变化,全选1变成未选择
            viewRef.get().setSelectAllState(1);
        }
        viewRef.get().refreshAdapter();
        //更新合计
        viewRef.get().setTotalPrice(calculateTotal());

    }

    /**
     * @desc 切换店铺单选
     */
    public void toggleGroupCheck(int groupPosition) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        //是否选中
        String newIsCheck;
        if ("1".equals(getCartGroups().get(groupPosition).getIsCheckIgnore())) {
            newIsCheck = "0";
        } else {
            newIsCheck = "1";
        }
        getCartGroups().get(groupPosition).setIsCheckIgnore(newIsCheck);

        //更新Item数据
        if ("1".equals(newIsCheck)) {//当前选中
            // Checking a group checks all its items, then the same all-groups scan as in
            // toggleItemCheck decides the select-all state.
            for (ShopCartValiteInfo valiteInfo : getCartGroups().get(groupPosition).getShopCartList()) {
                valiteInfo.setIsCheckIgnore("1");
            }
            //判断全部全选状态
            for (ShopCartAllInfo valiteInfo : getCartGroups()) {
                if (!"1".equals(valiteInfo.getIsCheckIgnore())) {//未选中,不是全选
                    viewRef.get().setSelectAllState(1);
                    break;
                } else {
                    viewRef.get().setSelectAllState(0);
                }
            }

        } else {
            //全部为非选择
            for (ShopCartValiteInfo valiteInfo : getCartGroups().get(groupPosition).getShopCartList()) {
                // Unchecking a group unchecks all its items and clears select-all.
                valiteInfo.setIsCheckIgnore("0");
            }
            viewRef.get().setSelectAllState(1);
        }
        viewRef.get().refreshAdapter();
        //更新合计
        viewRef.get().setTotalPrice(calculateTotal());
    }

    /**
     * @desc 修改数量
     */
    public void updateBuyNum(Context context, int groupPosition, int childPosition, String tempNum) {
        // Returns before the request too, so without a view nothing is sent.
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().showLoadingRes(R.string.xian_shang_sc_editting);
        // Positions are read now and again in onSuccess; the item at those positions must not
        // change in between, or the new count lands on a different item.
        String shopCartID = getCartGroups().get(groupPosition).getShopCartList().get(childPosition).getShopCartID();
        model.updateBuyNum(context, shopCartID, tempNum, new RequestCallback<ShopCartFragment>() {
            @Override
            public void onFailure(HHSoftBaseResponse response) {
                if (viewRef == null || viewRef.get() == null) {
                    return;
                }
                viewRef.get().hideLoadingDialog();
                String msg = response.msg;
                viewRef.get().showToast(msg);
            }

            @Override
            public void onSuccess(Object response) {
                HHSoftBaseResponse modify = (HHSoftBaseResponse) response;
                String msg = modify.msg;
                if ((viewRef != null) && (viewRef.get() != null)) {
                    // The local count changes only on success and only while the view is attached;
                    // failure leaves the old count.
                    getCartGroups().get(groupPosition).getShopCartList().get(childPosition).setBuyNum(tempNum);
                    viewRef.get().hideLoadingDialog();
                    viewRef.get().showToast(msg);
                    viewRef.get().refreshAdapter();
                    viewRef.get().setTotalPrice(calculateTotal());
                }
            }
        });

    }

    /**
     * 点击了全选
     */
    public void toggleAllCheck(int type) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        String check;
        // type 0 checks everything and any other value unchecks everything. The same type goes
        // straight to setSelectAllState, matching the view's 0 = all checked convention.
        if (type == 0) {
            check = "1";
        } else {
            check = "0";
        }
        for (ShopCartAllInfo groupInfo : getCartGroups()) {
            groupInfo.setIsCheckIgnore(check);
            for (ShopCartValiteInfo childInfo : groupInfo.getShopCartList()) {
                childInfo.setIsCheckIgnore(check);

            }
        }
        viewRef.get().refreshAdapter();
        viewRef.get().setSelectAllState(type);
        //更新合计
        viewRef.get().setTotalPrice(calculateTotal());
    }

    /**
     * 通过编辑状态切换确定与编辑状态
     * 切换编辑
     */
    public void switchPage(int status) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().setCartMode(status);
    }


    /**
     * 清空失效宝贝
     */
    public void removeInvalidGoods(Context context, String storeID) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        if ("0".equals(storeID)) {
            String deleteShopCartIDS = "";
            for (ShopCartValiteInfo valiteInfo : getValidGoods()) {
                if (TextUtils.isEmpty(deleteShopCartIDS)) {
                    deleteShopCartIDS = valiteInfo.getShopCartID();
                } else {
                    deleteShopCartIDS += "," + valiteInfo.getShopCartID();
                }
            }

        }
        // Sends an empty ID string with the store ID. On success the view's invalid-goods list is
        // cleared through showInvalidGoods(null), and the local groups are left as they are.
        model.deleteGoods(context, "", storeID, new RequestCallback<ShopCartFragment>() {
            @Override
            public void onFailure(HHSoftBaseResponse response) {
                if (viewRef == null || viewRef.get() == null) {
                    return;
                }
                viewRef.get().hideLoadingDialog();
                String msg = response.msg;
                viewRef.get().showToast(msg);
            }

            @Override
            public void onSuccess(Object response) {
                HHSoftBaseResponse modify = (HHSoftBaseResponse) response;
                String msg = modify.msg;
                if ((viewRef != null) && (viewRef.get() != null)) {
                    viewRef.get().hideLoadingDialog();
                    viewRef.get().showToast(msg);
                    viewRef.get().showInvalidGoods(null);
                }
                //没有任何宝贝的情况
                if (viewRef != null && viewRef.get() != null && getCartGroups().size() == 0) {
                    viewRef.get().setCartMode(0);
                   viewRef.get().onLoadStatusChanged(HHSoftLoadStatus.NODATA);
                }
            }
        });
    }

    /**
     * 移除本地列表中选中的商品
     */
    public void removeCheckedGoods() {
        // Works only on the local list; no server request is made.
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // Same two passes as the bulk-delete callback: drop checked items through their iterators,
        // then drop groups left null or empty.
        for (ShopCartAllInfo shopCartAllInfo : getCartGroups()) {
            for (Iterator<ShopCartValiteInfo> iterator2 = shopCartAllInfo.getShopCartList().iterator(); iterator2.hasNext(); ) {
                if ("1".equals(iterator2.next().getIsCheckIgnore())) {
                    iterator2.remove();
                }
            }
        }
        for (Iterator<ShopCartAllInfo> iterator3 = getCartGroups().iterator(); iterator3.hasNext(); ) {
            ShopCartAllInfo next = iterator3.next();
            if (next.getShopCartList() == null || next.getShopCartList().size() == 0) {
                iterator3.remove();
            }
        }
        viewRef.get().refreshAdapter();
        // 1 tells the view that not everything is selected.
        viewRef.get().setSelectAllState(1);
        // With every checked item gone nothing is selected, so the totals are set straight to zero
        // instead of recomputed.
        viewRef.get().setTotalPrice(new String[]{"0.00", "0.00"});

        //没有任何宝贝的情况
       if (getCartGroups().size() == 0) {
            if (model.getValidGoods() != null) {
                if (model.getValidGoods().size() == 0) {
                    viewRef.get().setCartMode(0);
                    viewRef.get().onLoadStatusChanged(HHSoftLoadStatus.NODATA);
                }
            } else {
                viewRef.get().setCartMode(0);
                viewRef.get().onLoadStatusChanged(HHSoftLoadStatus.NODATA);
            }
        }
    }

    /**
     * 删除选中的商品
     */
    public void deleteCheckedGoods(Context context, String storeID) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // Collects the checked IDs as one comma-separated string; for example, checked items 11
        // and 12 give "11,12".
        String deleteShopCartIDS = "";
        for (ShopCartAllInfo allInfo : getCartGroups()) {
            for (ShopCartValiteInfo valiteInfo : allInfo.getShopCartList()) {
                if ("1".equals(valiteInfo.getIsCheckIgnore())) {
                    if (TextUtils.isEmpty(deleteShopCartIDS)) {
                        deleteShopCartIDS = valiteInfo.getShopCartID();
                    } else {
                        deleteShopCartIDS += "," + valiteInfo.getShopCartID();
                    }
                }
            }
        }

        // With nothing checked the user gets a tip, and neither the dialog nor a request follows.
        if (TextUtils.isEmpty(deleteShopCartIDS)) {
            viewRef.get().showTipRes(R.string.xian_shang_sc_please_choose_delete_goods);
            return;
        }
        // Copied to a local that is never reassigned so the lambda can capture it, since
        // deleteShopCartIDS is reassigned above.
        String deleteIDs = deleteShopCartIDS;
        DialogUtils.showConfirmDialog(context, context.getString(R.string.xian_shang_sc_delete_choose_goods), (dialog, which) -> {
            dialog.dismiss();
            if (HHSoftDialogActionEnum.POSITIVE == which) {
                viewRef.get().showLoadingRes(R.string.xian_shang_sc_deleteing);
                // Only a positive answer sends the request; DeleteAllCallback then removes the
                // same checked items locally.
                model.deleteGoods(context, deleteIDs, storeID, new DeleteAllCallback(this));
            }
        });
    }

    public void goSettle() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // Gets one entry per group that has checked items, each entry being that group's
        // comma-separated IDs.
        final ArrayList<String> shopCartIds = new ArrayList<>();

        for (int i = 0; i < getCartGroups().size(); i++) {
            ShopCartAllInfo shopCartInfo = getCartGroups().get(i);

            StringBuilder sb = null;

            List<ShopCartValiteInfo> shopCartList = shopCartInfo.getShopCartList();
            for (int j = 0; j < shopCartList.size(); j++) {
                ShopCartValiteInfo shopCartItem = shopCartList.get(j);
                if ("1".equals(shopCartItem.getIsCheckIgnore())) {
                    if (sb == null) {
                        sb = new StringBuilder();
                        sb.append(shopCartItem.getShopCartID());
                    } else {
                        sb.append(",");
                        sb.append(shopCartItem.getShopCartID());
                    }
                }
            }
            if (sb != null && !TextUtils.isEmpty(sb.toString())) {
                shopCartIds.add(sb.toString()
                );
            }
        }
        if (shopCartIds.size() == 0) {
            viewRef.get().showTipRes(R.string.sc_please_choose_goods);
            return;
        }
        // Joins the per-group entries with commas. Example: group A with checked 11 and 12 and
        // group B with 20 give the list ["11,12", "20"] and the string "11,12,20". No entry is
        // empty here because the loop above adds only non-empty ones.
        StringBuilder sBuilder = new StringBuilder();
        for (int i = 0; i < shopCartIds.size(); i++) {
            String item = shopCartIds.get(i);
            if (item == null || TextUtils.isEmpty(item)) {
                continue;
            }
            if (i == shopCartIds.size() - 1) {
                sBuilder.append(item);
            } else {
                sBuilder.append(item);
                sBuilder.append(",");
            }
        }
        Log.i("ShopCartPresenter", "pGoSettle:shopCartIdsList=== " + shopCartIds);

        Log.i("ShopCartPresenter", "pGoSettle===sb.toString(): " + sBuilder.toString());

        // The view gets both the per-group list and the flat string.
        viewRef.get().startOrder(shopCartIds, sBuilder.toString());
    }

    public void reduceBuyNum(Context context, String storeID, int groupPosition, int childPosition) {
        int buyNum = NumberUtils.toInt(getCartGroups().get(groupPosition).getShopCartList().get(childPosition).getBuyNum(), 1);
        // Example: "2" becomes "1" through updateBuyNum; at 1 or below the user is asked to delete
        // the item instead.
        if (buyNum > 1) {//数量为1的时候不能再减少
            String tempNum = (--buyNum) + "";
            updateBuyNum(context, groupPosition, childPosition, tempNum);
        } else {
            DialogUtils.showConfirmDialog(context, "请您确认是否在清单中删除该商品？", (dialog, which) -> {
                dialog.dismiss();
                if (HHSoftDialogActionEnum.POSITIVE == which) {
                    if ((viewRef != null) && (viewRef.get() != null)) {
                        // The ID is read only once the user confirms, and DeleteItemCallback later
                        // removes the item by these same positions.
                        String itemShopCartID = getValidItems(groupPosition).get(childPosition).getShopCartID();
                        viewRef.get().showLoadingRes(R.string.xian_shang_sc_deleteing);
                        model.deleteGoods(context, itemShopCartID, storeID, new DeleteItemCallback(this, groupPosition, childPosition));
                    }
                }
            });
        }
    }

    /**
     * 计算合计
     */
    public String[] calculateTotal() {
        // Only checked items count, each adding buyNum times goodsPrice. Example: 2 at 9.50 and 1
        // at 3.00 give 22.0, formatted as "22.00". The second element is formatted from longSum,
        // which this method never changes, so it is always "0.00".
        double totalSum = 0.0;
        double longSum = 0.00;

        for (ShopCartAllInfo shopCartAllInfo : getCartGroups()) {
            for (ShopCartValiteInfo shopCartListInfo : shopCartAllInfo.getShopCartList()) {
                if ("1".equals(shopCartListInfo.getIsCheckIgnore())) {
                    totalSum += NumberUtils.toDouble(shopCartListInfo.getBuyNum(), 0.0) * NumberUtils.toDouble(shopCartListInfo.getGoodsPrice(), 0.0);

                }
            }
        }
        String[] result = new String[]{NumberUtils.formatDecimal(totalSum, 2), NumberUtils.formatDecimal(longSum, 2)};
        return result;
    }

    /**
     * 点击店铺宝贝名字跳转到店铺
     */
    public void openStore(int groupPosition) {
        // Looks the group up by position and passes its store ID to the view.
        ShopCartAllInfo shopGood = getCartGroups().get(groupPosition);
        viewRef.get().openStore(shopGood.getStoreID());
    }


}
