/*
 * Shows a fixed list of recommended stores passed in through the arguments, with an empty-state
 * view and a footer that opens the full store list. initContentView restores the list, replaces
 * the content layout with this fragment's view, then wires the footer and binds the adapter.
 * Tapping a store opens its details after a login check. Callers swap the data with setStoreList
 * followed by refreshData.
 */
package app.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.rider.LoginActivity;
import com.calvora.onlineshopkeeper.activity.user.home.MoreStoreListActivity;
import com.calvora.onlineshopkeeper.activity.user.store.StoreInfoActivity;
import com.calvora.onlineshopkeeper.model.user.StoreInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.customview.HHAtMostListView;

import app.list.adapter.StoreListAdapter2;
import app.base.BaseLoadFragment;

import java.util.ArrayList;
import java.util.List;

//商城推荐
public class StoreRecommendFragment extends BaseLoadFragment {

    private HHAtMostListView listView;
    private LinearLayout emptyLayout;
    private TextView footerText;
    /**
     * Stores shown in the list and read by position in the tap handler; setStoreList replaces it.
     */
    private List<StoreInfo> storeList;
    private StoreListAdapter2 adapter;

    public static StoreRecommendFragment newInstance(List<StoreInfo> storeList) {
        StoreRecommendFragment fragment = new StoreRecommendFragment();
        Bundle args = new Bundle();
        // Because of this cast, a List that is not an ArrayList throws ClassCastException.
        args.putParcelableArrayList("storeinfo", (ArrayList<? extends Parcelable>) storeList);
        fragment.setArguments(args);
        return fragment;
    }

    //填充内容
    private View createContentView() {
        View contentView = View.inflate(getSafeContext(), R.layout.fragment_store_recomment, null);
        listView = (HHAtMostListView) findViewCompat(contentView, R.id.lv_stores);
        emptyLayout = (LinearLayout) findViewCompat(contentView, R.id.ll_empty);
        footerText = (TextView) findViewCompat(contentView, R.id.tv_footer_recomment);
        return contentView;
    }

    @Override
    protected void initContentView() {
        // Read from "storeinfo", the key newInstance uses; without those arguments getArguments()
        // is null.
        storeList = getArguments().getParcelableArrayList("storeinfo");
        getLoadManager().getContainer().removeAllViews();
        getContentLayout().removeAllViews();
        getContentLayout().addView(createContentView());
        initListeners();
        bindData();


    }

    /**
     * Builds a new adapter and tap listener on each call, then shows ll_empty instead of the list
     * when there are no stores; a null list throws at size().
     */
    private void bindData() {
        adapter = new StoreListAdapter2(getSafeContext(), storeList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Signed-out users are sent to the login screen; signed-in users open
                // StoreInfoActivity with the tapped store's id.
                if (!UserSessionUtils.isLoggedIn(getSafeContext())) {
                    startActivity(new Intent(getSafeContext(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getSafeContext(), StoreInfoActivity.class)
                        .putExtra("store_id", storeList.get(position).getStoreID()));
            }
        });
        Log.i("trace", "initData: " + storeList.size());
        if (storeList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void initListeners() {
        footerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full store list screen with no extras.
                startActivity(new Intent(getSafeContext(), MoreStoreListActivity.class));

            }
        });
    }

    public List<StoreInfo> getStoreList() {
        return storeList;
    }

    public void setStoreList(List<StoreInfo> storeList) {
        this.storeList = storeList;
    }

    /**
     * Rebuilds the adapter and the empty state from the current storeList; call it after
     * setStoreList.
     */
    public void refreshData(){
     storeList =getStoreList();
        Log.i("trace", "updateData:storeInfos.size()==== " + storeList.size());
     bindData();
    }
}
