/*
 * Shows one fixed address on a Baidu map with a marker, its name and detail text, and a button
 * that hands the coordinates to an external navigation chooser; nothing on the map can be picked.
 * initViews reads the coordinates, labels and zoom from the launching Intent. initData then builds
 * the map, starts periodic device location updates fed to the inner listener, fills the labels
 * and, for positive coordinates, places the marker and animates to it. onDestroy releases the
 * location client and map view and nulls mapView, so location callbacks that arrive late are
 * ignored.
 */
package com.bribeto.logistics.module.comm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.bribeto.logistics.R;
import com.gyf.immersionbar.ImmersionBar;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.utils.OpenLocalMapUtil;

/**
 * 只展示地图和地址,不需要选中交互
 */
public class ShowMapAddressActivity extends BaseActivity {
    /**
     * Placeholder values: initViews replaces all of these when an Intent is present, and missing
     * coordinate extras become 0 rather than these defaults.
     */
    private double latitude = 30; // 纬度
    private double longitude = 120; // 经度
    private String addressName = "测试地址";
    private String addressInfo = "测试地址详情";
    /**
     * Zoom level for the camera move in initData; the Intent extra "scale" overrides it and falls
     * back to 18.
     */
    private int mapScale = 18;

    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_info)
    TextView tvAddressInfo;
    @BindView(R.id.iv_nav)
    ImageView ivNav;

    /**
     * Taken from mapView in initData; the marker, the camera and the my-location layer all go
     * through it.
     */
    private BaiduMap baiduMap;
    // 添加定位客户端
    private LocationClient locationClient;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_map_address;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true, 0.2f)
                .titleBar(toolbar)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init();
        toolbar.setNavigationIcon(R.drawable.ic_map_back);
        toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_map_title));

        // Missing "name" or "address" extras leave the labels null, and missing coordinates become
        // 0, which initData treats as having no location.
        if (getIntent() != null) {
            latitude = getIntent().getDoubleExtra("latitude", 0);
            longitude = getIntent().getDoubleExtra("longitude", 0);
            addressName = getIntent().getStringExtra("name");
            addressInfo = getIntent().getStringExtra("address");
            mapScale = getIntent().getIntExtra("scale", 18);
        }
    }


    @Override
    protected void initData() {
        baiduMap = mapView.getMap();
        //隐藏放大缩小
        mapView.showZoomControls(false);
        // 启用定位图层
        baiduMap.setMyLocationEnabled(true);
        // 定位初始化
        locationClient = new LocationClient(this);

        // 设置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // The span is in milliseconds, so the listener receives a fix about once per second until
        // locationClient.stop() runs in onDestroy.
        option.setScanSpan(1000); // 每隔1s定位一次
        locationClient.setLocOption(option);

        // 注册定位监听
        MyLocationListener myLocationListener = new MyLocationListener();
        locationClient.registerLocationListener(myLocationListener);
        locationClient.start();

        tvAddressName.setText(addressName);
        tvAddressInfo.setText(addressInfo);
        // Both coordinates must be strictly positive; with missing extras (0, 0) the navigation
        // button is hidden and no marker is drawn.
        ivNav.setVisibility(latitude > 0 && longitude > 0 ? View.VISIBLE : View.GONE);

        if (latitude > 0 && longitude > 0) {
            // Clears any existing overlays before the single marker is added.
            mapView.getMap().clear();
            // 定义地图状态
            LatLng latLng = new LatLng(latitude, longitude);
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.ic_map_marker);
            //构建MarkerOption，用于在地图上添加Marker
            MarkerOptions option1 = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmap);
            //在地图上添加Marker，并显示
            baiduMap.addOverlay(option1);
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, mapScale);
            // Animates to the marker at zoom mapScale over 400 ms, for example to (30.2, 120.1) at
            // the default zoom of 18.
            baiduMap.animateMapStatus(mapStatusUpdate, 400);
        }
    }

    @OnClick({R.id.iv_nav})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_nav) {
            // The coordinates are sent as decimal strings, e.g. 30.2 becomes "30.2", together with
            // a fixed start label and the address name.
            OpenLocalMapUtil.navigateWithMapChooser(this, String.valueOf(latitude), String.valueOf(longitude), "我的位置", addressName);
        }
    }

    // 定位监听
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // mapView is set to null in onDestroy, so this check drops fixes that arrive after the
            // activity is torn down.
            if (location != null && mapView != null) {
                // Copies the accuracy radius, heading and position of each fix into the
                // my-location layer enabled in initData.
                MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(location.getDirection()).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                // 设置定位数据
                baiduMap.setMyLocationData(locData);
            }
        }
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Location updates stop before the map layer and view are destroyed, so no later fix is
        // sent to a destroyed map.
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }
}
