package app.store.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.calvora.onlineshopkeeper.activity.user.store.StoreTypeActivity;
import com.calvora.onlineshopkeeper.model.user.StoreClassInfo;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.api.StoreApi;
import app.binding.StoreClassBinding;
import app.ui.BaseFragment;
import app.shop.core.adapter.user.GridWrapperAdapter;
import app.store.adapter.StoreRightAdapter;

import java.util.List;

/**
 * Shows the subclasses of one store class in a grid; a tap opens the store list for that subclass.
 */
public class StoreClassFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private StoreClassBinding binding;
    private List<StoreClassInfo> classList;
    private String classId = "";
    private String className = "";

    public static StoreClassFragment newInstance(String classId, String className) {
        StoreClassFragment fragment = new StoreClassFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putString("className", className);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Must run only after classList is filled; reload calls it on code 100 alone.
     */
    private void showClasses() {
        binding.classNameText.setText(className);

        StoreRightAdapter mAdapter2 = new StoreRightAdapter(getSafeContext(), classList);

        // Wraps the item adapter in a 3-column grid with 10dp spacing; the inner click listener
        // does nothing, so taps are handled by this fragment's onItemClick.
        GridWrapperAdapter mAdapter1 = new GridWrapperAdapter(getSafeContext(), mAdapter2,
                3, DensityUtils.dip2px(getSafeContext(), 10.0f), (parent, view, position, id) -> {});
        binding.listView.setAdapter(mAdapter1);
        mAdapter1.setOnItemClickListener(this);
    }

    private void initView() {
        binding = StoreClassBinding.inflate(getLayoutInflater());
        getFrameContainer().addView(binding.getRootView());
        // Pull-to-refresh repeats the same class request.
        getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                reload();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Both values come from newInstance; classId selects which subclasses reload fetches.
        classId = getArguments().getString("classId");
        className = getArguments().getString("className");

        getTitleBarManager().getContainer().removeAllViews();
        initView();

        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));

        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }


    @Override
    protected void reload() {
        // 101 shows the empty view and other codes show failure; in both cases classList keeps its
        // earlier value.
        addCall("storeClassList", StoreApi.getStoreClassList(classId, (call, response) -> {
            switch (response.code) {
                case 100:
                    classList = response.object;
                    showClasses();
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
                    break;
                case 101:
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.NODATA);
                    break;
                default:
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
                    break;
            }
        }, (call, e) -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED)));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("devlog", "onItemClick: " + position);
        // position indexes classList directly, so the grid order must match the list order;
        // markType is always "4".
        startActivity(new Intent(getSafeContext(), StoreTypeActivity.class).putExtra("class_ids",
                classList.get(position).getClassID()).putExtra("storeTitle",classList.get(position).getClassName()).putExtra("markType","4"));
    }
}
