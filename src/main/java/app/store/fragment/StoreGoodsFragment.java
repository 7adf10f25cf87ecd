/*
 * Shows a store's goods classes as a list beside a pager that holds one GoodsListFragment per
 * class; tapping a class switches the pager to the matching page and highlights that row. The
 * class list arrives through the arguments, and initContentView turns null into an empty list,
 * replaces the content layout and calls setupPager. setupPager builds the pages in the same order
 * as the list rows, so a row position is also a page index.
 */
package app.store.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.StoreGoodsClassInfo;
import com.zenvirix.customview.HHAtMostListView;
import com.zenvirix.view.AutoHeightViewPager;

import app.base.BaseLoadFragment;
import app.fragment.adapter.TitledFragmentAdapter;
import app.store.adapter.StoreGoodsClassAdapter;

import java.util.ArrayList;
import java.util.List;

public class StoreGoodsFragment extends BaseLoadFragment {

    private HHAtMostListView listView;
    private TextView emptyView;
    private List<StoreGoodsClassInfo> goodsClasses;
    private StoreGoodsClassAdapter classAdapter;
    private AutoHeightViewPager viewPager;
    private List<Fragment> pageFragments;
    private int currentPosition;

    /**
     * Despite its name, the parameter is the class list, and it must be an ArrayList or the cast
     * below throws ClassCastException.
     */
    public static StoreGoodsFragment newInstance(List<StoreGoodsClassInfo> class_id) {
        StoreGoodsFragment fragment = new StoreGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("goodsClassList", (ArrayList<? extends Parcelable>) class_id);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void setupPager() {
        // The placeholder only toggles visibility, and the list and pager are still built, with
        // zero rows and pages when the list is empty.
        if (goodsClasses == null || goodsClasses.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        classAdapter = new StoreGoodsClassAdapter(getSafeContext(), goodsClasses);
        listView.setAdapter(classAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("devlog", "onItemClick: " + position);
                // The page, the highlighted row and currentPosition all take the same index, so
                // all three stay in step.
                viewPager.setCurrentItem(position);
                classAdapter.setSelectedPosition(position);
                currentPosition = position;
            }
        });
        // Row 0 is highlighted to match page 0, which is selected at the end.
        classAdapter.setSelectedPosition(0);
        pageFragments = new ArrayList<>();
        // Each page is built from its class's StoreGoodsClassID in list order, e.g. the third row
        // maps to page 2.
        for (int i = 0; i < goodsClasses.size(); i++) {
            GoodsListFragment fragment = GoodsListFragment.newInstance(goodsClasses.get(i).getStoreGoodsClassID());
            pageFragments.add(fragment);
        }
        TitledFragmentAdapter mAdapter = new TitledFragmentAdapter(getChildFragmentManager(), getSafeContext(), pageFragments);
        viewPager.setAdapter(mAdapter);
        // The offscreen limit equals the class count, so all class pages are kept alive instead of
        // being recreated on switch.
        viewPager.setOffscreenPageLimit(goodsClasses.size());
        viewPager.setCurrentItem(0);
    }

    private View inflateView() {
        View view = LayoutInflater.from(getSafeContext()).inflate(R.layout.fragment_store_info_goods, null);
        listView = findViewCompat(view, R.id.lv);
        emptyView = findViewCompat(view, R.id.tv_empty);
        viewPager = findViewCompat(view, R.id.viewPager);
        viewPager.setScroll(false);
        return view;
    }

    @Override
    protected void initContentView() {
        goodsClasses = getArguments().getParcelableArrayList("goodsClassList");
        // Turns a missing list into an empty one so setupPager's size checks and loop never meet
        // null.
        if (goodsClasses == null) {
            goodsClasses = new ArrayList<>();
        }
        getLoadManager().getContainer().removeAllViews();
        // Both containers are cleared so a repeated call does not stack a second layout.
        getContentLayout().removeAllViews();
        getContentLayout().addView(inflateView());
        setupPager();
    }
}
