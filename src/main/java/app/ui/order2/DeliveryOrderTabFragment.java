/*
 * Hosts six order-list pages for one delivery type in a ViewPager under a TabLayout with custom
 * tab views, and always opens on the first tab. initContentView reads the delivery type, inflates
 * the layout, registers with EventBus and builds the tabs; onDestroyView unregisters. Each page is
 * an OrderListFragment with its own mark type, and after a successful load those pages post
 * OrderRefreshEvent with the server's result JSON. updateMyOrderListNums handles only events whose
 * delivery type is "1" and appends the parsed counts to the six tab titles.
 */
package app.ui.order2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calvora.onlineshopkeeper.R;

import app.fragment.adapter.TitledFragmentAdapter;
import app.base.BaseLoadFragment;
import app.model.OrderRefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：即时配送订单
 */
public class DeliveryOrderTabFragment extends BaseLoadFragment {


    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private String[] tabTitles;
    /**
     * Filled from the "delivery_type" argument and passed to every child page, so all six lists
     * query the same delivery type.
     */
    private String deliveryType = "";
    private TitledFragmentAdapter pagerAdapter;

    /**
     * Description : 创建一个实例
     *
     * @param deliveryType 配送类型
     * @return {@link DeliveryOrderTabFragment}
     */
    public static DeliveryOrderTabFragment newInstance(String deliveryType) {

        DeliveryOrderTabFragment fragment = new DeliveryOrderTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("delivery_type", deliveryType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs tabLayout and viewPager from createContentView. The six titles, the six pages and the
     * six counts in updateMyOrderListNums are matched by index, so adding or moving a tab means
     * changing all three together.
     */
    private void setupTabs() {

        // Six titles, one per tab; the string at index i labels the page at index i.
        tabTitles = new String[6];
        tabTitles[0] = getSafeContext().getResources().getString(R.string.order_all);
        tabTitles[1] = getSafeContext().getResources().getString(R.string.order_to_pay);
        tabTitles[2] = getSafeContext().getResources().getString(R.string.order_waiting);
        tabTitles[3] = getSafeContext().getResources().getString(R.string.order_deliverying);
        tabTitles[4] = getSafeContext().getResources().getString(R.string.order_has_reached);
        tabTitles[5] = getSafeContext().getResources().getString(R.string.order_refund_after);
        fragments = new ArrayList<>();
        fragments.add(OrderListFragment.newInstance(deliveryType, "1"));
        fragments.add(OrderListFragment.newInstance(deliveryType, "2"));
        fragments.add(OrderListFragment.newInstance(deliveryType, "3"));
        fragments.add(OrderListFragment.newInstance(deliveryType, "4"));
        fragments.add(OrderListFragment.newInstance(deliveryType, "5"));
        fragments.add(OrderListFragment.newInstance(deliveryType, "6"));
        pagerAdapter = new TitledFragmentAdapter(getChildFragmentManager(), getSafeContext(),
                fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        //几个一起加载
        viewPager.setOffscreenPageLimit(tabTitles.length);
        tabLayout.setupWithViewPager(viewPager);
        //移除默认选项卡，下面改用自定义布局的选项卡
        tabLayout.removeAllTabs();

        for (int i = 0; i < tabTitles.length; i++) {

            TabLayout.Tab tab = tabLayout.newTab();//创建一个新的选项卡
            tab.setCustomView(R.layout.item_my_order_tab);//设置自定义布局
            // Tab 0 is styled as selected to match setCurrentItem(0). Every other tab gets black
            // text and a hidden underline, the same look that onTabUnselected gives.
            if (i == 0) {
                ((TextView) tab.getCustomView().findViewById(R.id.tab_text))
                        .setTextColor(ContextCompat.getColor(getSafeContext(), R.color.main_base_color));
                ((TextView) tab.getCustomView().findViewById(R.id.tab_line))
                        .setVisibility(View.VISIBLE);
            } else {
                ((TextView) tab.getCustomView().findViewById(R.id.tab_line))
                        .setVisibility(View.INVISIBLE);
                ((TextView) tab.getCustomView().findViewById(R.id.tab_text))
                        .setTextColor(ContextCompat.getColor(getSafeContext(), R.color.black));

            }

            ((TextView) tab.getCustomView().findViewById(R.id.tab_text)).setText(tabTitles[i]);//设置自定义布局文字

            tabLayout.addTab(tab);
        }
        //实现复选卡的监听，改变颜色
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tab_text))
                        .setTextColor(ContextCompat.getColor(getSafeContext(), R.color.black));
                ((TextView) tab.getCustomView().findViewById(R.id.tab_line))
                        .setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tab_text))
                        .setTextColor(ContextCompat.getColor(getSafeContext(), R.color.main_base_color));
                ((TextView) tab.getCustomView().findViewById(R.id.tab_line))
                        .setVisibility(View.VISIBLE);
                // The tab index equals the page index because titles and pages are added in the
                // same order.
                viewPager.setCurrentItem(tab.getPosition());
            }
        });
    }

    private View createContentView() {
        View view = LayoutInflater.from(getSafeContext()).inflate(R.layout.fragment_delivery_order, null);
        tabLayout = (TabLayout) findViewCompat(view, R.id.tabLayout);
        viewPager = (ViewPager) findViewCompat(view, R.id.vp_delivery_order);
        return view;
    }

    @Override
    protected void initContentView() {

        deliveryType = getArguments().getString("delivery_type");
        getLoadManager().getContainer().removeAllViews();
        // 内容
        getContentLayout().removeAllViews();
        getContentLayout().addView(createContentView());
        // Registration comes before setupTabs creates the child pages, so the counts they post are
        // received. It is undone in onDestroyView.
        EventBus.getDefault().register(this);
        setupTabs();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initContentView, so no events reach this fragment once
        // its tab views are gone.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMyOrderListNums(OrderRefreshEvent orderRefreshEvent) {
        // Pages of other delivery types share the bus, and their events are skipped here.
        if ("1".equals(orderRefreshEvent.getDeliveryType())) {
            String result = orderRefreshEvent.getResult();
            try {
                // All six counts are read before any title changes, so a missing key raises
                // JSONException and every title stays as it was. For example, inDeliveryNum 3
                // turns tab 3 into its title followed by "(3)".
                JSONObject jsonObject = new JSONObject(result);
                int allOrderNum = (int) jsonObject.get("allOrderNum");
                int noPayNum = (int) jsonObject.get("noPayNum");
                int noRecNum = (int) jsonObject.get("noReceiveNum");
                int noDelNum = (int) jsonObject.get("inDeliveryNum");
                int delNum = (int) jsonObject.get("deliveredNum");
                int refundNum = (int) jsonObject.get("applyNum");


                ((TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tab_text))
                        .setText(getSafeContext().getResources().getString(R.string.order_all)+"("+allOrderNum+")");

                ((TextView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tab_text))
                        .setText(getSafeContext().getResources().getString(R.string.order_to_pay)+"("+noPayNum+")");
                ((TextView) tabLayout.getTabAt(2).getCustomView().findViewById(R.id.tab_text))
                        .setText(getSafeContext().getResources().getString(R.string.order_waiting)+"("+noRecNum+")");
                ((TextView) tabLayout.getTabAt(3).getCustomView().findViewById(R.id.tab_text))
                        .setText(getSafeContext().getResources().getString(R.string.order_deliverying)+"("+noDelNum+")");
                ((TextView) tabLayout.getTabAt(4).getCustomView().findViewById(R.id.tab_text))
                        .setText(getSafeContext().getResources().getString(R.string.order_has_reached)+"("+delNum+")");
                ((TextView) tabLayout.getTabAt(5).getCustomView().findViewById(R.id.tab_text))
                        .setText(getSafeContext().getResources().getString(R.string.order_refund_after)+"("+refundNum+")");


            } catch (JSONException e) {
                // Parse failures are only logged, and the tab titles keep their previous text.
                e.printStackTrace();
            }
        }
    }

}
