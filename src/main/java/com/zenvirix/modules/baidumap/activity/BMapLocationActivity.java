/*
 * Shows a map centred on the device's location with a list of nearby points, and returns the point
 * the user taps as the activity result. One location fix recentres the map and starts a paged
 * reverse-geocode search around it. Dragging the map restarts that search around the new centre,
 * and a keyword search queries the located city. Both search callbacks fill the shared poiInfos
 * list behind one adapter, paging with pageNum, loading and a load-more footer, while
 * searchOnMapChange lets code-driven map moves skip one search.
 */
package com.zenvirix.modules.baidumap.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.calvora.onlineshopkeeper.R;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.hhsoftsdkkit.view.pulltorefresh.HHSoftRefreshListView;

import app.base.map.baidu.adapter.PoiListAdapter;
import app.base.BaseLoadActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：定位和周边信息
 */

public class BMapLocationActivity extends BaseLoadActivity {
    /**
     * Set to null in onDestroy; the location receiver checks for null so a late fix after
     * destruction is ignored.
     */
    private MapView mapView;
    private BaiduMap baiduMap;
    private HHSoftRefreshListView listView;
    /**
     * 定位监听，内部类
     */
    private LocationReceiver locationListener = new LocationReceiver();
    private LocationClient locationClient;
    /**
     * 逆地址解析
     */
    private GeoCoder geoCoder;
    private PoiSearch poiSearch;
    /**
     * Backing list shared by the adapter and both search callbacks: cleared and refilled for page
     * 1, appended to for later pages.
     */
    private List<PoiInfo> poiInfos = new ArrayList<>();
    /**
     * Created by the first non-empty first page of either search; later pages only notify it.
     */
    private PoiListAdapter poiAdapter;
    /**
     * 是否在加载数据
     */
    private boolean loading = false;
    /**
     * true:第一次定位，此时需要移动地图到当前地址
     * false:不是第一次定位;
     */
    private boolean firstLocate = true;
    /**
     * 设为true:地图状态改变后重新搜索周围位置信息;
     * 设为false:忽略下一次地图的状态改变，不重新搜索周围信息，之后恢复为true.
     */
    private boolean searchOnMapChange = true;
    /**
     * 搜索周围位置信息从第一页开始
     */
    private int pageNum = 1;
    /**
     * Number of data rows up to the last visible one, with header and footer rows excluded; it
     * equals the adapter count when the last result is on screen.
     */
    private int lastVisiblePosition = 0;
    /**
     * 中心点经纬度
     */
    private LatLng centerLatLng;
    /**
     * 定位点经纬度
     */
    private LatLng locationLatLng;
    /**
     * 搜索的结果条数
     */
    private int resultCount = 0;
    /**
     * 定位城市
     */
    private String city = "";
    private EditText searchEdit;
    private TextView searchButton;


    /**
     * 在当前城市搜索
     */
    private void searchPoiInCity() {
        // pageNum counts from 1 but the search pages count from 0, so page 1 asks for page index
        // 0; the capacity of 15 matches the footer checks in the callback.
        PoiCitySearchOption cityOption = new PoiCitySearchOption();
        cityOption.city(city).keyword(searchEdit.getText().toString()).pageNum(pageNum - 1).pageCapacity(15);
        poiSearch.searchInCity(cityOption);
    }

    /**
     * POI搜索监听
     */
    private OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {

        @Override
        public void onGetPoiResult(PoiResult result) {
            // Cleared first so a finished request, even a failed one, lets scrolling ask for
            // another page.
            loading = false;
            List<PoiInfo> allPoi = result.getAllPoi();
            // A missing list counts as zero results.
            resultCount = allPoi == null ? 0 : allPoi.size();
            // The load-more footer stays only after a full page of exactly 15; for example, 9
            // results means nothing more is expected, so it is removed.
            if (null != listView && 0 < listView.getFooterViewsCount()) {
                if (15 != resultCount) {
                    listView.removeLoadMoreView();
                }
            }
            // On an error, the dialog is closed, a no-result toast is shown, and the list keeps
            // its current rows.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                ProgressManager.getInstance().dismissProgressDialog();
                loading = false;
                ProgressManager.getInstance().showToast(getActivityContext(), R.string.no_result);
                return;
            } else {
                // 移动地图到中间点
                centerLatLng = result.getAllPoi().get(0).location;
                // The map moves to the first result of the keyword search.
                LatLng target = new LatLng(centerLatLng.latitude, centerLatLng.longitude);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(target).zoom(18.0f);
                // Cleared before animating so onMapStatusChangeFinish skips the reverse-geocode
                // search for this move and then sets the flag back to true.
                searchOnMapChange = false;
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                if (null != allPoi && 0 < allPoi.size()) {
                    // A first page replaces earlier rows; later pages are added below them.
                    if (1 == pageNum) {
                        poiInfos.clear();
                        if (null == poiAdapter) {
                            // The footer is added only when the adapter is first created from a
                            // full page of 15.
                            if (15 == resultCount) {
                                if (0 == listView.getFooterViewsCount()) {
                                    listView.addLoadMoreView();
                                }
                            }
                            poiInfos.addAll(allPoi);
                            poiAdapter = new PoiListAdapter(
                                    getActivityContext(), poiInfos);
                            listView.setAdapter(poiAdapter);
                        } else {
                            poiInfos.addAll(allPoi);
                            poiAdapter.notifyDataSetChanged();
                            // Scrolls back to the top so the replaced results are shown from the
                            // start.
                            listView.smoothScrollToPosition(0);
                        }
                    } else {
                        // Later pages append to the rows already shown.
                        poiInfos.addAll(allPoi);
                        poiAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty page after page 1 means the end was reached, so the footer is
                    // removed with a toast; an empty first page changes nothing.
                    if (1 != pageNum) {
                        listView.removeLoadMoreView();
                        ProgressManager.getInstance().showToast(getActivityContext(), R.string.zenvirix_load_state_no_more_data);
                    }
                }
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult result) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult result) {

        }

    };

    /**
     * 反向地址编译
     *
     * @param latLng 经纬度
     */
    private void reverseGeoCode(LatLng latLng) {
        // The non-cancelable dialog is dismissed in the reverse-geocode result callback.
        ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
        loading = true;
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        // Searches within 1000 metres of the point, with a 0-based page index (pageNum 2 asks for
        // index 1) and 16 results per page.
        option.location(latLng).radius(1000).pageNum(pageNum - 1).pageSize(16).newVersion(1);
        geoCoder.reverseGeoCode(option);
    }

    /**
     * Builds the views, map, location client and geocoder; the lifecycle methods use the objects
     * created here, so it must run in onCreate.
     */
    private void initView() {
        getLoadManager().getTitleTextView().setText(R.string.bmap_location);
        View contentView = View.inflate(getActivityContext(), R.layout.bmap_include_location_map, null);
        int screenWidth = ScreenUtils.getScreenWidth(getActivityContext());
        searchEdit = (EditText) findViewCompat(contentView, R.id.et_search);
        searchButton = (TextView) findViewCompat(contentView, R.id.tv_search);
        mapView = (MapView) findViewCompat(contentView, R.id.mv_chat_location);
        listView = (HHSoftRefreshListView) findViewCompat(contentView, R.id.lv_list);
        LinearLayout listviewll = (LinearLayout) findViewCompat(contentView, R.id.ll_list);
        // The list area is a third of the screen width high, e.g. 360 px on a 1080 px wide screen.
        listviewll.getLayoutParams().height = screenWidth / 3;
        getContentLayout().addView(contentView);
        // Keyword search in the located city, with results delivered to poiSearchListener.
        searchButton.setOnClickListener(view -> {
            // Empty or whitespace-only input shows a prompt instead of searching.
            if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                //搜索
                ProgressManager.getInstance().showToast(getActivityContext(),
                        R.string.bmap_location_search_content);
                return;
            }
            // A keyword search runs only when the list already holds results.
            if (poiInfos.size() > 0) {
                if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                    poiInfos.clear();
                    if (poiAdapter != null) {
                        poiAdapter.notifyDataSetChanged();
                    }
                    if (listView != null && listView.getFooterViewsCount() > 0) {
                        listView.removeLoadMoreView();
                    }
                } else {
                    // Back to page 1 so the keyword results replace the list instead of being
                    // appended.
                    pageNum = 1;
                    if (poiAdapter != null) {
                        poiAdapter.notifyDataSetChanged();
                    }
                    // A new PoiSearch is made for each tap after the previous one is destroyed,
                    // and the result is delivered to poiSearchListener.
                    if (poiSearch != null) {
                        poiSearch.destroy();
                    }
                    poiSearch = PoiSearch.newInstance();
                    poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
                    searchPoiInCity();
                }

            }
        });
        // One-dip divider lines in the line colour.
        listView.setDivider(new ColorDrawable(
                ContextCompat.getColor(getActivityContext(), R.color.line_color)));
        listView.setDividerHeight(DensityUtils.dip2px(getActivityContext(), 1.0f));
        //滚动监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // When scrolling stops with the last result visible and no request pending, the next
            // page is loaded around the current centre. Afterwards initGeoCoder replaces geoCoder
            // with a new instance that has the same result listener and sets loading again.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //滑动到底时加载
                if (!loading && AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState
                        && null != poiAdapter && lastVisiblePosition == poiAdapter.getCount()) {
                    pageNum++;
                    reverseGeoCode(new LatLng(centerLatLng.latitude,
                            centerLatLng.longitude));
                    initGeoCoder();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                //设置listview滑动后响应触摸事件的item位置
                listView.setFirstVisibleItem(firstVisibleItem);
                // For example, first visible item 10, 6 visible rows, one footer and one header
                // give 14, which matches an adapter with 14 results.
                lastVisiblePosition = firstVisibleItem
                        + visibleItemCount - listView.getFooterViewsCount()
                        - listView.getHeaderViewsCount();
            }
        });
        //切换中心点
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // 改变当前选择位置
            poiAdapter.setSelectedPosition(position - listView.getHeaderViewsCount());
            // 获取选中地点
            PoiInfo info = poiAdapter.getSelectedPoi();
            // No point is selected, so the user is prompted and the activity stays open.
            if (info == null) {
                ProgressManager.getInstance().showToast(getActivityContext(), R.string.bmap_location_select_please);
                return;
            }
            // 地图的状态改变时不更新
            searchOnMapChange = false;
            // The map moves to the tapped point, and the flag above stops that move from starting
            // a new search.
            centerLatLng = info.location;
            LatLng target = new LatLng(centerLatLng.latitude, centerLatLng.longitude);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(target).zoom(18.0f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            // The tapped PoiInfo goes back to the caller under the key "model" with RESULT_OK, and
            // the activity closes.
            Intent intent = new Intent();
            intent.putExtra("model", info);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        // 地图初始化
        baiduMap = mapView.getMap();
        // Rotation is off, so the map only pans and zooms.
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // 以新的中心点重新搜索位置信息，否则忽略本次移动
                if (searchOnMapChange) {
                    // After a drag, the list is reloaded from page 1 around the new centre.
                    centerLatLng = mapStatus.target;
                    pageNum = 1;
                    reverseGeoCode(new LatLng(centerLatLng.latitude,
                            centerLatLng.longitude));
                } else {
                    // Only one move is skipped; the next move searches again.
                    searchOnMapChange = true;
                }
            }

        });
        // 定位初始化
        locationClient = new LocationClient(getApplicationContext());
        // The receiver is registered before start so the first fix is not missed.
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setScanSpan(0);//设置发起定位请求的时间间隔，单位ms
        option.setOpenGps(true);//设置是否使用gps
        option.setIsNeedLocationPoiList(true);//是否需要周边POI信息
        option.setPriority(LocationClientOption.NetWorkFirst);//设置网络优先
        option.setIsNeedAddress(true);//是否需要地址信息
        option.setIsNeedLocationDescribe(true);//是否需要位置描述信息
        // Options are applied before start() so the first request already uses them.
        locationClient.setLocOption(option);
        locationClient.start();

        // Creates geoCoder and its result listener, which every reverseGeoCode call depends on.
        initGeoCoder();
    }

    /**
     * 位置信息成功标识
     */
    public static boolean isLocationSuccess(BDLocation location) {
        // 61、161、65、66视为定位成功
        return (61 == location.getLocType() || 161 == location.getLocType()
                || 65 == location.getLocType() || 66 == location.getLocType());
    }

    /*
     * 搜索周边信息监听事件
     */
    private void initGeoCoder() {
        // Stays true until the first reverse-geocode result arrives, so scroll paging waits until
        // then.
        loading = true;
        // 逆地址编译
        geoCoder = GeoCoder.newInstance();
        // Handles reverse-geocode pages the same way as the keyword results, except the map is not
        // moved and a fresh first page preselects row 0.
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Closes the dialog opened by reverseGeoCode.
                ProgressManager.getInstance().dismissProgressDialog();
                loading = false;
                List<PoiInfo> allPoi = result.getPoiList();
                // A missing list counts as zero results, and the 15-item footer rule below matches
                // the keyword search callback.
                resultCount = allPoi == null ? 0 : allPoi.size();
                if (null != listView && 0 < listView.getFooterViewsCount()) {
                    if (15 != resultCount) {
                        listView.removeLoadMoreView();
                    }
                }
                // On an error, a no-result toast is shown and the current rows are kept.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    ProgressManager.getInstance().dismissProgressDialog();
                    loading = false;
                    ProgressManager.getInstance().showToast(getActivityContext(), R.string.no_result);
                    return;
                } else {
                    if (null != allPoi && 0 < allPoi.size()) {
                        if (1 == pageNum) {
                            poiInfos.clear();
                            if (null == poiAdapter) {
                                if (15 == resultCount) {
                                    if (0 == listView.getFooterViewsCount()) {
                                        listView.addLoadMoreView();
                                    }
                                }
                                poiInfos.addAll(allPoi);
                                poiAdapter = new PoiListAdapter(
                                        getActivityContext(), poiInfos);
                                // The first nearby point starts out selected in a new list.
                                poiAdapter.setSelectedPosition(0);
                                listView.setAdapter(poiAdapter);
                            } else {
                                poiInfos.addAll(allPoi);
                                // A refreshed first page also selects its first row again and
                                // scrolls to the top.
                                poiAdapter.setSelectedPosition(0);
                                poiAdapter.notifyDataSetChanged();
                                listView.smoothScrollToPosition(0);
                            }
                        } else {
                            // Later pages append to the rows already shown.
                            poiInfos.addAll(allPoi);
                            poiAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page after page 1 ends paging, removing the footer with a
                        // toast.
                        if (1 != pageNum) {
                            listView.removeLoadMoreView();
                            ProgressManager.getInstance().showToast(getActivityContext(), R.string.zenvirix_load_state_no_more_data);
                        }
                    }
                }

            }
        });


    }

    /*
     * 定位监听
     */
    private class LocationReceiver extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The city is recorded for the keyword search before the checks below.
            city = location.getCity();
            // 停止定位
            locationClient.stop();
            // Fixes that arrive after onDestroy has cleared mapView are ignored.
            if (location == null || mapView == null) {
                return;
            }
            // Only the location types accepted by isLocationSuccess update the map.
            if (!isLocationSuccess(location)) {
                return;
            }
            // Each accepted fix sets zoom level 18.
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.zoom(18.0f);
            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            // 设置定位数据
            MyLocationData data = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 方向信息
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // Updates the my-location marker with the fix's accuracy, direction and position.
            baiduMap.setMyLocationData(data);

            // The centre and located point follow every accepted fix.
            centerLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());

            // Only the first accepted fix moves the map and loads nearby points. firstLocate is
            // never set back to true, so later fixes only update the marker and the coordinates.
            if (firstLocate) {
                // 定位一次将地图移到当前位置
                LatLng latlng = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latlng);
                baiduMap.animateMapStatus(msu);
                firstLocate = false;
                centerLatLng = new LatLng(location.getLatitude(),
                        location.getLongitude());
                locationLatLng = new LatLng(location.getLatitude(),
                        location.getLongitude());
                // The city is set again from the same fix before the search starts.
                city = location.getCity();
                // 获取当前位置周边信息
                reverseGeoCode(new LatLng(location.getLatitude(),
                        location.getLongitude()));
            }

        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialised before initView inflates the MapView.
        SDKInitializer.initialize(getApplicationContext());
        this.initView();
    }

    @Override
    protected void onDestroy() {
        // The location client stops and the map is destroyed before the search objects are
        // released.
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to the map view.
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to the map view.
        mapView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver stops the client after each fix, so every return to the activity requests a
        // new fix; it is stopped again in onStop.
        baiduMap.setMyLocationEnabled(true);
        locationClient.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        baiduMap.setMyLocationEnabled(false);
        locationClient.stop();
    }
}
