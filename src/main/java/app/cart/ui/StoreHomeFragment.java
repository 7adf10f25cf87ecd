/*
 * Store home screen: it shows a ticker, a paged grid of store categories and a child store list
 * fragment whose sort order is picked by three tabs. initData builds the views, wires listeners
 * and registers for city-change events. A successful home detail response in reload fills
 * homeInfo, and applyHomeInfo feeds the ticker and splits classList into pages of eight. Tab taps
 * update sortType and pass it to contentFragment, which createContentView creates before the tab
 * listeners are bound. A collapsing app bar shows the toolbar only once it has scrolled at least a
 * tenth of its range.
 */
package app.cart.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.store.StoreTypeActivity;
import com.calvora.onlineshopkeeper.model.user.ClassInfo;
import com.calvora.onlineshopkeeper.model.user.RecordInfo;
import com.calvora.onlineshopkeeper.model.user.StoreHomeInfo;
import com.zenvirix.customview.HHAtMostGridView;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.view.AutoHeightViewPager;
import com.sunfusheng.marqueeview.MarqueeView;

import app.list.adapter.ClassTypeAdapter;
import app.store.adapter.GridViewPagerAdapter;
import app.api.StoreApi;
import app.store.fragment.StoreListFragment;
import app.model.CityChangeEvent;
import app.base.BaseLoadFragment2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreHomeFragment extends BaseLoadFragment2 implements View.OnClickListener {

    private AutoHeightViewPager viewPager;
    private LinearLayout indicatorLayout;

    private LinearLayout listLayout;
    //筛选
    private TextView comprehensiveTab, distanceTab, saleTab;

    private MarqueeView marqueeView;

    private HHAtMostGridView gridView;
    private AppBarLayout appBar;
    private Toolbar toolbar;

    private LinearLayout toolbarLayout;
    /**
     * Sort code passed to the list: "0" comprehensive, "3" distance, and "1" and "2" the two sales
     * orders that the sales tab toggles between.
     */
    private String sortType = "0";


    private FrameLayout bottomFrame;
    private FragmentManager fragmentManager;
    /**
     * Child list fragment shown in frame_bottom; onClick calls it directly, so it must exist
     * before any tab is tapped.
     */
    private StoreListFragment contentFragment;

    /**
     * Null until the home detail request returns code 100; applyHomeInfo reads it without a null
     * check.
     */
    private StoreHomeInfo homeInfo = null;
    private List<ClassInfo> classList;
    private FrameLayout frameContainer2;

    private void register() {
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread because it touches views; it shows the loading state, then resets
     * the existing list or creates one if there is none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  // ThreadMode就是在哪个线程接收和处理消息
    public void onCityChange(CityChangeEvent event) {
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
        if (null != contentFragment) {
            Log.i("StoreHomeFragment", "onCityChange: " + contentFragment);
            // A city change resets the list, sortType and the tab highlight to sort "0", as a tap
            // on the comprehensive tab does.
            onClick(comprehensiveTab);
        } else {
            Log.i("StoreHomeFragment", "onCityChange: " + contentFragment);
            // No list yet, so one is built, which starts at sort "0".
            showBottomFragment();
        }

    }

    /**
     * Replaces whatever is in frame_bottom with a new list at sort "0" and keeps it in
     * contentFragment for later sort changes.
     */
    private void showBottomFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        contentFragment = StoreListFragment.newInstance("0");
        transaction.replace(R.id.frame_bottom, contentFragment);
        transaction.commit();
        // Runs the commit at once, so the child fragment is added now rather than on a later pass
        // of the main loop.
        fragmentManager.executePendingTransactions();
    }

    /**
     * Precondition: homeInfo is set. Fills the ticker first, then rebuilds the category pages from
     * the new class list.
     */
    private void applyHomeInfo() {
        //处理广播
        if (null != homeInfo.getRecordList() && homeInfo.getRecordList().size() > 0) {
            List<String> list = new ArrayList<>();
            for (RecordInfo recordInfo : homeInfo.getRecordList()) {
                list.add(recordInfo.getBuyContent());
            }
            marqueeView.startWithList(list);
        } else {
            marqueeView.startWithText("暂无信息");
        }

        classList = homeInfo.getClassList();
        buildPages();
    }

    private View createContentView() {
        // Inflated without a parent; initData adds it to the frame container afterwards.
        View view = LayoutInflater.from(getSafeContext()).inflate(R.layout.fragment_store, null);
        frameContainer2 = (FrameLayout) findViewCompat(view,R.id.frame);
        marqueeView = (MarqueeView) findViewCompat(view, R.id.mv_multi_text);
        gridView = (HHAtMostGridView) findViewCompat(view, R.id.gridView);
        viewPager = (AutoHeightViewPager) findViewCompat(view, R.id.vp);
        indicatorLayout = (LinearLayout) findViewCompat(view, R.id.ll_indicator);

        listLayout = (LinearLayout) findViewCompat(view, R.id.ll_lv);
        comprehensiveTab = (TextView) findViewCompat(view, R.id.tv_store_comprehensive);
        distanceTab = (TextView) findViewCompat(view, R.id.tv_store_distance_first);
        saleTab = (TextView) findViewCompat(view, R.id.tv_store_sale);
        toolbar = (Toolbar) findViewCompat(view, R.id.toolbar);
        appBar = (AppBarLayout) findViewCompat(view, R.id.app_bar);
        toolbarLayout = (LinearLayout) findViewCompat(view, R.id.rl_toolbar);

        // Starts with the comprehensive tab highlighted, which matches the initial sortType of
        // "0".
        comprehensiveTab.setSelected(true);
        distanceTab.setSelected(false);
        saleTab.setSelected(false);

        bottomFrame = (FrameLayout) findViewCompat(view, R.id.frame_bottom);
        fragmentManager = getChildFragmentManager();
        // The list is created here, so contentFragment exists before bindListeners lets the tabs
        // call it.
        showBottomFragment();

        // On API 23 and up, the toolbar row gets a fixed top padding of 40dp converted to pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int statusBarHeight = DensityUtils.dip2px(getSafeContext(), 40.0f);
            toolbarLayout.setPadding(0, statusBarHeight, 0, 0);
        }
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset i is 0 when fully expanded and negative while collapsing, so dis runs
                // from 0 to 1. Example: a range of 500 and an offset of -40 give 0.08, which hides
                // the toolbar; an offset of -60 gives 0.12, which shows it on white.
                float maxDy = appBarLayout.getTotalScrollRange();
                float dis = Math.abs(i * 1.0f) / maxDy;

                if (dis < 0.1) {
                    toolbar.setVisibility(View.GONE);
                    toolbar.setBackgroundColor(getSafeContext().getResources().getColor(R.color.transparent));
                } else {

                    toolbar.setVisibility(View.VISIBLE);
                    toolbar.setBackgroundColor(getSafeContext().getResources().getColor(R.color.white));
                }


            }
        });

        return view;
    }

    private void bindListeners() {
        comprehensiveTab.setOnClickListener(this);
        distanceTab.setOnClickListener(this);
        saleTab.setOnClickListener(this);
        // Keeps the dot row in step with the pager; dot i is the child that buildPages added for
        // page i.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Repaints every dot: the selected page gets the main-colored shape and all others
                // get the gray one.
                for (int i=0;i<indicatorLayout.getChildCount();i++){
                    if(i==position) {

                      ((ImageView)indicatorLayout.getChildAt(i).findViewById(R.id.iv_tab)).setImageDrawable(getResources().getDrawable(R.drawable.shape_oral_main_4));
                    }else {

                        ((ImageView)indicatorLayout.getChildAt(i).findViewById(R.id.iv_tab)).setImageDrawable(getResources().getDrawable(R.drawable.shape_oral_gray_4));

                    }
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    /**
     * Splits classList into pages of at most eight categories, each a four-column grid of up to
     * two rows, then rebuilds the dot indicator.
     */
    private void buildPages() {
        List<HHAtMostGridView> gridPages = new ArrayList<>();
        // 每页8个分类
        int count = 0 == classList.size() ? 0 : (classList.size() + 7) / 8;
        // With no categories, the pager and dots are hidden and the adapter and indicator setup is
        // skipped.
        if (0 == count) {
            viewPager.setVisibility(View.GONE);
            indicatorLayout.setVisibility(View.GONE);
            return;
        } else if (1 == count) {
            // A single page takes the whole list, which holds at most eight items here.
            addGridPage(classList, gridPages);
        } else {
            for (int i = 0; i < count; i++) {
                List<ClassInfo> pages = new ArrayList<>();
                // Full pages take exactly eight items and the last page takes the remainder, so no
                // index runs past the end of the list.
                if (i < count - 1) {
                    for (int j = i * 8; j < i * 8 + 8; j++) {
                        pages.add(classList.get(j));
                    }
                    addGridPage(pages, gridPages);
                } else {
                    for (int j = i * 8; j < classList.size(); j++) {
                        pages.add(classList.get(j));
                    }
                    addGridPage(pages, gridPages);
                }
            }

        }
        viewPager.setAdapter(new GridViewPagerAdapter(getSafeContext(), gridPages));
        // Keeps every page alive, so swiping never recreates a grid.
        viewPager.setOffscreenPageLimit(gridPages.size());
        viewPager.setCurrentItem(0);
        viewPager.setScroll(true);
        // Cleared first because buildPages runs on every successful load and would otherwise stack
        // new dots onto old ones.
        indicatorLayout.removeAllViews();
        for (int i = 0; i < gridPages.size(); i++) {
            View view = View.inflate(getSafeContext(), R.layout.item_guide_tab, null);
            ImageView iv = view.findViewById(R.id.iv_tab);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not dp.
            params.setMargins(10, 0, 10, 0);
            if(i==0){

                iv.setImageDrawable(getResources().getDrawable(R.drawable.shape_oral_main_4));
            }else {
                iv.setImageDrawable(getResources().getDrawable(R.drawable.shape_oral_gray_4));

            }

            indicatorLayout.addView(view , params);

        }

    }


    /**
     * Builds one grid page for the given sublist and appends it; it also makes the pager and dots
     * visible again, undoing the hide from an earlier empty load.
     */
    private void addGridPage(final List<ClassInfo> classes, List<HHAtMostGridView> gridPages) {
        viewPager.setVisibility(View.VISIBLE);
        indicatorLayout.setVisibility(View.VISIBLE);
        HHAtMostGridView g = new HHAtMostGridView(getSafeContext());
        g.setNumColumns(4);
        g.setVerticalSpacing(DensityUtils.dip2px(getSafeContext(), 20.0f));
        g.setSelector(new ColorDrawable(Color.TRANSPARENT));
        g.setAdapter(new ClassTypeAdapter(getSafeContext(), classes,"2"));
        gridPages.add(g);
        g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position indexes this page's sublist, not the full classList, since each grid
                // has its own adapter.
                Log.i("StoreHomeFragment", "onItemClick: "+position+","+classes.get(position).getClassName());
               // Opens the category store screen with the class ID, the class name as the title,
               // and markType "4".
               startActivity(new Intent(getSafeContext(), StoreTypeActivity.class).putExtra("class_ids", classes.get(position).getClassID()).putExtra("storeTitle", classes.get(position).getClassName()).putExtra("markType","4"));
            }
        });
    }

    @Override
    protected void initData() {
        // Empties the base title bar and frame so the inflated layout, which has its own toolbar,
        // fills the screen.
        getTitleBarManager().getContainer().removeAllViews();
        getFrameContainer().removeAllViews();
        getFrameContainer().addView(createContentView());

        // Must follow createContentView, which assigns the views these listeners are set on.
        bindListeners();

        // Paired with the unregister call in onDestroy.
        register();

        // Tapping the no-data view switches back to the loading state.
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
            }
        });
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }

    @Override
    protected void reload() {
        // Code 100 shows data, 101 shows no data, and any other code or a network error shows a
        // failure.
        addCall("storeHomeIndexDetail", StoreApi.getStoreHomeDetail((call, response) -> {
            int code = response.code;
            if (100 == code) {
                // Stored before applyHomeInfo runs, because that method reads the field.
                homeInfo = (StoreHomeInfo) response.object;
                applyHomeInfo();
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);

            } else if (101 == code) {
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.NODATA);
            } else {
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
            }
        }, (call, e) -> {
            getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
        }));
    }


    @Override
    public void onClick(View v) {
        // Each tab selects itself and deselects the others; the first two tabs also clear the
        // sales arrow icon.
        switch (v.getId()) {
            case R.id.tv_store_comprehensive:
                sortType = "0";
                comprehensiveTab.setSelected(true);
                distanceTab.setSelected(false);
                saleTab.setSelected(false);
                saleTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                contentFragment.changeOrderType(sortType);
                break;
            case R.id.tv_store_distance_first:
                sortType = "3";
                comprehensiveTab.setSelected(false);
                distanceTab.setSelected(true);
                saleTab.setSelected(false);
                saleTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                contentFragment.changeOrderType(sortType);
                break;
            case R.id.tv_store_sale:
                comprehensiveTab.setSelected(false);
                distanceTab.setSelected(false);
                saleTab.setSelected(true);
                // The sales tab toggles: from "0" or "3" it starts at "1" with the ascend icon,
                // from "1" it goes to "2" with the descend icon, and from "2" it goes back to "1".
                // For example, three taps starting from "0" give 1, 2, 1.
                if (!"1".equals(sortType) && !"2".equals(sortType)) {
                    saleTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ascend, 0);
                    sortType = "1";
                } else if ("1".equals(sortType)) {
                    saleTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.descend, 0);
                    sortType = "2";
                } else {
                    saleTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ascend, 0);
                    sortType = "1";
                }
                // Every branch ends by passing the new code to the list.
                contentFragment.changeOrderType(sortType);

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the fragment is destroyed; registration happened in initData.
        EventBus.getDefault().unregister(this);
    }
}
