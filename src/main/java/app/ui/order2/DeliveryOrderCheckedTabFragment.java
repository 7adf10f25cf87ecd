/*
 * Hosts five order-list pages in a ViewPager under a TabLayout with custom tab views, and opens on
 * a tab chosen by the caller. initContentView reads the delivery type and the chosen position from
 * the arguments, inflates the layout, registers with EventBus and then builds the tabs;
 * onDestroyView unregisters. Each page is an OrderListFragment for the same delivery type with a
 * different mark type, and those pages post OrderRefreshEvent after a successful load.
 * updateMyOrderListNums picks up events whose delivery type is "2" and writes the counts parsed
 * from them into the tab titles.
 */
package app.ui.order2;

import android.os.Bundle;
import android.util.Log;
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
 * 类描述：自提订单，可指定默认选中的选项卡
 */
public class DeliveryOrderCheckedTabFragment extends BaseLoadFragment {


    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private String[] tabTitles;
    private String deliveryType = "";
    private TitledFragmentAdapter pagerAdapter;
    /**
     * Index of the tab shown first. It must be 0 to 4 so that it names one of the five tabs built
     * in setupTabs.
     */
    private int checkedPosition = 0;

    /**
     * Description : 创建一个实例
     *
     * @param deliveryType 配送类型
     * @param checkedPos   默认选中的选项卡位置
     * @return {@link DeliveryOrderCheckedTabFragment}
     */
    public static DeliveryOrderCheckedTabFragment newInstance(String deliveryType, int checkedPos) {

        DeliveryOrderCheckedTabFragment fragment = new DeliveryOrderCheckedTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("delivery_type", deliveryType);
        bundle.putInt("checkedPos", checkedPos);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Requires createContentView to have run so that tabLayout and viewPager are set. Titles and
     * pages are paired by index, and updateMyOrderListNums assumes the same index order, so the
     * two lists must stay in step.
     */
    private void setupTabs() {

        tabTitles = new String[5];
        tabTitles[0] = getSafeContext().getResources().getString(R.string.order_all);
        tabTitles[1] = getSafeContext().getResources().getString(R.string.order_to_pay);
        tabTitles[2] = getSafeContext().getResources().getString(R.string.order_since_the_left);
        tabTitles[3] = getSafeContext().getResources().getString(R.string.order_have_cancel_after_verifica);
        tabTitles[4] = getSafeContext().getResources().getString(R.string.order_refund_after);
        fragments = new ArrayList<>();
        fragments.add(OrderListFragment.newInstance(deliveryType, "1"));
        fragments.add(OrderListFragment.newInstance(deliveryType, "2"));
        fragments.add(OrderListFragment.newInstance(deliveryType, "7"));
        fragments.add(OrderListFragment.newInstance(deliveryType, "8"));
        fragments.add(OrderListFragment.newInstance(deliveryType, "6"));
        pagerAdapter = new TitledFragmentAdapter(getChildFragmentManager(), getSafeContext(),
                fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        //切换到默认选中的页面，带滑动动画
        viewPager.setCurrentItem(checkedPosition, true);
        //几个一起加载
        viewPager.setOffscreenPageLimit(tabTitles.length);
        tabLayout.setupWithViewPager(viewPager);
        //移除默认选项卡，下面改用自定义布局的选项卡
        tabLayout.removeAllTabs();

        for (int i = 0; i < tabTitles.length; i++) {

            TabLayout.Tab tab = tabLayout.newTab();//创建一个新的选项卡
            tab.setCustomView(R.layout.item_my_order_tab);//设置自定义布局
            // At build time only the chosen tab gets the highlight colour and a visible underline.
            // The others keep the layout's text colour with the underline hidden.
            if (i == checkedPosition) {
                ((TextView) tab.getCustomView().findViewById(R.id.tab_text))
                        .setTextColor(ContextCompat.getColor(getSafeContext(), R.color.main_base_color));
                ((TextView) tab.getCustomView().findViewById(R.id.tab_line))
                        .setVisibility(View.VISIBLE);
            } else {
                ((TextView) tab.getCustomView().findViewById(R.id.tab_line))
                        .setVisibility(View.INVISIBLE);

            }

            ((TextView) tab.getCustomView().findViewById(R.id.tab_text)).setText(tabTitles[i]);//设置自定义布局文字

            tabLayout.addTab(tab);
        }
        // The Runnable runs after setupTabs returns, and by then the listener below is registered.
        // Selecting the chosen tab here therefore goes through onTabSelected and also moves the
        // pager to it.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.getTabAt(checkedPosition).select();
            }
        }, 10);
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
                // Moves the pager to the tapped tab's index, which matches its page because titles
                // and pages are added in one order.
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

        // The position defaults to 0 when the argument is absent; both values require the fragment
        // to have been created through newInstance.
        deliveryType = getArguments().getString("delivery_type");
        checkedPosition = getArguments().getInt("checkedPos", 0);
        Log.i("dev", "onCreate: checkedPos===" + checkedPosition);
        getLoadManager().getContainer().removeAllViews();
        // 内容
        getContentLayout().removeAllViews();
        getContentLayout().addView(createContentView());
        // Registration happens before the tabs and child pages exist, so counts posted by the
        // first page loads are received. It is undone in onDestroyView.
        EventBus.getDefault().register(this);
        setupTabs();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMyOrderListNums(OrderRefreshEvent orderRefreshEvent) {
        // Pages of other delivery types post the same event on the same bus, so their counts are
        // skipped here.
        if ("2".equals(orderRefreshEvent.getDeliveryType())) {
            String result = orderRefreshEvent.getResult();
            try {
                // All five counts are read before any title changes, so a missing key throws
                // JSONException and leaves every title as it was. For example, allOrderNum 12
                // turns tab 0 into its title followed by "(12)".
                JSONObject jsonObject = new JSONObject(result);
                int allOrderNum = (int) jsonObject.get("allOrderNum");
                int noPayNum = (int) jsonObject.get("noPayNum");
                int noPickupNum = (int) jsonObject.get("noPickNum");
                int checkNum = (int) jsonObject.get("checkNum");
                int refundNum = (int) jsonObject.get("applyNum");


                ((TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tab_text))
                        .setText(getSafeContext().getResources().getString(R.string.order_all)+"("+allOrderNum+")");

                ((TextView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tab_text))
                        .setText(getSafeContext().getResources().getString(R.string.order_to_pay)+"("+noPayNum+")");
                ((TextView) tabLayout.getTabAt(2).getCustomView().findViewById(R.id.tab_text))
                        .setText(getSafeContext().getResources().getString(R.string.order_since_the_left)+"("+noPickupNum+")");
                ((TextView) tabLayout.getTabAt(3).getCustomView().findViewById(R.id.tab_text))
                        .setText(getSafeContext().getResources().getString(R.string.order_have_cancel_after_verifica)+"("+checkNum+")");
                ((TextView) tabLayout.getTabAt(4).getCustomView().findViewById(R.id.tab_text))
                        .setText(getSafeContext().getResources().getString(R.string.order_refund_after)+"("+refundNum+")");


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
