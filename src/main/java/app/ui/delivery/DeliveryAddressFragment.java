/*
 * Builds a delivery order from a start and an end point, draws the walking route between them on a
 * map and submits the order before opening payment. Each point comes either from a map picker or
 * from the saved address list; onActivityResult writes its coordinate strings and form fields,
 * then searchRoute issues a walking search once all four coordinates exist, and a successful
 * result sets routeDistance. On submit the form is validated, the chosen images are uploaded
 * first, and their returned URLs go out with the order, after which PayActivity opens. Lifecycle
 * methods start and stop the location client and forward pause, resume and destroy to the map
 * view.
 */
package app.ui.delivery;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.google.gson.Gson;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.rider.LoginActivity;
import com.calvora.onlineshopkeeper.activity.user.center.UserAddressListActivity;
import com.calvora.onlineshopkeeper.activity.user.center.UserPublicListActivity;
import com.calvora.onlineshopkeeper.activity.user.order.PayActivity;
import com.calvora.onlineshopkeeper.model.AddressInfo;
import com.calvora.onlineshopkeeper.model.DistributionOrderUserInfo;
import com.calvora.onlineshopkeeper.model.ImgJsonInfo;
import com.calvora.onlineshopkeeper.model.UploadFileReturnInfo;
import com.calvora.onlineshopkeeper.utils.ImageUtils;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.hhsoftsdkkit.picture.PictureUtils;
import com.zenvirix.hhsoftsdkkit.picture.entity.PictureInfo;
import com.zenvirix.modules.baidumap.activity.BMapLocationActivity;
import com.zenvirix.view.image.GalleryUploadImageInfo;
import com.zenvirix.view.image.GalleryUploadImageView;

import app.binding.PublicDistributionBinding;
import app.api.ShopApi;
import app.api.SystemApi;
import app.api.JsonUtils;
import app.base.BaseLoadFragment;
import app.shop.keeper.map.overlay.WalkingRouteOverlay;
import app.kit.utils.NetErrorHandler;
import app.kit.utils.NumberUtils;
import lib.kit.util.ValidateUtils;
import app.kit.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前类注释:发布配送订单
 *
 */
public class DeliveryAddressFragment extends BaseLoadFragment implements View.OnClickListener {
    private PublicDistributionBinding binding;

    /**
     * Taken from the map view in initViews; location display, route overlays and camera moves all
     * act on it.
     */
    private BaiduMap baiduMap;

    /**
     * Created and started in initViews, started again in onStart, and stopped in onStop, onDestroy
     * and after each received fix.
     */
    private LocationClient locationClient = null;

    /**
     * Set from the map picker (request codes 1 and 2), while startAddress and endAddress below are
     * set from the saved address list (codes 3 and 4).
     */
    private PoiInfo startPoi;
    private PoiInfo endPoi;

    private AddressInfo startAddress;
    private AddressInfo endAddress;

    /**
     * Coordinates kept as strings and overwritten by whichever source was picked last for that
     * end; they are empty until a point is chosen, and searchRoute skips the search while any of
     * the four is empty.
     */
    private String startLongitude = "";
    private String startLatitude = "";
    private String endLongitude = "";
    private String endLatitude = "";

    private MapLocationListener locationListener = new MapLocationListener();

    private RoutePlanSearch routeSearch;

    /**
     * Written only by a successful walking result, with two decimals; until then the order is
     * submitted with the empty string.
     */
    private String routeDistance = "";

    /**
     * Only walking results are handled, since searchRoute only ever issues a walking search; the
     * other callbacks stay empty.
     */
    OnGetRoutePlanResultListener routeListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
            // A null result or any error other than NO_ERROR shows the not-found toast.
            if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                ProgressManager.getInstance().showToast(getSafeContext(), "抱歉，未找到结果");
            } else if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                walkingRouteResult.getSuggestAddrInfo();
            } else if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // A new overlay is built for each result, and only the first route line is drawn
                // and measured.
                WalkingRouteOverlay routeOverlay = new WalkingRouteOverlay(baiduMap);
                if (walkingRouteResult.getRouteLines() != null && walkingRouteResult.getRouteLines().size() > 0) {
                    routeOverlay.setData(walkingRouteResult.getRouteLines().get(0));
                    int distance = walkingRouteResult.getRouteLines().get(0).getDistance();
                    // Divides the distance by 1000 and keeps two decimals: 1234 gives round(123.4)
                    // = 123, then 123 / 100.0 = 1.23, stored as "1.23".
                    routeDistance = "" + Math.round(distance / 10.0) / 100.0;
                    routeOverlay.addToMap();
                    // Fits the camera to the drawn route so both ends are in view.
                    routeOverlay.zoomToSpan();
                }
            } else {
                Log.d("route result", "结果数<0");
            }
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };

    /**
     * Centres the map on the device once for each start of the location client.
     */
    private class MapLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stopping first means each start of the client yields one handled fix, even when that
            // fix is rejected below.
            locationClient.stop();
            // The map view may already be gone when a late fix arrives.
            if (location == null || binding.mapView == null) {
                return;
            }
            if (!DeliveryAddressFragment.isValidLocation(location)) {
                return;
            }
            // Zoom 18 is applied before the location so the later animation moves to the point at
            // that zoom.
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.zoom(18.0f);
            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    .direction(location.getDirection()).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locData);
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            baiduMap.animateMapStatus(u);
        }
    }

    /**
     * Accepts only the four listed location type codes; the listener ignores a fix of any other
     * type.
     */
    public static boolean isValidLocation(BDLocation location) {
        int type = location.getLocType();
        return type == 61 || type == 161
                || type == 65 || type == 66;
    }

    private void initViews() {
        // Map height is three fifths of the screen width, e.g. 1080 px wide gives 648 px.
        int mapHeight = ScreenUtils.getScreenWidth(getSafeContext()) * 3 / 5;
        FrameLayout.LayoutParams m = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(getSafeContext()), mapHeight);
        binding.mapView.setLayoutParams(m);
        //配送费不是整数用这个类型
        ViewUtils.setDecimalDigits(binding.feeEdit, 2);
        binding.publicText.setOnClickListener(this);
        binding.importStartText.setOnClickListener(this);
        binding.addressStartText.setOnClickListener(this);
        binding.importEndText.setOnClickListener(this);
        binding.addressEndText.setOnClickListener(this);
        binding.submitText.setOnClickListener(this);
        // Gallery holds at most 9 images in rows of 3 and spans the screen width minus 108 dp.
        GalleryUploadImageView.Builder builder = new GalleryUploadImageView.Builder(getSafeContext());
        //设置可选择的最大图片张数
        builder.setMaxCount(9);
        //设置图片一行显示的数量
        builder.setColumnCount(3);
        //设置图片间距
        builder.setSpacing(DensityUtils.dip2px(getSafeContext(), 10));
        //设置添加图片的默认是图
        builder.setDefaultImage(R.drawable.center_default_img);
        //设置显示图片的宽度
        builder.setTotalWidth(ScreenUtils.getScreenWidth(getSafeContext()) - DensityUtils.dip2px(getSafeContext(), 108));
        //添加监听
        builder.setListener(new GalleryUploadImageView.OnImageActionListener() {
            @Override
            public void onAddImage(int position) {
                // The last argument, 5, is the request code that onActivityResult handles to add
                // the chosen pictures.
                ImageUtils.openPictureSelectorForResult(getSafeContext(), 1, position, false, 5);
            }

            @Override
            public void onImageClick(int position, List<GalleryUploadImageInfo> imageList) {
                // Copies each thumbnail path into the big image so the browser shows the same
                // local file.
                for (int i = 0; i < imageList.size(); i++) {
                    imageList.get(i).setBigImage(imageList.get(i).thumbImage());
                }
                ImageUtils.openPictureBrowser(getSafeContext(), position, (ArrayList<GalleryUploadImageInfo>) imageList);
            }

            @Override
            public void onShowImage(String message, ImageView view) {
            }

            @Override
            public void onDeleteImage(int position, String galleryId) {
            }
        });
        //添加数据显示
        binding.imageGallery.init(builder);
        baiduMap = binding.mapView.getMap();
        UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);

        // Fixes arrive in the bd09ll coordinate type; because the listener stops the client on
        // each fix, this start centres the map once.
        locationClient = new LocationClient(getSafeContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setOpenGps(true);
        option.setIsNeedLocationPoiList(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Runs after every change of either point; while one end is still missing only the search
     * object is replaced and no search is sent.
     */
    private void searchRoute() {
        // A new search object is made on every call. The previous one is destroyed first.
        if (routeSearch != null) {
            routeSearch.destroy();
        }
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(routeListener);
        if (!TextUtils.isEmpty(startLatitude) && !TextUtils.isEmpty(startLongitude) && !TextUtils.isEmpty(endLatitude) && !TextUtils.isEmpty(endLongitude)) {
            // Coordinate strings are converted with 0.0 passed as the default value.
            PlanNode stNode = PlanNode.withLocation(new LatLng(NumberUtils.toDouble(startLatitude, 0.0), NumberUtils.toDouble(startLongitude, 0.0)));
            PlanNode enNode = PlanNode.withLocation(new LatLng(NumberUtils.toDouble(endLatitude, 0.0), NumberUtils.toDouble(endLongitude, 0.0)));
            routeSearch.walkingSearch((new WalkingRoutePlanOption())
                    .from(stNode)
                    .to(enNode));
        }
    }

    /**
     * Checks start address, detail, name and phone, then the same for the end, then fee, remarks
     * and images; the first failure shows its toast and stops, so one tap gives at most one
     * message.
     */
    private void submitDelivery() {
        String start_address = binding.addressStartText.getText().toString();
        if (TextUtils.isEmpty(start_address)) {
            ProgressManager.getInstance().showToast(getSafeContext(), R.string.public_address_choose_start);
            return;
        }
        String start_detail = binding.startDetailEdit.getText().toString();
        if (TextUtils.isEmpty(start_detail)) {
            ProgressManager.getInstance().showToast(getSafeContext(), R.string.public_address_input_start_detail);
            return;
        }
        String start_name = binding.startNameEdit.getText().toString();
        if (TextUtils.isEmpty(start_name)) {
            ProgressManager.getInstance().showToast(getSafeContext(), R.string.public_address_start_name);
            return;
        }
        String start_tel = binding.startTelEdit.getText().toString();
        if (TextUtils.isEmpty(start_tel)) {
            ProgressManager.getInstance().showToast(getSafeContext(), R.string.public_address_start_tel);
            return;
        }
        // A phone must be non-empty and pass ValidateUtils.isMobile; both ends share the same
        // format message.
        if (!ValidateUtils.isMobile(start_tel)) {
            ProgressManager.getInstance().showToast(getSafeContext(), R.string.tel_format_error);
            return;
        }
        String end_address = binding.addressEndText.getText().toString();
        if (TextUtils.isEmpty(end_address)) {
            ProgressManager.getInstance().showToast(getSafeContext(), R.string.public_address_choose_end);
            return;
        }
        String end_detail = binding.endDetailEdit.getText().toString();
        if (TextUtils.isEmpty(end_detail)) {
            ProgressManager.getInstance().showToast(getSafeContext(), R.string.public_address_input_end_detail);
            return;
        }
        String end_name = binding.endNameEdit.getText().toString();
        if (TextUtils.isEmpty(end_name)) {
            ProgressManager.getInstance().showToast(getSafeContext(), R.string.public_address_end_name);
            return;
        }
        String end_tel = binding.endTelEdit.getText().toString();
        if (TextUtils.isEmpty(end_tel)) {
            ProgressManager.getInstance().showToast(getSafeContext(), R.string.public_address_end_tel);
            return;
        }
        if (!ValidateUtils.isMobile(end_tel)) {
            ProgressManager.getInstance().showToast(getSafeContext(), R.string.tel_format_error);
            return;
        }
        String total = binding.feeEdit.getText().toString();
        if (TextUtils.isEmpty(total)) {
            ProgressManager.getInstance().showToast(getSafeContext(), R.string.public_address_please_input_fee);
            return;
        }
        String remarks = binding.remarksEdit.getText().toString();
        if (TextUtils.isEmpty(remarks)) {
            ProgressManager.getInstance().showToast(getSafeContext(), R.string.public_address_please_input_shop);
            return;
        }
        // At least one image is required, because the order is only sent after the image upload
        // succeeds.
        if (binding.imageGallery.getChooseImageSize() == 0) {
            ProgressManager.getInstance().showToast(getSafeContext(), R.string.public_address_choose_upload_img);
            return;
        }
        List<DistributionOrderUserInfo> distributionOrderUserInfoList = new ArrayList<>();
        // The last argument gives each entry's role, "1" for the start and "2" for the end, and
        // both go into one JSON array in that order.
        DistributionOrderUserInfo info1 = new DistributionOrderUserInfo(start_address, start_detail, start_name, start_tel, startLongitude, startLatitude, "1");
        DistributionOrderUserInfo info2 = new DistributionOrderUserInfo(end_address, end_detail, end_name, end_tel, endLongitude, endLatitude, "2");
        distributionOrderUserInfoList.add(info1);
        distributionOrderUserInfoList.add(info2);
        String recverAdds = new Gson().toJson(distributionOrderUserInfoList);
        uploadImagesAndSubmit(total, remarks, recverAdds);
    }

    /**
     * Sends coordinates, fee, remarks, route distance and the two JSON strings; this callback
     * closes the progress dialog opened in uploadImagesAndSubmit, so the dialog covers both
     * requests.
     */
    private void submitDistributionInfo(final String total, final String remarks, final String recverAdds, String goodsFiles) {
        addCall("distributioninfoadd", ShopApi.addDistributionInfo(startLongitude, startLatitude, endLongitude,
                endLatitude, total, remarks, routeDistance, recverAdds, goodsFiles,
                (call, response) -> {
                    ProgressManager.getInstance().dismissProgressDialog();
                    ProgressManager.getInstance().showToast(getSafeContext(), response.message);
                    if (response.code == 100) {
                        // Order number and amount are read from the response's result JSON and
                        // passed to the payment screen with the fixed extras "1", "0" and "0".
                        String orderSN = JsonUtils.optJsonString(response.result, "distributionOrderSN");
                        String payAmount = JsonUtils.optJsonString(response.result, "distributionAmount");
                        startActivity(new Intent(getSafeContext(), PayActivity.class)
                                .putExtra("pay_mark", "1")
                                .putExtra("order_sn", orderSN)
                                .putExtra("goodsTotalPrice", payAmount)
                                .putExtra("isCanyuFree", "0")
                                .putExtra("orderJoinFreeAmount", "0")
                        );
                    }

                }, (call, error) -> NetErrorHandler.handleError(getSafeContext(), call)));
    }

    private void uploadImagesAndSubmit(String total, String remarks, String recverAdds) {
        // This dialog stays up through the upload and is closed by the order request's callback or
        // by an upload error code.
        ProgressManager.getInstance().showProgressDialog(getSafeContext(), R.string.waiting, false);
        addCall("uploadFile", SystemApi.uploadFile("4", binding.imageGallery.getChooseImageList(),
                (call, response) -> {
                    if (response.code == 100) {
                        List<UploadFileReturnInfo> object = (List<UploadFileReturnInfo>) response.object;
                        // The order request only goes out when the code is 100 and at least one
                        // file came back; each file's URL is wrapped in an ImgJsonInfo and the
                        // list becomes a JSON array.
                        if (object != null && object.size() > 0) {
                            List<ImgJsonInfo> imgJsonInfoList = new ArrayList<>();
                            for (int i = 0; i < object.size(); i++) {
                                ImgJsonInfo imgJsonInfo = new ImgJsonInfo(object.get(i).getImgUrl());
                                imgJsonInfoList.add(imgJsonInfo);
                            }
                            String goodsFiles = new Gson().toJson(imgJsonInfoList);
                            submitDistributionInfo(total, remarks, recverAdds, goodsFiles);
                        }
                    } else {
                        // Upload failure closes the progress dialog and shows a toast.
                        ProgressManager.getInstance().dismissProgressDialog();
                        ProgressManager.getInstance().showToast(getSafeContext(), response.message);
                    }
                }, (call, error) -> NetErrorHandler.handleError(getSafeContext(), call)));
    }

    @Override
    protected void initContentView() {
        // The map SDK is initialized before the layout holding the map view is inflated below.
        SDKInitializer.initialize(getActivity().getApplicationContext());
        // Clears what the base load manager put in its container before the form is added to the
        // content layout.
        getLoadManager().getContainer().removeAllViews();
        binding = PublicDistributionBinding.inflate(getLayoutInflater());
        getContentLayout().addView(binding.getRoot());
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, so the chosen points stay as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                //地图选择起点地址
                startPoi = data.getParcelableExtra("model");
                startLongitude = "" + startPoi.getLocation().longitude;
                startLatitude = "" + startPoi.getLocation().latitude;
                binding.addressStartText.setText(startPoi.getAddress());
                searchRoute();
                break;
            case 2:
                //地图选择终点地址
                endPoi = data.getParcelableExtra("model");
                endLongitude = "" + endPoi.getLocation().longitude;
                endLatitude = "" + endPoi.getLocation().latitude;
                binding.addressEndText.setText(endPoi.getAddress());
                searchRoute();
                break;
            case 3:
                //选择起点地址
                startAddress = (AddressInfo) data.getSerializableExtra("addressInfo");
                startLongitude = startAddress.getLongitude();
                startLatitude = startAddress.getLatitude();
                binding.addressStartText.setText(startAddress.getUserAddress());
                binding.startDetailEdit.setText(startAddress.getAddressDetail());
                binding.startNameEdit.setText(startAddress.getConsignee());
                binding.startTelEdit.setText(startAddress.getTelphone());
                searchRoute();
                break;
            case 4:
                //选择终点地址
                endAddress = (AddressInfo) data.getSerializableExtra("addressInfo");
                endLongitude = endAddress.getLongitude();
                endLatitude = endAddress.getLatitude();
                binding.addressEndText.setText(endAddress.getUserAddress());
                binding.endDetailEdit.setText(endAddress.getAddressDetail());
                binding.endNameEdit.setText(endAddress.getConsignee());
                binding.endTelEdit.setText(endAddress.getTelphone());
                searchRoute();
                break;
            case 5:
                // Each picked picture uses its compressed path when it was compressed, otherwise
                // its original path, and gets gallery ID "0".
                List<PictureInfo> infoList = PictureUtils.obtainSelectResult(data);
                List<GalleryUploadImageInfo> imageList = new ArrayList<>();
                for (int i = 0; i < infoList.size(); i++) {
                    GalleryUploadImageInfo imageInfo = new GalleryUploadImageInfo();
                    if (infoList.get(i).isCompressed()) {
                        imageInfo.setThumbImage(infoList.get(i).getCompressPath());
                    } else {
                        imageInfo.setThumbImage(infoList.get(i).getPath());
                    }
                    imageInfo.setGalleryId("0");
                    imageList.add(imageInfo);
                }
                binding.imageGallery.addImages(imageList);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Every handled button first requires a logged-in session and opens LoginActivity
        // otherwise.
        switch (v.getId()) {
            case R.id.tv_public_public:
                //发布列表
                if (!UserSessionUtils.isLoggedIn(getSafeContext())) {
                    startActivity(new Intent(getSafeContext(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getSafeContext(), UserPublicListActivity.class));
                break;
            case R.id.tv_public_address_start:
                //地图选择发布起点
                if (!UserSessionUtils.isLoggedIn(getSafeContext())) {
                    startActivity(new Intent(getSafeContext(), LoginActivity.class));
                    return;
                }
                startActivityForResult(new Intent(getSafeContext(), BMapLocationActivity.class), 1);
                break;
            case R.id.tv_public_import_start:
                //从常用地址获取起点数据
                if (!UserSessionUtils.isLoggedIn(getSafeContext())) {
                    startActivity(new Intent(getSafeContext(), LoginActivity.class));
                    return;
                }
                // Both address imports open the list with mark "2"; request code 3 or 4 decides
                // which end the result fills.
                startActivityForResult(new Intent(getSafeContext(), UserAddressListActivity.class).putExtra("mark", "2"), 3);
                break;
            case R.id.tv_public_address_end:
                //地图选取终点
                if (!UserSessionUtils.isLoggedIn(getSafeContext())) {
                    startActivity(new Intent(getSafeContext(), LoginActivity.class));
                    return;
                }
                startActivityForResult(new Intent(getSafeContext(), BMapLocationActivity.class), 2);
                break;
            case R.id.tv_public_import_end:
                //从常用地址获取终点数据
                if (!UserSessionUtils.isLoggedIn(getSafeContext())) {
                    startActivity(new Intent(getSafeContext(), LoginActivity.class));
                    return;
                }
                startActivityForResult(new Intent(getSafeContext(), UserAddressListActivity.class).putExtra("mark", "2"), 4);
                break;
            case R.id.tv_public_sure:
                //发布
                if (!UserSessionUtils.isLoggedIn(getSafeContext())) {
                    startActivity(new Intent(getSafeContext(), LoginActivity.class));
                    return;
                }
                submitDelivery();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops location, releases the route search and destroys the map view before the base
        // class teardown.
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        if (routeSearch != null) {
            routeSearch.destroy();
        }
        binding.mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, location display and updates run only between start and stop of the
        // fragment.
        baiduMap.setMyLocationEnabled(true);
        locationClient.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        baiduMap.setMyLocationEnabled(false);
        locationClient.stop();
    }


}
