/*
 * Builds the home screen. It first settles on a city, either from the session or from a location
 * fix, and then loads three server requests keyed by that city id: home detail, top adverts and
 * scrolling notices. Each response is bound to its own views. reload() fires all three requests
 * and is called from city selection, location denial, the GPS tip dialog, pull-to-refresh and
 * city-id matching. Several fields are shared across callbacks: cityId, currentCity and the
 * coordinates, permissionType for the pending permission request, and the two pager pages. The
 * pager pages are created on the first successful bind and refreshed afterwards. The view binding
 * is created in initData, and every other handler reaches the views through it.
 */
package app.cart.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.rider.LoginActivity;
import com.calvora.onlineshopkeeper.activity.user.center.UserWebViewHelperActivity;
import com.calvora.onlineshopkeeper.activity.user.goods.GoodsInfoActivity;
import com.calvora.onlineshopkeeper.activity.user.goods.GoodsListRecomActivity;
import com.calvora.onlineshopkeeper.activity.user.home.ArticleInfoActivity;
import com.calvora.onlineshopkeeper.activity.user.home.ArticleListActivity;
import com.calvora.onlineshopkeeper.activity.user.home.CitySearchActivity;
import com.calvora.onlineshopkeeper.activity.user.home.MoreStoreListActivity;
import com.calvora.onlineshopkeeper.activity.user.home.PlayListActivity;
import com.calvora.onlineshopkeeper.activity.user.home.SearchActivity;
import com.calvora.onlineshopkeeper.activity.user.order.CancelAfterVerificateActivity;
import com.calvora.onlineshopkeeper.model.user.AdvertInfo;
import com.calvora.onlineshopkeeper.model.user.CitySelectInfo;
import com.calvora.onlineshopkeeper.model.user.HomeInfo;
import com.calvora.onlineshopkeeper.model.user.NoticeInfo;
import com.calvora.onlineshopkeeper.model.user.RegionInfo;
import com.calvora.onlineshopkeeper.utils.AdvertClickListener;
import com.calvora.onlineshopkeeper.utils.BannerImageHolder;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.customview.banner.view.BannerView;
import com.zenvirix.customview.pager.holder.BannerHolderCreator;
import com.zenvirix.customview.pager.holder.BannerViewHolder;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;
import com.zenvirix.hhsoftsdkkit.utils.dialog.HHSoftDialog;
import com.zenvirix.hhsoftsdkkit.utils.dialog.HHSoftDialogActionEnum;
import com.zenvirix.imp.ItemClickListener;
import com.zenvirix.modules.zxing.activity.CaptureActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;

import app.api.HomeContentApi;
import app.binding.MainFragmentBinding;
import app.ui.BaseFragment;
import app.constants.PermissionGroups;
import app.constants.PreferenceKeys;
import app.fragment.adapter.TaggedFragmentAdapter;
import app.home.fragment.PlayListFragment;
import app.home.fragment.StoreRecommendFragment;
import app.list.adapter.ArticleListAdapter;
import app.list.adapter.ClassTypeAdapter;
import app.list.adapter.GoodsListAdapter;
import app.kit.utils.DialogUtils;
import app.kit.utils.NetErrorHandler;
import app.kit.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 主界面 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, MarqueeView.OnItemClickListener, ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener,View.OnScrollChangeListener, EasyPermissions.PermissionCallbacks {
    /*** 城市id*/
    private String cityId = "3";
    /*** 权限*/
    private String[] locationPermissions = PermissionGroups.locationPermissions;
    /**
     * Rationale text for the location permission request. It is filled in checkLocationPermission
     * just before requestPermissionsSafely uses it.
     */
    private String locationTips ;
    /**
     * 位置监听
     */
    public LocationClient locationClient = null;
    /**
     * One listener instance is registered on every client that startLocation creates, so every fix
     * writes into this fragment's fields and views.
     */
    private LocationReceiver locationListener = new LocationReceiver();
    /*** 经度*/
    private String longitude = "0";
    /*** 纬度*/
    private String latitude = "0";
    /*** 当前城市  */
    private String currentCity = "";
    /**
     * Holds the two pager pages in tab order. Its size doubles as the first-bind flag in
     * bindHomeData: 0 means the pager has not been built yet.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Kept after the first bind so that later home loads can push new store lists into the
     * existing page instead of recreating it.
     */
    private StoreRecommendFragment storeFragment;
    /**
     * Kept for the same reason as storeFragment, but for the activity list on the second page.
     */
    private PlayListFragment activityFragment;
    private TaggedFragmentAdapter pagerAdapter;
    private String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
    /**
     * Records which permission request is pending: "0" for location, "1" for the scanner camera,
     * "-1" before any request. The grant and deny callbacks branch on it, so it must be set before
     * requestPermissionsSafely is called.
     */
    private String permissionType = "-1";
    /**
     * Last successful home detail response. The grid, article and goods click handlers index into
     * its lists at tap time, so positions refer to the data bound most recently.
     */
    HomeInfo homeInfo;
    /**
     * Notices currently in the marquee. A tapped marquee position indexes this list to find the
     * detail text.
     */
    List<NoticeInfo> noticeList;
    private GoodsListAdapter goodsAdapter;
    private ArticleListAdapter articleAdapter;
    /**
     * Footer text view inflated in initViews. setClickListeners dereferences this field and
     * playFooter, so initViews has to run first, which initData guarantees.
     */
    private TextView moreStoreFooter;
    private TextView playFooter;
    /**
     * Created in initData; every view access in this class goes through it.
     */
    MainFragmentBinding binding;

    /**
     * Last advert list received. On code 101 it becomes an empty list, which hides the banner
     * frame.
     */
    List<AdvertInfo> advertList;

    /**
     * Opts into the refresh layout that initViews and loadHomeDetail reach through
     * getRefreshLayout.
     */
    protected boolean useRefreshLayout() {
        return true;
    }

    /**
     * Sizes and fills the top banner. A null or empty list hides the banner frame and gives the
     * search bar a 40dp top margin. Otherwise the frame is shown and the search bar moves up to a
     * 30dp margin to sit over it.
     */
    private void showAdverts(List<AdvertInfo> advertList) {
        if(advertList ==null||advertList.size()==0){
            binding.frame.setVisibility(View.GONE);
            //搜索框
            LinearLayout.LayoutParams p1111 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p1111.setMargins(0, DensityUtils.dip2px(getSafeContext(), 40.0f),0,0);
            binding.llSearchFu.setLayoutParams(p1111);
            return ;
        }else{
            binding.frame.setVisibility(View.VISIBLE);
            // 有广告时
            LinearLayout.LayoutParams pp1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            pp1.setMargins(0, DensityUtils.dip2px(getSafeContext(), 30.0f),0,0);
            binding.llSearchFu.setLayoutParams(pp1);

            // The frame spans the full screen width and the banner is 48dp narrower. On a 1080px
            // screen at density 3, width2 = 1080 - 144 = 936. The frame then becomes 936/2 + 20 =
            // 488px tall and the banner 936/2 - 40 = 428px.
            int width = ScreenUtils.getScreenWidth(getSafeContext())
                    - DensityUtils.dip2px(getSafeContext(), 0);
            int width2 = ScreenUtils.getScreenWidth(getSafeContext())
                    - DensityUtils.dip2px(getSafeContext(), 48);

            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) binding.frame.getLayoutParams();
            p.width = width;
            p.height = width2 / 2 +20;//根据自己需求改
            FrameLayout.LayoutParams pp = (FrameLayout.LayoutParams) binding.bannerHomeTop.getLayoutParams();
            pp.width = width2;
            pp.height = width2 / 2 - 40;//根据自己需求改

            if (advertList == null) {
                advertList = new ArrayList<>();
            }
            if (advertList.size() == 0) {
                AdvertInfo info = new AdvertInfo();
                info.setKeyID("-1");
                info.setImgUrl("");
                info.setLinkUrl("");
                info.setAdvertType("0");
                advertList.add(info);
                binding.bannerHomeTop.setIndicatorVisible(false);
            } else {
                // With pages to show, a centred indicator is drawn using the two given drawables
                // for idle and current dots.
                binding.bannerHomeTop.setIndicatorVisible(true);

                binding.bannerHomeTop.setIndicatorAlign(BannerView.IndicatorAlign.CENTER);
                binding.bannerHomeTop.setIndicatorRes(R.drawable.shape_oral_gray_4, R.drawable.shape_oral_main_4);

            }
            // The click listener receives the same list the pages are built from, so a tapped page
            // position maps to the advert shown on it.
            binding.bannerHomeTop.setBannerPageClickListener(new AdvertClickListener(getSafeContext(), advertList));
            binding.bannerHomeTop.setPages(advertList, new BannerHolderCreator() {

                @Override
                public BannerViewHolder createViewHolder() {
                    return new BannerImageHolder(3);
                }
            });
            // Auto-scrolling runs only with more than one page; a single advert is paused so it
            // stays still.
            if (advertList.size() > 1) {
                binding.bannerHomeTop.start();
            } else {
                binding.bannerHomeTop.pause();
            }
        }
    }

    /**
     * Continues whichever request permissionType records. For location it re-checks the whole
     * location group, then requires the GPS provider to be on before locating; with GPS off it
     * shows the tip dialog instead. For the camera it opens the scanner with request code 1001,
     * which onActivityResult handles.
     */
    @Override
    protected void onGrantedPermissions(List<String> perms) {
        if("0".equals(permissionType)){
            if (hasPermissions(locationPermissions)){
                LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);// 获取位置管理服务
                boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);// 判断GPS模块是否开启
                if (!gps) {
                    showGpsDialog();
                    return;
                }
                startLocation();}
        }else if("1".equals(permissionType)){
            startActivityForResult(new Intent(getSafeContext(), CaptureActivity.class), 1001);
        }
    }

    /**
     * A location denial writes the error text on the city label, shows a toast and reloads with
     * whatever cityId holds: the stored id, or the field's initial value when nothing was stored.
     * A camera denial only shows a toast.
     */
    @Override
    protected void onDeniedPermissions() {
        Log.i("zly", "permissionsDenied");
        if ("0".equals(permissionType)) {
            binding.tvChooseCity.setText(getString(R.string.permissions_location_error));
            ProgressManager.getInstance().showToast(getSafeContext(), getString(R.string.please_open_location));
            reload();

        }else if ("1".equals(permissionType)) {
            ProgressManager.getInstance().showToast(getSafeContext(), getString(R.string.please_open_camera));
        }
    }

    /**
     * Replaces the base title bar and frame content with this screen's binding, then decides the
     * city. With no stored city name it only asks for location, and content loads later through
     * the location path or the denial path. With a stored city it shows the name, restores city id
     * and coordinates, switches the loader to its loading state and still asks for location so
     * that the stored coordinates can be refreshed.
     */
    @Override
    protected void initData() {
        super.initData();
        getTitleBarManager().getContainer().removeAllViews();
        getFrameContainer().removeAllViews();
        binding = MainFragmentBinding.inflate(getLayoutInflater());
        getFrameContainer().addView(binding.getRootView());
        currentCity = UserSessionUtils.getCityName(getSafeContext());
        Log.i("zly--location", "onCreate: " + currentCity);
        // An empty stored name means no city has been chosen or located yet.
        if(TextUtils.isEmpty(currentCity)) {
            //定位
            checkLocationPermission();
        }else {
            binding.tvChooseCity.setText(currentCity);
            binding.tvChooseCityTop.setText(currentCity);
            cityId =  UserSessionUtils.getCityId(getSafeContext());
            latitude = UserSessionUtils.getLatitude(getSafeContext());
            longitude =  UserSessionUtils.getLongitude(getSafeContext());
            // Only the no-data state gets a tap handler here; tapping it switches back to the
            // loading state.
            getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
                }
            });
            getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
            //定位
            checkLocationPermission();
        }
        // Order matters: initViews creates the footer views that setClickListeners registers, and
        // setGoodsItemClick needs the binding from above.
        initViews();
        setClickListeners();
        setGoodsItemClick();
        showPackageDialog();
    }

    /**
     * Fires the three city-scoped requests together. Each is registered under its own name with
     * addCall and has its own callback, so they can finish in any order and each updates separate
     * views.
     */
    @Override
    protected void reload() {
        loadHomeDetail();
        loadAdverts();
        loadNotices();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Keeps the radio tabs in step with the pager by checking the radio child at the same index as
     * the page. The group therefore needs one child per page, in page order. requestLayout lets
     * the pager re-measure for the newly shown page.
     */
    @Override
    public void onPageSelected(int i) {
        binding.rgColumnInfo.check(binding.rgColumnInfo.getChildAt(i).getId());
        binding.viewPager.requestLayout();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Handles location fixes. A fix without a city writes the error text and zero coordinates only
     * when no city is known yet, and it leaves the client running. A fix with a city stops the
     * client. If no city was known, it adopts the fixed city, stores it with its coordinates and
     * matches it to a server city id, and that match then triggers a reload. If a city was already
     * chosen, it only stores the located city and coordinates.
     */
    public class LocationReceiver extends BDAbstractLocationListener {
        @Override
       public void onReceiveLocation(BDLocation location) {
            // These locals shadow the String fields of the same names. The fields are not updated
            // here; only the values saved through SpUtils change.
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            String city = location.getCity();
            Log.i("zly", "onReceiveLocation: "+ city + ",lat==" + latitude + ",lot==" + longitude);
            if(city==null || TextUtils.isEmpty(city)){
                if(TextUtils.isEmpty(currentCity)){
                    binding.tvChooseCity.setText(getString(R.string.permissions_location_error));
                    binding.tvChooseCityTop.setText(getString(R.string.permissions_location_error));
                    Map<String, String> map = new HashMap<>();
                    // Only the located-city key receives the error text; the chosen-city key and
                    // the city id are left untouched.
                    map.put(PreferenceKeys.userCityLoca, getString(R.string.permissions_location_error));
                    map.put(PreferenceKeys.userLng, "0");
                    map.put(PreferenceKeys.userLat, "0");
                    SpUtils.saveValues(getSafeContext(), map);
                }

            }else {
                // Stopping the client here ends updates once a fix carries a city, while fixes
                // without a city keep the client running.
                locationClient.stop();
                if(TextUtils.isEmpty(currentCity)){
                    if(location.getCity() != null) {
                        currentCity = location.getCity();
                    }else{
                        currentCity = "";
                    }
                    binding.tvChooseCity.setText(currentCity);
                    binding.tvChooseCityTop.setText(currentCity);
                    Map<String, String> map = new HashMap<>();
                    // Both the chosen-city key and the located-city key get the fixed city name,
                    // because with no earlier choice the located city becomes the chosen one.
                    map.put(PreferenceKeys.userCity, location.getCity());
                    map.put(PreferenceKeys.userCityLoca, location.getCity());
                    map.put(PreferenceKeys.userLng, longitude + "");
                    map.put(PreferenceKeys.userLat, latitude + "");
                    SpUtils.saveValues(getSafeContext(), map);
                    //获取城市id、以便于服务端联动
                    matchCityId();
                }else{
                    if(currentCity.equals(location.getCity())){
//                    两个城市一样、不刷新
                    }
                    // Only the located city and coordinates are stored. The chosen city, its id
                    // and the loaded content stay as they were, and no reload happens in this
                    // branch.
                    Map<String, String> map = new HashMap<>();
                    map.put(PreferenceKeys.userCityLoca, location.getCity());
                    map.put(PreferenceKeys.userLng, longitude + "");
                    map.put(PreferenceKeys.userLat, latitude + "");
                    SpUtils.saveValues(getSafeContext(), map);
                }
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 comes from the city search opened in onClick. Its result carries the
        // new city id and name, which replace the fields, update both labels and drive a reload.
        // Other request codes, and results that are not RESULT_OK, are ignored.
        if (resultCode == Activity.RESULT_OK&&requestCode == 1000) {
//监听返回的状态码。并从中取出数据
            cityId = data.getStringExtra("cityID");
            currentCity = data.getStringExtra("cityName");
//在此处将最新选择的城市城市展示到选则城市的地方。

            binding.tvChooseCity.setText(currentCity);
            binding.tvChooseCityTop.setText(currentCity);
//重新请求数据
            Log.i("zly", "onActivityResult: "+cityId+",cityName=" + currentCity);
            reload();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            // The scanned pickup code is the order ID: open it for verification.
            startActivity(new Intent(getSafeContext(), CancelAfterVerificateActivity.class)
                    .putExtra("mark", "1").putExtra("orderID", data.getStringExtra(CaptureActivity.EXTRA_RESULT)));
        }

    }
    /**
     * 发起定位
     */
    private void checkLocationPermission() {
        locationTips = getString(R.string.permissions_location_tips);
        // With permissions already granted, a disabled GPS provider shows the tip dialog instead
        // of locating. Without permissions, permissionType is set to "0" first so the grant and
        // deny callbacks know this was the location request.
        if (hasPermissions(PermissionGroups.locationPermissions)) {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);// 获取位置管理服务
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);// 判断GPS模块是否开启
            if (!gps) {
                showGpsDialog();
            } else {
                startLocation();
            }
        } else {
            permissionType = "0";
            requestPermissionsSafely(locationTips, locationPermissions);
        }
    }

    /**
     * Loads notices for the current cityId. Code 100 shows the returned list and 101 shows an
     * empty list, which hides the notice row. Other codes and network failures leave the row as it
     * was.
     */
    private void loadNotices() {
        addCall("noticeList", HomeContentApi.getNoticeList(cityId, (call, response) -> {
            int code = response.code;
            if(100==code){
                noticeList = (List<NoticeInfo>) response.object;
                showNotices();
            }else if(101==code){
                noticeList = new ArrayList<>();
                showNotices();
            }
        }, (call, throwable) -> {
        }));
    }
    /**
     * Maps the located city name to a server city id by scanning the hot city list. With code 100,
     * the first entry whose name equals currentCity supplies cityId. Without a match cityId keeps
     * its previous value and a toast is shown, and in both cases cityId is saved as the user's
     * city id. Every response code ends in reload; the network failure callback does nothing.
     */
    private void matchCityId() {
        Log.i("zly", "getLocationCityID: " );
        addCall("hotCityList", HomeContentApi.getHotCityList("", (call, response) -> {
            int code = response.code;
            if(100==code){
                CitySelectInfo info = (CitySelectInfo) response.object;
                List<RegionInfo> cityList = info.getCityList();
                boolean hadCity = false;
                // Matching is an exact equals on the region name. For example, currentCity "A"
                // against entries named "B" then "A" takes the second entry's id and stops there.
                for (RegionInfo in: cityList) {
                    if(currentCity.equals(in.getRegionName())){
                        hadCity =true;
                        cityId = in.getRegionID();
                        Log.i("zly", "getLocationCityID: "+currentCity+","+in.getRegionName());
                        break;
                    }
                }
                SpUtils.saveValue(getSafeContext(),PreferenceKeys.userCityId, cityId);
                Log.i("zly", "getLocationCityID: "+ cityId);
               if(hadCity){
                   reload();
               }else{
                   ProgressManager.getInstance().showToast(getSafeContext(), "未找到该城市信息");
                   reload();
               }
            }else if(101==code){
                reload();
            }else{
                reload();
            }
        }, (call, throwable) -> {
        }));
    }

    private void loadAdverts() {

        // Requests adverts for the current cityId with the argument "1". Code 101 passes an empty
        // list, which hides the banner frame. Other codes and failures leave the banner unchanged.
        addCall("advertList", HomeContentApi.getAdvertList(cityId, "1", (call, response) -> {
            int code = response.code;
            if (code == 100) {
                advertList = (List<AdvertInfo>) response.object;
                showAdverts(advertList);
            } else if (101 == code) {
                advertList = new ArrayList<>();
                showAdverts(advertList);
            }
        }, (call, throwable) -> {

        }));
    }

    private void loadHomeDetail() {
        String userToken = UserSessionUtils.getUserToken(getSafeContext());
        // The coordinates are read from the session on each load so a new location since the last
        // load is picked up.
        longitude = UserSessionUtils.getLongitude(getSafeContext());
        latitude = UserSessionUtils.getLatitude(getSafeContext());
        addCall("homeIndexDetail", HomeContentApi.getHomeIndexDetail(cityId, longitude, latitude, userToken, (call, response) -> {
            // The pull-to-refresh spinner is ended here and in the failure callback. Only this
            // request does so; the advert and notice loads leave the spinner alone.
            if (getRefreshLayout().isRefreshing()) {
                getRefreshLayout().finishRefresh();
            }
            int code = response.code;
            // 100 means data, 101 means an empty result, and anything else shows the failed state.
            // Network errors end the refresh, show the failed state and go to the shared handler.
            if (code == 100) {
                // bindHomeData runs before the state turns SUCCESS, so the views are already
                // filled when the content is revealed.
                homeInfo = (HomeInfo) response.object;
                bindHomeData();
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
            } else if (code == 101) {
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.NODATA);
            } else {
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
            }
        }, (call, throwable) -> {
            if (getRefreshLayout().isRefreshing()) {
                getRefreshLayout().finishRefresh();
            }
            getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
            NetErrorHandler.handleError(getSafeContext(), call);
        }));
    }
    /**
     * 开启定位
     */
    private void startLocation() {
        // Each call stops any earlier client, then creates a new client on the application
        // context and registers the same listener on it.
        releaseLocationClient();
        // Using the application context means the client holds no reference to the activity, and
        // it has no tie to this fragment's view.
        locationClient = new LocationClient(getActivity().getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        /**
         *可选，设置定位模式；Hight_Accuracy：高精度定位模式，这种定位模式下，会同时使用网络定位和GPS定位，优先返回最高精度的定位结果
         *Battery_Saving：低功耗定位模式，这种定位模式下，不会使用GPS进行定位，只使用网络定位（Wi-Fi和基站定位）
         *Device_Sensors：仅使用设备定位（GPS）模式，这种定位模式下，不需要连接网络，只使用GPS进行定位，这种模式下不支持室内环境的定位，需要在户外进行调用
         */
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        /**   可选，设置返回经纬度坐标类型* 默认gcj02 gcj02：国测局坐标 bd09ll：百度经纬度坐标 bd09：百度墨卡托坐标*/
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        // The listener reads the city name from each fix, which the client fills in only when
        // address data is requested. Without it every fix would take the no-city branch.
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setNeedDeviceDirect(false);
        option.setLocationNotify(false);
        option.setIgnoreKillProcess(true);
        option.setIsNeedLocationDescribe(true);
/**
 * 可选，当前版本定位模式下有效，默认关闭，是否需要周边poi数据，在网络定位结果的情况下才能获取到。
 */
        option.setIsNeedLocationPoiList(true);
        option.SetIgnoreCacheException(false);
        option.setOpenGps(true);
        option.setIsNeedAltitude(false);
        option.setOpenAutoNotifyMode();
        option.setOpenAutoNotifyMode(3000, 1, 1);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Maps the checked radio button to its index among the group's children and shows the page
     * with that index, so tab order must match page order.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int checkedIndex = binding.rgColumnInfo.indexOfChild(binding.rgColumnInfo.findViewById(checkedId));
        binding.viewPager.setCurrentItem(checkedIndex);
        binding.viewPager.requestLayout();
    }

    /**
     * Binds a successful home response. The category grid, article strip and goods list get new
     * adapters on every call. The store and activity pages are created only on the first call; on
     * later calls they receive the new lists and are refreshed in place. It ends by selecting the
     * first tab and attaching the page and tab listeners.
     */
    private void bindHomeData() {
        // The grid adapter and its click handler both index homeInfo's class list, so a tap at
        // position n opens the category at index n with its id and name.
        binding.gvTypes.setAdapter(new ClassTypeAdapter(getSafeContext(), homeInfo.getClassList(), "1"));
        binding.gvTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
//跳转到列表必须拿着分类id
                startActivity(new Intent(getSafeContext(), GoodsListRecomActivity.class)
                        .putExtra("keyId", homeInfo.getClassList().get(position).getClassID())
                        .putExtra("title", homeInfo.getClassList().get(position).getClassName()));
            }
        });
        binding.rvHorizontal.setLayoutManager(new LinearLayoutManager(getSafeContext(), LinearLayoutManager.HORIZONTAL,false));
        articleAdapter = new ArticleListAdapter(getSafeContext(), homeInfo.getArticleList(), new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Guests are sent to the login screen instead of the article.
                if(!UserSessionUtils.isLoggedIn(getSafeContext())){
                    startActivity(new Intent(getSafeContext(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getSafeContext(), ArticleInfoActivity.class)
                        .putExtra("articleID", homeInfo.getArticleList().get(position).getArticleID()));
            }
        });
        binding.rvHorizontal.setAdapter(articleAdapter);
        // A null or empty goods list hides the whole goods section instead of showing an empty
        // list.
        if(homeInfo.getGoodsList() ==null||homeInfo.getGoodsList().size()==0){
            binding.llGoods.setVisibility(View.GONE);
        }else{
            binding.llGoods.setVisibility(View.VISIBLE);
            goodsAdapter = new GoodsListAdapter(getSafeContext(), homeInfo.getGoodsList());
            binding.lvGoods.setAdapter(goodsAdapter);
        }
        // fragments is empty only before the first successful bind; after that the same two page
        // objects are reused for every later response.
        if(fragments.size()==0){
            storeFragment = StoreRecommendFragment.newInstance(homeInfo.getStoreList());
            activityFragment = PlayListFragment.newInstance(homeInfo.getActivityList());
            fragments.add(storeFragment);
            fragments.add(activityFragment);
            pagerAdapter = new TaggedFragmentAdapter(getChildFragmentManager(), fragments);
            binding.viewPager.setAdapter(pagerAdapter);
            // A limit of 2 keeps both pages attached while the other one is shown, so switching
            // tabs does not recreate either page.
            binding.viewPager.setOffscreenPageLimit(2);
            binding.viewPager.setCurrentItem(0);
        }else{
            storeFragment.setStoreList(homeInfo.getStoreList());
            storeFragment.refreshData();
            // After each page receives its data, refreshPage is called with that page's index: 0
            // for stores and 1 for activities, matching the order they were added.
            pagerAdapter.refreshPage(0);
            activityFragment.setPlayList(homeInfo.getActivityList());
            activityFragment.reloadData();
            pagerAdapter.refreshPage(1);
        }
        binding.viewPager.addOnPageChangeListener(this);
        binding.viewPager.setScroll(true);
        // On the first bind the tab listener is not attached yet, so this only marks the first
        // tab. On later binds the check goes through onCheckedChanged and returns the pager to
        // page 0 if another tab was selected.
        binding.rgColumnInfo.check(binding.rgColumnInfo.getChildAt(0).getId());
        binding.rgColumnInfo.setOnCheckedChangeListener(this);
    }

    /**
     * Registered once in initData. The handler reads homeInfo at tap time, so it uses the goods
     * list from the latest bind, and guests go to the login screen instead of the goods detail.
     */
    private void setGoodsItemClick() {
        binding.lvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(!UserSessionUtils.isLoggedIn(getSafeContext())){
                    startActivity(new Intent(getSafeContext(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getSafeContext(), GoodsInfoActivity.class)
                        .putExtra("store_goods_id", homeInfo.getGoodsList().get(i).getStoreGoodsID()));
            }
        });
    }


    /**
     * Routes most taps to onClick by view id, while the search bar uses its own lambda. The scroll
     * listener drives the sticky top bar in onScrollChange.
     */
    private void setClickListeners() {
        binding.tvChooseCity.setOnClickListener(this);
        binding.tvChooseCityTop.setOnClickListener(this);
        binding.tvMoreArticle.setOnClickListener(this);
        playFooter.setOnClickListener(this);
        moreStoreFooter.setOnClickListener(this);
        binding.tvGoodsRecom.setOnClickListener(this);
        binding.llSearch.setOnClickListener(view -> {
            startActivity(new Intent(getSafeContext(), SearchActivity.class));
        });
        binding.ivScanner.setOnClickListener(this);
        binding.ivScannerTop.setOnClickListener(this);
        binding.scrollView.setOnScrollChangeListener(this);

    }
    @Override
    public void onClick(View v) {
        // Both city labels open city search with request code 1000 and pass the name currently
        // shown. Both scanner icons require login first, then either open the scanner with code
        // 1001 or set permissionType to "1" and request the camera.
        switch (v.getId()) {
            case R.id.tv_choose_city://城市
                String cityName = binding.tvChooseCity.getText().toString().trim();
                startActivityForResult(new Intent(getSafeContext(), CitySearchActivity.class)
                        .putExtra("cityName",cityName), 1000);
                break;
            case R.id.tv_choose_city_top://城市
                String topCityName = binding.tvChooseCityTop.getText().toString().trim();
                startActivityForResult(new Intent(getSafeContext(), CitySearchActivity.class)
                        .putExtra("cityName",topCityName), 1000);
                break;
            case R.id.tv_goods_recom://推荐
                startActivity(new Intent(getSafeContext(), GoodsListRecomActivity.class).putExtra("keyId", "0"));
                break;
            case R.id.iv_scanner:
                if (!UserSessionUtils.isLoggedIn(getSafeContext())) {
                    startActivity(new Intent(getSafeContext(), LoginActivity.class));
                    return;
                }
                if (hasPermissions(cameraPermissions)) {
                    startActivityForResult(new Intent(getSafeContext(), CaptureActivity.class), 1001);
                } else {
                    permissionType = "1";
                    requestPermissionsSafely(getString(R.string.permissions_camera_tips), cameraPermissions);
                }
                break;
            case R.id.iv_scanner_top:
                if (!UserSessionUtils.isLoggedIn(getSafeContext())) {
                    startActivity(new Intent(getSafeContext(), LoginActivity.class));
                    return;
                }
                if (hasPermissions(cameraPermissions)) {
                    startActivityForResult(new Intent(getSafeContext(), CaptureActivity.class), 1001);
                } else {
                    permissionType = "1";
                    requestPermissionsSafely(getString(R.string.permissions_camera_tips), cameraPermissions);
                }
                break;
            case R.id.tv_more_article://资讯
                startActivity(new Intent(getSafeContext(), ArticleListActivity.class));
                break;
            case R.id.tv_footer://门店
                ProgressManager.getInstance().showToast(getSafeContext(), "门店");
                startActivity(new Intent(getSafeContext(), MoreStoreListActivity.class));
                break;
            case R.id.tv_footer_play:
                ProgressManager.getInstance().showToast(getSafeContext(), "打赏");
                startActivity(new Intent(getSafeContext(), PlayListActivity.class));
                break;
        }
    }
    /**
     * Shows the top bar once the vertical scroll offset passes tvTop's bottom minus the status bar
     * height. For example, with tvTop's bottom at 400 and a 60px status bar, offsets up to 340
     * keep the bar hidden and 341 or more show it.
     */
    @Override
    public void onScrollChange(View view, int i, int i1, int i2, int i3) {
        int h =binding.tvTop.getBottom();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getSafeContext()); //状态栏高度
            if(i1<=h-statusBarHeight){
                binding.rlTop.setVisibility(View.GONE);
            }else{
                binding.rlTop.setVisibility(View.VISIBLE);
            }
    }


    /**
     * Inflates the two footer layouts without a parent to obtain their text views and adds a 20dp
     * top padding to the content and to the top bar. It also hooks pull-to-refresh to reload and
     * sizes the header image.
     */
    private void initViews() {
        View footerView = LayoutInflater.from(getSafeContext()).inflate(R.layout.item_footer_lv, null);
        moreStoreFooter = (TextView) findViewCompat(footerView, R.id.tv_footer);
        View footerPlayView = LayoutInflater.from(getSafeContext()).inflate(R.layout.item_footer_play_lv, null);
        playFooter = (TextView) findViewCompat(footerPlayView, R.id.tv_footer_play);

        binding.ll.setPadding(0, DensityUtils.dip2px(getSafeContext(), 20.0f),0,0);
        binding.rlTop.setPadding(0, DensityUtils.dip2px(getSafeContext(), 20.0f),0,0);
        getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
             @Override
             public void onRefresh(RefreshLayout refreshLayout) {
                 reload();
             }
         });
         // The header spans the screen width at a 37:15 ratio. On a 1080px screen it becomes
         // 1080*15/37 = 437px tall, with integer division dropping the remainder.
         int width = ScreenUtils.getScreenWidth(getSafeContext())
                 - DensityUtils.dip2px(getSafeContext(), 0);
         FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) binding.tvTop.getLayoutParams();
         ll.width = width;
         ll.height =  width *15/37;
     }

    @Override
    public void onItemClick(int i, TextView textView) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Marquee flipping follows the fragment's started state: it begins here and stops in
        // onStop, so it does not run while the screen is hidden.
        binding.mvMultiText.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.mvMultiText.stopFlipping();
    }

    @Override
    public void onDestroy() {
        // The client is released before super.onDestroy, so no further fixes reach the listener
        // after this point.
        releaseLocationClient();
        super.onDestroy();
    }

    /**
     * Stops and drops the client. It is called before each new client in startLocation and on
     * destroy, so at most one client started by this fragment is running at a time.
     */
    private void releaseLocationClient() {
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
    }

    /**
     * Builds the marquee from notice titles in list order, so a tapped position indexes the same
     * notice, whose description opens in the web view helper. A null or empty list hides the
     * notice row.
     */
    private void showNotices() {
        if (noticeList!=null && noticeList.size() > 0) {
            binding.llNotice.setVisibility(View.VISIBLE);
            List<String> info = new ArrayList<>();
            for (NoticeInfo notice : noticeList) {
                info.add(notice.getNoticeTitle());
            }
            binding.mvMultiText.startWithList(info);
            binding.mvMultiText.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, TextView textView) {
                    // Returns early if the list is null or empty at tap time, so the position is
                    // never used against an empty list.
                    if(noticeList==null||noticeList.size() ==0) return;
                    startActivity(new Intent(getSafeContext(), UserWebViewHelperActivity.class)
                            .putExtra("explainTittle", getSafeContext().getString(R.string.main_note_detail))
                            .putExtra("content", noticeList.get(position).getNoticeDesc())
                            .putExtra("explainID", "-1"));
                }
            });
        } else {
            binding.llNotice.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the location tip. Any action on it dismisses the dialog and reloads with the current
     * cityId, so content still loads without a location fix.
     */
    private void showGpsDialog() {
        DialogUtils.showTipDialog(getSafeContext(), getString(R.string.permissions_location_tips), new HHSoftDialog.OnActionListener() {

            @Override
            public void onAction(HHSoftDialog dialog, HHSoftDialogActionEnum action) {
                dialog.dismiss();
                reload();
            }
        });
    }

    /**
     * 红包弹窗
     */
    private void showPackageDialog() {
        // Shows only for a logged-in user whose stored first-register flag is "1", once: the flag
        // is stored "0" when it shows. The amount shown is the stored string as is.
        if (!UserSessionUtils.isLoggedIn(getSafeContext())) {
            return;
        }
        String isFirstRegister = SpUtils.getValue(getSafeContext(), PreferenceKeys.isFirstRegister);
        if (!"1".equals(isFirstRegister)) {
            return;
        }

        // The dialog is as wide as the screen, cannot be closed by touching outside it and closes
        // through the close icon.
        final Dialog dialog = new Dialog(getSafeContext(), R.style.ZenviRix_Dialog_Base);
        View packageView = View.inflate(getSafeContext(), R.layout.activity_main_package, null);
        TextView packagePrice = (TextView) findViewCompat(packageView, R.id.tv_package_money);
        ImageView imageClose = (ImageView) findViewCompat(packageView, R.id.iv_package_close);
        String redMoney = SpUtils.getValue(getSafeContext(), PreferenceKeys.registerRedAmount);
        packagePrice.setText(redMoney);
        dialog.setContentView(packageView);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        int width = ScreenUtils.getScreenWidth(getSafeContext())
                - DensityUtils.dip2px(getSafeContext(), 0);
        params.width = width;

        dialog.getWindow().setAttributes(params);
        imageClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        SpUtils.saveValue(getSafeContext(), PreferenceKeys.isFirstRegister, "0");
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

            }
        }, 100);
    }
}
