/*
 * Shows one delivery order's details, fetched by the id in the launching intent, together with a
 * Baidu map that centres once on the device's location and draws a walking route between the
 * order's two addresses. onCreate sizes the map, starts a one-shot location request and puts the
 * load view into LOADING. reload requests the order; a successful response stores it in
 * orderDetail, and fillOrderViews fills the text fields, picks the action buttons by type code and
 * starts the route search. onClick reads the same orderDetail and type code to cancel or delete
 * through a confirm dialog, dial the rider, or open the rating screen, whose OK result reloads the
 * order. The map view and location client follow the activity's start, stop, pause, resume and
 * destroy callbacks.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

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
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.order.UserEvaluateRidderActivity;
import com.calvora.onlineshopkeeper.model.DistributionOrderDetailInfo;
import com.calvora.onlineshopkeeper.model.DistributionOrderUserInfo;
import com.calvora.onlineshopkeeper.utils.ImageUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.utils.DateUtils;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;
import com.zenvirix.hhsoftsdkkit.utils.dialog.HHSoftDialogActionEnum;
import com.zenvirix.view.image.GalleryUploadImageInfo;

import app.base.BaseLoadActivity2;
import app.kit.utils.DialogUtils;
import app.kit.utils.NetErrorHandler;
import app.kit.utils.NumberUtils;
import app.adapter.order.GalleryAdapter;
import app.api.ShopApi;
import app.binding.UserPublicDetailsBinding;
import app.shop.keeper.map.overlay.WalkingRouteOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送详情
 *
 */
public class UserPublicDistributionDetailActivity extends BaseLoadActivity2 implements View.OnClickListener {
    /**
     * Read from the "distribution_id" extra and sent as-is to the detail request; a missing extra
     * gives null.
     */
    private String distributionId;
    /**
     * Set from a successful detail response; fillOrderViews and onClick both branch on its type
     * code string.
     */
    private DistributionOrderDetailInfo orderDetail;
    private UserPublicDetailsBinding binding;
    private BaiduMap baiduMap;
    private LocationClient locationClient;
    /**
     * Created with the activity, so it already exists when initMap registers it; each callback
     * stops the client after one fix.
     */
    private DistributionLocationListener locationListener = new DistributionLocationListener();
    //获取路径相关的变量
    private RoutePlanSearch routePlanSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu map SDK is initialised with the application context before the layout holding
        // the MapView is inflated.
        SDKInitializer.initialize(getApplicationContext());
        distributionId = getIntent().getStringExtra("distribution_id");
        binding = UserPublicDetailsBinding.inflate(getLayoutInflater());
        // The layout goes into the base class's frame container rather than being set as the
        // content view.
        getFrameContainer().addView(binding.getRoot());
        // Map and location setup read views from binding, so this call must follow inflation.
        initMap();
        // Tapping the no-data view returns to LOADING, the same state set on the next line to
        // begin the first load.
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }

    private void initMap() {
        // The map is as wide as the screen and three fifths as tall. For example, a 1080 px wide
        // screen gives a 1080 x 648 px map.
        int mHeight = ScreenUtils.getScreenWidth(getActivityContext()) * 3 / 5;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivityContext()), mHeight);
        binding.publicMap.setLayoutParams(params);
        binding.publicBack.setOnClickListener(this);
        binding.publicOne.setOnClickListener(this);
        binding.publicTwo.setOnClickListener(this);
        baiduMap = binding.publicMap.getMap();
        // With rotation gestures off, the map keeps its default orientation.
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);
        //开启定位
        locationClient = new LocationClient(getApplicationContext());
        //注册定位监听
        locationClient.registerLocationListener(locationListener);
        //定位参数
        LocationClientOption option = new LocationClientOption();
        // bd09ll asks for fixes as Baidu latitude/longitude, so they can go straight into
        // MyLocationData and LatLng on this map.
        option.setCoorType("bd09ll");// 设置坐标类型
        // A scan span of 0 requests a single fix rather than periodic updates. The listener also
        // stops the client after every callback.
        option.setScanSpan(0);// 设置发起定位请求的间隔
        option.setOpenGps(true);  // 设置是否使用gps
        option.setIsNeedLocationPoiList(true);// 设置是否需要周边POI列表
        locationClient.setLocOption(option);
        //启动定位
        locationClient.start();
    }

    /**
     * 判断获取的百度定位数据是否有效
     */
    public static boolean isValidLocation(BDLocation bdLocation) {
        // Only these four location result codes count as valid. onReceiveLocation ignores a fix
        // with any other code.
        int locType = bdLocation.getLocType();
        return (locType == 61) || (locType == 161) || (locType == 65) || (locType == 66);
    }

    @Override
    protected void reload() {
        // The request is registered through addCall under a name. Response code 100 loads the
        // order, 101 shows the no-data view, and any other code or a transport failure shows the
        // failed view.
        addCall("distributionorderinfo", ShopApi.getDistributionOrderInfo(distributionId, (call, response) -> {
            switch (response.code) {
                case 100:
                    orderDetail = (DistributionOrderDetailInfo) response.object;
                    // Clears the title bar container; leaving the screen is handled by the
                    // layout's own back button, publicBack.
                    getTitleBarManager().getContainer().removeAllViews();
                    // Views are filled before SUCCESS is shown, so the content is already
                    // populated when it appears.
                    fillOrderViews();
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
                    break;
                case 101:
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.NODATA);
                    break;
                default:
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
                    break;
            }
        }, (call, t) -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED)));
    }

    /**
     * Fills the views from orderDetail. Type codes 1–2, 3–5, 7, 8 and 9 each set the status text
     * and the two buttons; any other code leaves them as inflated. The distance JSON must parse to
     * at least two entries: index 0 is the start and index 1 the end.
     */
    private void fillOrderViews() {
        //订单状态
        if ("2".equals(orderDetail.getDistributionOrderType()) || "1".equals(orderDetail.getDistributionOrderType())) {
            // For codes 1 and 2, only button one shows, labelled cancel; onClick sends key 1 for
            // these same codes.
            binding.publicStatue.setText(getActivityContext().getString(R.string.user_public_detail_wait_list));
            binding.publicOne.setVisibility(View.VISIBLE);
            binding.publicTwo.setVisibility(View.GONE);
            binding.publicOne.setText(getActivityContext().getString(R.string.user_public_cancel_order));
        } else if ("3".equals(orderDetail.getDistributionOrderType()) || "4".equals(orderDetail.getDistributionOrderType()) ||
                "5".equals(orderDetail.getDistributionOrderType())) {
            // For codes 3 to 5, only button two shows, labelled contact; onClick dials the login
            // name for these codes.
            binding.publicStatue.setText(getActivityContext().getString(R.string.user_public_detail_received_order));
            binding.publicOne.setVisibility(View.GONE);
            binding.publicTwo.setVisibility(View.VISIBLE);
            binding.publicTwo.setText(getActivityContext().getString(R.string.user_public_contact));
        } else if ("7".equals(orderDetail.getDistributionOrderType())) {
            // Code 7 shows both buttons, contact on one and evaluate on two, matching the two
            // onClick branches for 7.
            binding.publicStatue.setText(getActivityContext().getString(R.string.user_public_detail_delivered));
            binding.publicOne.setVisibility(View.VISIBLE);
            binding.publicTwo.setVisibility(View.VISIBLE);
            binding.publicOne.setText(getActivityContext().getString(R.string.user_public_contact));
            binding.publicTwo.setText(getActivityContext().getString(R.string.user_public_evaluate));
        } else if ("8".equals(orderDetail.getDistributionOrderType())) {
            // Codes 8 and 9 share the delete label, and onClick sends key 2 for both; only the
            // status text differs.
            binding.publicStatue.setText(getActivityContext().getString(R.string.user_public_detail_evaluated));
            binding.publicOne.setVisibility(View.VISIBLE);
            binding.publicTwo.setVisibility(View.GONE);
            binding.publicOne.setText(getActivityContext().getString(R.string.user_activity_delete));
        } else if ("9".equals(orderDetail.getDistributionOrderType())) {
            binding.publicStatue.setText(getActivityContext().getString(R.string.user_public_detail_cancel));
            binding.publicOne.setVisibility(View.VISIBLE);
            binding.publicTwo.setVisibility(View.GONE);
            binding.publicOne.setText(getActivityContext().getString(R.string.user_activity_delete));
        }
        //获取起始地址和终点地址
        List<DistributionOrderUserInfo> distanceList = new Gson().fromJson(orderDetail.getDistanceJson(),
                new TypeToken<List<DistributionOrderUserInfo>>() {
                }.getType());
        // The address joins address and detail with no separator. The name line puts four spaces
        // between consignee and phone.
        binding.publicStartAddress.setText(distanceList.get(0).getAddress() + distanceList.get(0).getAddressdetail());
        binding.publicStartName.setText(distanceList.get(0).getConsignee() + "    " + distanceList.get(0).getTelphone());
        binding.publicEndAddress.setText(distanceList.get(1).getAddress() + distanceList.get(1).getAddressdetail());
        binding.publicEndName.setText(distanceList.get(1).getConsignee() + "    " + distanceList.get(1).getTelphone());
        //骑手信息
        if (TextUtils.isEmpty(orderDetail.getNickName())) {
            // When there is no rider nickname, the whole rider block is hidden, including head,
            // score and order count.
            binding.userLayout.setVisibility(View.GONE);
        } else {
            binding.userLayout.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(getActivityContext(), R.drawable.default_head_circle, orderDetail.getHeadImg(), binding.publicHead);
            binding.publicName.setText(orderDetail.getNickName());
            if (TextUtils.isEmpty(orderDetail.getRiderScore())) {
                // An empty score shows as 0 followed by the score suffix string.
                binding.publicScore.setText("0" + getActivityContext().getString(R.string.order_detail_score));
            } else {
                binding.publicScore.setText(orderDetail.getRiderScore() + getActivityContext().getString(R.string.order_detail_score));
            }
            if (TextUtils.isEmpty(orderDetail.getOrderNum())) {
                // The count resource is a format string, filled with the order count, or with 0
                // when the count is empty.
                binding.publicNum.setText(String.format(getActivityContext().getString(R.string.order_detail_num), "0"));
            } else {
                binding.publicNum.setText(String.format(getActivityContext().getString(R.string.order_detail_num), orderDetail.getOrderNum()));
            }
        }
        //备注
        binding.publicRemark.setText(getActivityContext().getString(R.string.order_detail_shop) + orderDetail.getMemo());
        //订单图片
        int width = (ScreenUtils.getScreenWidth(getActivityContext()) - DensityUtils.dip2px(getActivityContext(), 112.0f)) / 3;
        // Each cell is a third of the screen width after 112 dp is removed. For example, 1080 px
        // at density 3 loses 336 px, giving (1080 − 336) / 3 = 248 px cells.
        binding.publicGridView.setAdapter(new GalleryAdapter(getActivityContext(), orderDetail.getGalleryList(), width));
        binding.publicGridView.setOnItemClickListener((parent, view, position, id) -> {
            // The browser list is rebuilt on each tap from the gallery list in the adapter's
            // order, so position picks the tapped image. The single distribution image URL fills
            // big, source and thumb.
            ArrayList<GalleryUploadImageInfo> imageList = new ArrayList<>();
            for (int i = 0; i < orderDetail.getGalleryList().size(); i++) {
                GalleryUploadImageInfo info = new GalleryUploadImageInfo();
                info.setBigImage(orderDetail.getGalleryList().get(i).getDistributionImg());
                info.setSourceImage(orderDetail.getGalleryList().get(i).getDistributionImg());
                info.setThumbImage(orderDetail.getGalleryList().get(i).getDistributionImg());
                imageList.add(info);
            }
            ImageUtils.openPictureBrowser(getActivityContext(), position, imageList);
        });
        //金额
        binding.publicMoney.setText(getActivityContext().getString(R.string.order_detail_money) + orderDetail.getDistributionAmount());
        //订单编号
        binding.publicSn.setText(getActivityContext().getString(R.string.order_detail_sn) + orderDetail.getDistributionOrderSN());
        //订单时间
        binding.publicDate.setText(getActivityContext().getString(R.string.order_detail_date) +
                DateUtils.formatDate(NumberUtils.toLong(orderDetail.getAddTime(), 0L), "yyyy-MM-dd HH:mm"));
        //显示配送路线
        drawWalkingRoute(distanceList.get(0).getLongitude(), distanceList.get(0).getLatitude(),
                distanceList.get(1).getLongitude(), distanceList.get(1).getLatitude());
    }

    /**
     * 步行路线
     */
    private void drawWalkingRoute(String startLon, String startLat, String endLon, String endLat) {
        //初始化路线检索模块
        if (routePlanSearch != null) {
            // Any previous search object is destroyed before a new one is made, because a reload
            // after rating runs fillOrderViews again.
            routePlanSearch.destroy();
        }
        routePlanSearch = RoutePlanSearch.newInstance();
        OnGetRoutePlanResultListener routeResultListener = new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
                // A null result or any error code shows a not-found toast and draws nothing.
                if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    ProgressManager.getInstance().showToast(getActivityContext(), "抱歉，未找到结果");
                } else {
                    if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                        //起终点或途经点地址有岐义，通过以下接口获取建议查询信息
                        walkingRouteResult.getSuggestAddrInfo();
                        return;
                    }
                    if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        WalkingRouteOverlay overlay = new WalkingRouteOverlay(baiduMap);
                        // Only the first route line is drawn; a null or empty list draws nothing.
                        if (walkingRouteResult.getRouteLines() != null && walkingRouteResult.getRouteLines().size() > 0) {
                            overlay.setData(walkingRouteResult.getRouteLines().get(0));
                            // The metre distance is rounded to hundredths of a kilometre. For
                            // example, 1234 m gives round(123.4) = 123, then 1.23.
                            double mDistance = Math.round(walkingRouteResult.getRouteLines().get(0).getDistance() / 10.0) / 100.0;
                            String distance = mDistance + "";
                            overlay.addToMap();
                        }
                    } else {
                        Log.d("route result", "结果数<0");
                    }
                }
            }

            // Only walking searches are issued here, so the other result callbacks are left empty.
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
        routePlanSearch.setOnGetRoutePlanResultListener(routeResultListener);

        // LatLng takes latitude first while this method receives longitude first; an unparsable
        // string becomes 0.0.
        PlanNode stPn = PlanNode.withLocation(new LatLng(NumberUtils.toDouble(startLat, 0.0), NumberUtils.toDouble(startLon, 0.0)));
        PlanNode enPn = PlanNode.withLocation(new LatLng(NumberUtils.toDouble(endLat, 0.0), NumberUtils.toDouble(endLon, 0.0)));
        // The search runs asynchronously; its result arrives in onGetWalkingRouteResult above.
        routePlanSearch.walkingSearch((new WalkingRoutePlanOption()).from(stPn).to(enPn));
    }

    /**
     * 定位回调
     */
    private class DistributionLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //当前定位结束后,停止定位
            locationClient.stop();
            // The client was stopped just above, so even a null or invalid fix ends the request.
            // The next attempt comes when onStart starts the client again.
            if (location == null || binding.publicMap == null || !isValidLocation(location)) {
                return;
            }
            //设置最新状态
            MapStatus.Builder builder = new MapStatus.Builder();
            // Zoom 18 is applied first; the animation below then moves only the centre to the fix
            // and keeps that zoom.
            builder.zoom(18.0f);
            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            //设置定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 方向信息
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            //传入最新位置
            baiduMap.setMyLocationData(locData);
            //移动过去
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
            baiduMap.animateMapStatus(update);
        }
    }

    @Override
    public void onClick(View v) {
        // Actions follow the same type codes as the button labels set in fillOrderViews; a code
        // with no matching branch does nothing.
        switch (v.getId()) {
            case R.id.iv_public_back:
                finish();
                break;
            // Button one cancels for codes 1–2 (key 1), dials the login name for 7, and deletes
            // for 8–9 (key 2).
            case R.id.tv_public_one:
                if ("2".equals(orderDetail.getDistributionOrderType()) || "1".equals(orderDetail.getDistributionOrderType())) {
                    //取消
                    confirmEditOrder("1", orderDetail.getDistributionID());
                } else if ("7".equals(orderDetail.getDistributionOrderType())) {
                    //联系
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetail.getLoginName())));
                } else if ("8".equals(orderDetail.getDistributionOrderType()) ||
                        "9".equals(orderDetail.getDistributionOrderType())) {
                    //删除
                    confirmEditOrder("2", orderDetail.getDistributionID());
                }
                break;
            // Button two dials for codes 3–5. For code 7 it opens the rating screen with request
            // code 1010, which onActivityResult checks before reloading.
            case R.id.tv_public_two:
                if ("3".equals(orderDetail.getDistributionOrderType()) || "4".equals(orderDetail.getDistributionOrderType()) ||
                        "5".equals(orderDetail.getDistributionOrderType())) {
                    //联系
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetail.getLoginName())));
                } else if ("7".equals(orderDetail.getDistributionOrderType())) {
                    //评价
                    startActivityForResult(new Intent(getActivityContext(), UserEvaluateRidderActivity.class).putExtra("keyID", orderDetail.getDistributionID())
                            .putExtra("evaluate_type", "1").putExtra("riddertoken", orderDetail.getRiderToken())
                            .putExtra("ridderImg", orderDetail.getHeadImg()).putExtra("ridderName", orderDetail.getNickName()), 1010);
                }
                break;
        }
    }

    /**
     * Key "1" selects the cancel prompt and any other key the delete prompt; the same key is sent
     * with the edit request.
     */
    private void confirmEditOrder(final String key, String distributionOrderID) {
        String message = "1".equals(key) ? getActivityContext().getString(R.string.cancel_order) :
                getActivityContext().getString(R.string.quit_delete);
        DialogUtils.showConfirmDialog(getActivityContext(), message, (dialog, which) -> {
            // The dialog is dismissed on either button; only the positive action sends the
            // request.
            dialog.dismiss();
            if (HHSoftDialogActionEnum.POSITIVE == which) {
                // The progress dialog stays up while the edit request runs. The response handler
                // dismisses it and toasts the server message whatever the code.
                ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
                addCall("editdistributionorder", ShopApi.editDistributionOrder(distributionOrderID, key,
                        (call, response) -> {
                            ProgressManager.getInstance().dismissProgressDialog();
                            ProgressManager.getInstance().showToast(getActivityContext(), response.message);
                            // Only code 100 closes the screen, returning RESULT_OK to the caller.
                            if (response.code == 100) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, (call, t) -> NetErrorHandler.handleError(getActivityContext(), call)));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the rating screen (request 1010) refetches the order, which
        // refills the views and searches the route again.
        if (resultCode == RESULT_OK && requestCode == 1010) {
            reload();
        }
    }

    @Override
    protected void onDestroy() {
        // Location and route search are released before the map view itself is destroyed.
        locationClient.stop();
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
        baiduMap.setMyLocationEnabled(false);
        binding.publicMap.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.publicMap.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.publicMap.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The location layer and client start in each onStart and stop in onStop, so a new single
        // fix is taken each time the screen becomes visible.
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
