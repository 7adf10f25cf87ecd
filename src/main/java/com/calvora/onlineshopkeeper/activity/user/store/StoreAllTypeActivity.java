/*
 * Shows store categories as a left-hand list beside a pager holding one StoreClassFragment per
 * category, with the list fetched for parent "0" in reload(). On success setupContent() builds the
 * list adapter and the pages in the same order, so a list position is also a page index, and
 * tapping an entry selects both. The "class_ids" extra picks the first category shown when it
 * exactly matches one class ID; otherwise position 0 is shown.
 */
package com.calvora.onlineshopkeeper.activity.user.store;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.StoreClassInfo;
import com.zenvirix.customview.NoScrollViewPager;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;

import app.base.BaseLoadActivity2;
import app.fragment.adapter.TitledFragmentAdapter;
import app.store.adapter.StoreClassAdapter;
import app.api.StoreApi;
import app.store.fragment.StoreClassFragment;

import java.util.ArrayList;
import java.util.List;

public class StoreAllTypeActivity extends BaseLoadActivity2 {
    private ListView leftListView;
    private NoScrollViewPager contentPager;

    private List<StoreClassInfo> classInfos;
    private StoreClassAdapter classAdapter;
    private List<Fragment> fragments;
    /**
     * Parent ID sent to the class-list request; nothing here changes it, so the same level is
     * always requested.
     */
    private String parentId = "0";
    /**
     * Set from the "class_ids" extra in onCreate; a missing extra yields null, which
     * TextUtils.isEmpty treats the same as empty, so position 0 is used.
     */
    private String selectedClassIds = "";

    private void setupContent() {
        classAdapter = new StoreClassAdapter(getActivityContext(), classInfos);
        leftListView.setAdapter(classAdapter);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                classAdapter.setSelectedPosition(position);
                contentPager.setCurrentItem(position);
            }
        });

        // Fragments are created in classInfos order, which keeps each page index equal to its list
        // position for the click handler above.
        fragments = new ArrayList<>();
        for (int i = 0; i < classInfos.size(); i++) {
            StoreClassFragment childFragment = StoreClassFragment.newInstance(classInfos.get(i).getClassID(), classInfos.get(i).getClassName());
            fragments.add(childFragment);
        }

        contentPager.setAdapter(new TitledFragmentAdapter(getSupportFragmentManager(), getActivityContext(), fragments));
        // The limit equals the page count, so all category pages are kept alive together rather
        // than rebuilt while switching.
        contentPager.setOffscreenPageLimit(classInfos.size());

        int index;
        if (!TextUtils.isEmpty(selectedClassIds)) {
            // The flag is needed because on a miss the loop leaves index equal to
            // classInfos.size(), one past the last position. Example: IDs "4","7","9" with "7"
            // stops at index 1; with "8" index ends at 3 and the else branch selects 0.
            boolean b = false;
            String classID;
            for (index = 0; index < classInfos.size(); ++index) {
                classID = this.classInfos.get(index).getClassID();
                // Whole-string match: the extra must equal one ID exactly, so a value holding
                // several IDs matches no entry.
                if (classID.equals(this.selectedClassIds)) {
                    b = true;
                    break;
                }
            }

            if (b) {
                classAdapter.setSelectedPosition(index);
                contentPager.setCurrentItem(index);
            } else {
                classAdapter.setSelectedPosition(0);
                contentPager.setCurrentItem(0);
            }
        } else {
            classAdapter.setSelectedPosition(0);
            contentPager.setCurrentItem(0);
        }
    }

    private View createContentView() {
        View view = LayoutInflater.from(getActivityContext()).inflate(R.layout.activity_store_all_type, null);
        leftListView = (ListView) findViewCompat(view, R.id.lv_left);
        contentPager = (NoScrollViewPager) findViewCompat(view, R.id.viewPager);
        return view;
    }

    @Override
    protected void reload() {
        // Code 100 is handled as success with the list in response.object; 101 shows the no-data
        // view; any other code or a transport error shows the failed view.
        addCall("storeClassList", StoreApi.getStoreClassList(parentId, (call, response) -> {
            int code = response.code;
            if (code == 100) {
                classInfos = (List<StoreClassInfo>) response.object;
                setupContent();
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
            } else if (code == 101) {
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.NODATA);
            } else {
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
            }
        }, (call, error) -> {
            getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedClassIds = getIntent().getStringExtra("class_ids");
        getIntent().getStringExtra("storeTitle");
        getTitleBarManager().getTitleTextView().setText(getString(R.string.store_type_all));
        getFrameContainer().removeAllViews();
        getFrameContainer().addView(createContentView());
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);

    }
}
