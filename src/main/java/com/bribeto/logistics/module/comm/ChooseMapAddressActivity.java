/*
 * Lets the user pick an address on a Baidu map and returns it to the caller as a
 * ChooseMapAddressBean stored under "data" in a Bundle, which is placed in the "bundle" extra with
 * RESULT_OK. Candidates come from two asynchronous sources: reverse geocoding of a point (after a
 * location fix, a user drag, cancelling a search, or load-more) and keyword suggestion search.
 * Both listeners write into the shared addressList and use pageIndex to decide between replacing
 * the list (0) and appending to it. They check the first entry automatically on page 0 and then
 * call updateSelection, which keeps selectedAddress and the confirm button in step with the
 * checked item.
 */
package com.bribeto.logistics.module.comm;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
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
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.entity.ChooseMapAddressBean;
import com.bribeto.logistics.module.comm.adapter.ChooseMapAddressAdapter;
import com.bribeto.logistics.utils.BdLocationUtil;
import com.bribeto.logistics.utils.ConfirmDialogUtil;
import com.bribeto.logistics.utils.LogUtil;
import com.bribeto.logistics.utils.ToastUtils;
import com.bribeto.logistics.widget.EditTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 默认显示当前定位地址，地图拖拽触发搜索，搜索和选择地址
 */

public class ChooseMapAddressActivity extends BaseActivity {

    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.et_search)
    EditTextView etvSearch;
    @BindView(R.id.tv_cancel_search)
    TextView tvCancelSearch;
    @BindView(R.id.iv_map_center)
    ImageView ivMapCenter;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.rv_address_list)
    RecyclerView rvAddressList;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    private ChooseMapAddressAdapter addressAdapter;

    private GeoCoder geoCoder;//反向地理编码
    private SuggestionSearch suggestionSearch;
    private BaiduMap baiduMap;

    private LatLng myLatLng;//我的位置
    private LatLng centerLatLng;//地图中心点
    private LatLng searchLatLng;//列表的检索点

    private boolean firstLocate = true;//首次定位
    /**
     * Set only by a move that a gesture starts and cleared when that move ends, so programmatic
     * moves from moveMapTo never trigger a search.
     */
    private boolean mapMoving = false;//地图拖动
    /**
     * Used as the suggestion search city; it stays empty until the first location fix.
     */
    private String city = "";//当前城市（搜索关键字搜索时需要）
    /**
     * Sent as pageNum for reverse geocoding: 0 means the next result replaces the list, and higher
     * values append to it. Load-more raises it and every new search resets it.
     */
    private int pageIndex = 0;//地图拖动滑动索引
    /**
     * Distances format with at most two decimals, and initData sets rounding up, so 123.451
     * becomes "123.46" and 5.0 becomes "5".
     */
    private DecimalFormat df = new DecimalFormat("#.##");
    /**
     * Holds the last checked entry; it is not cleared when nothing is checked, only the confirm
     * button is disabled.
     */
    private ChooseMapAddressBean selectedAddress;

    private ArrayList<ChooseMapAddressBean> addressList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_map_address;
    }

    /**
     * If several entries are checked, the last one in list order wins; confirm is enabled only
     * when at least one is checked.
     */
    private void updateSelection() {
        boolean chosen = false;
        for (ChooseMapAddressBean item : addressList) {
            if (item.isChecked()) {
                LogUtil.logInfo("选择地址", item.getName());
                chosen = true;
                selectedAddress = item;
            }
        }

        btnConfirm.setEnabled(chosen);
    }

    /**
     * Must run before any location or search result arrives, since startLocate and moveMapTo use
     * baiduMap.
     */
    private void initMap() {
        //去除缩放控件
        mapView.showZoomControls(false);

        //获取百度地图对象
        baiduMap = mapView.getMap();

        //设置显示定位层并开启定位图层
        baiduMap.setMyLocationEnabled(true);

        //添加地图拖拽监听
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
                //当REASON值为1时说明用户手势拖拽地图
                if (reason == BaiduMap.OnMapStatusChangeListener.REASON_GESTURE) {
                    //进入拖拽模式
                    mapMoving = true;
                }
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Consume the drag flag, then reset to page 0 and empty the list so the reverse
                // geocode of the new map center starts a fresh list.
                if (mapMoving) {
                    LogUtil.logInfo("地图拖拽停止", "搜索数据");
                    mapMoving = false;
                    pageIndex = 0;
                    addressList.clear();
                    addressAdapter.notifyDataSetChanged();
                    // Confirm stays off until a result checks an entry automatically.
                    btnConfirm.setEnabled(false);
                    //根据地图坐标点搜索
                    reverseGeocode(mapStatus.target);
                }
            }
        });
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm, R.id.tv_cancel_search, R.id.btn_locate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                ChooseMapAddressActivity.this.onBackPressed();
                break;
            // Returns selectedAddress; updateSelection enables this button only while an entry is
            // checked.
            case R.id.btn_confirm:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", selectedAddress);
                intent.putExtra("bundle", bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_cancel_search://取消搜索
                etvSearch.setText("");
                hideSoftKeyboard();

                //重置页面
                pageIndex = 0;
                // With no location fix yet, centerLatLng is null and nothing is searched; when it
                // is set, the list is replaced once the page 0 reverse geocode arrives.
                if (centerLatLng != null) {
                    //根据地图坐标点搜索
                    reverseGeocode(centerLatLng);
                    //移动到地图中心点
                    moveMapTo(centerLatLng);
                }
                break;
            case R.id.btn_locate://重新定位
                checkLocationPermission();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The map view and both search objects are released here and the fields nulled, so nothing
        // later reuses a destroyed object.
        super.onDestroy();
        //释放地图资源
        if (mapView != null) mapView.onDestroy();

        //释放sug检索对象
        if (suggestionSearch != null) suggestionSearch.destroy();
        suggestionSearch = null;

        //释放反向地理编码对象
        if (geoCoder != null) geoCoder.destroy();
        geoCoder = null;
    }

    @Override
    protected void onPause() {
        //暂停地图
        mapView.onPause();
        // The Baidu MapView needs its onPause and onResume calls forwarded from the activity
        // lifecycle.
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void initData() {
        // initMap runs first so baiduMap exists before the permission flow can start locating.
        initMap();

        checkLocationPermission();

        //初始化双精度值
        df.setRoundingMode(RoundingMode.UP);

        //根据关键字搜索
        etvSearch.setOnEditorActionListener((view, actionId, keyEvent) -> {
            // Only the Done or Search key starts a keyword search; page and list are reset first
            // so the suggestion result replaces the list.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                //重置页面
                pageIndex = 0;
                addressList.clear();
                addressAdapter.notifyDataSetChanged();
                btnConfirm.setEnabled(false);

                searchSuggestion(etvSearch.getText().toString());

                hideSoftKeyboard();
            }
            // Returning false leaves the action unconsumed, so the default handling of the key
            // also runs.
            return false;
        });

        srl.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            // Load-more always reverse geocodes searchLatLng, the last point passed to
            // reverseGeocode; a keyword search does not change it, so paging after a keyword
            // search continues the earlier point search.
            pageIndex += 1;
            //根据地图坐标点搜索
            reverseGeocode(searchLatLng);
        });


        //准备适配器
        addressAdapter = new ChooseMapAddressAdapter();
        // Created here, after initMap registered the drag listener that uses it; that listener
        // only fires on later user gestures.
        addressAdapter.bindToRecyclerView(rvAddressList);
        addressAdapter.setEmptyView(createTextView("无结果~"));
        rvAddressList.setLayoutManager(new LinearLayoutManager(this));
        // Single choice: every entry is unchecked, the tapped one checked, and the selection and
        // button state updated. The map move that follows is programmatic, so it does not refresh
        // the list.
        addressAdapter.setOnItemClickListener((adapter, view, position) -> {
            //取消所有选中状态
            for (ChooseMapAddressBean item : addressList) {
                item.setChecked(false);
            }

            //设置选中状态
            addressList.get(position).setChecked(true);

            updateSelection();

            adapter.notifyDataSetChanged();

            //移动到选中地址点
            moveMapTo(new LatLng(addressList.get(position).getLatitude(), addressList.get(position).getLongitude()));
        });

        //实例化反向地理编码对象
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            //反向地理编码监听器
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                LogUtil.logInfo("geoCoder解析", reverseGeoCodeResult.status + "");
                // Stops the load-more spinner whether or not the request succeeded.
                srl.finishLoadMore();
                // On failure the list and pageIndex are left as they were.
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    //没有检索到结果
                } else {
                    String result = reverseGeoCodeResult.getAddress();

                    List<PoiInfo> poiInfoList = reverseGeoCodeResult.getPoiList();

                    // Example: page 0 returns three POIs, one without a location, giving two
                    // entries with the first checked and confirm enabled; page 1 with two POIs
                    // appends them for four entries and keeps the earlier check.
                    if (pageIndex == 0) {
                        addressList.clear();
                        if (poiInfoList == null || poiInfoList.size() == 0)
                            btnConfirm.setEnabled(false);
                    }

                    if (poiInfoList != null && poiInfoList.size() > 0) {
                        // POIs without a location are skipped, since the coordinates and distance
                        // need one.
                        for (PoiInfo p : poiInfoList) {
                            //poi转成地址实体
                            if (p.location != null) {
                                ChooseMapAddressBean entity = new ChooseMapAddressBean();
                                entity.setName(p.name);
                                entity.setAddress(p.address);
                                // Distance is measured from centerLatLng, which is set only at the
                                // first location fix, not from the searched point.
                                entity.setDistance(df.format(DistanceUtil.getDistance(centerLatLng, p.location)));
                                entity.setLatitude(p.location.latitude);
                                entity.setLongitude(p.location.longitude);
                                // Province, city and district come from the address detail of the
                                // whole result, so every entry from one response shares them.
                                entity.setProvince(reverseGeoCodeResult.getAddressDetail().province);
                                entity.setCity(reverseGeoCodeResult.getAddressDetail().city);
                                entity.setArea(reverseGeoCodeResult.getAddressDetail().district);
                                addressList.add(entity);
                            }
                        }
                    }
                    //如果是第一页，自动选中第一项
                    if (pageIndex == 0 && addressList.size() > 0) {
                        addressList.get(0).setChecked(true);
                    }
                    // The adapter is handed the same list instance that later pages append to.
                    addressAdapter.setNewData(addressList);

                    updateSelection();

                }
            }

        });

        //实例化sug检索对象
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(res -> {
            List<SuggestionResult.SuggestionInfo> listPoi = res.getAllSuggestions();
            // Status 0 is taken as success; otherwise nothing changes, and this branch does not
            // stop the load-more spinner.
            if (res == null || res.status != 0) {
                //没有检索到结果
            } else {
                LogUtil.logInfo("SUG搜索", res.status + "");

                //刷新控件状态
                srl.finishLoadMore();

                //初始化双精度值
                DecimalFormat df = new DecimalFormat("#.##");
                df.setRoundingMode(RoundingMode.UP);

                List<SuggestionResult.SuggestionInfo> poiInfoList = res.getAllSuggestions();

                if (pageIndex == 0) {
                    addressList.clear();
                    if (poiInfoList == null || poiInfoList.size() == 0)
                        btnConfirm.setEnabled(false);
                }


                if (poiInfoList != null && poiInfoList.size() > 0) {
                    // listPoi and poiInfoList come from the same getAllSuggestions call, so
                    // looping over either gives the same entries.
                    for (SuggestionResult.SuggestionInfo p : listPoi) {
                        //poi转成地址实体
                        if (p.pt != null) {
                            ChooseMapAddressBean entity = new ChooseMapAddressBean();
                            entity.setName(p.key);
                            entity.setAddress(p.address);
                            entity.setDistance(df.format(DistanceUtil.getDistance(centerLatLng, p.pt)));
                            entity.setLatitude(p.pt.latitude);
                            entity.setLongitude(p.pt.longitude);
                            // Suggestions carry city and district but no province, so province is
                            // left empty.
                            entity.setProvince("");
                            entity.setCity(p.city);
                            entity.setArea(p.district);
                            addressList.add(entity);
                        }
                    }
                }

                //如果是第一页，自动选中第一项
                if (pageIndex == 0 && addressList.size() > 0) {
                    addressList.get(0).setChecked(true);
                    // The cancel-search text appears once a keyword search has produced results;
                    // tapping it returns to the point search around centerLatLng.
                    tvCancelSearch.setVisibility(View.VISIBLE);

                    //移动到第一项地址点
                    moveMapTo(new LatLng(addressList.get(0).getLatitude(), addressList.get(0).getLongitude()));
                }

                // As in the reverse geocode listener, the shared list is handed to the adapter and
                // then the selection is synced.
                addressAdapter.setNewData(addressList);

                updateSelection();
            }
        });
    }

    //检测定位权限
    public void checkLocationPermission() {
        // With GPS off, the settings dialog is shown and the method stops; permissions are
        // requested only when GPS is on.
        if (!BdLocationUtil.getInstance().isGpsEnabled(this)) {
            BdLocationUtil.getInstance().showGpsDialog(this, null);
            return;
        }

        //申请权限
        XXPermissions.with(this)
                .permission(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never means the user chose not to be asked again, so only a toast is
                        // shown; otherwise a dialog offers to ask again by calling this method.
                        if (never) {
                            ToastUtils.showToast("获取手机信息/定位/读写存储权限失败，请打开系统设置开启权限");
                        } else {
                            ConfirmDialogUtil.show(ChooseMapAddressActivity.this, "系统提示", "您已拒绝过获取定位，没有这些权限无法精确获取您的位置信息", "取消", "去授权", new ConfirmDialogUtil.OnClickListener() {
                                @Override
                                public void onConfirm() {
                                    checkLocationPermission();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean isAll) {
                        // Partial grants, such as coarse location only, do not start locating.
                        if (isAll) {
                            //开始定位
                            startLocate();
                        }
                    }
                });
    }

    //检测定位权限通过后去定位
    public void startLocate() {
        // Each delivered fix updates city, the location layer and the map, then reverse geocodes
        // page 0 around the fix, which replaces the list; null fixes are ignored.
        BdLocationUtil.getInstance().startLocation(bdLocation -> {
            if (bdLocation == null)
                return;

            LogUtil.logInfo("添加收货地址定位成功", bdLocation.toString() + "///" + firstLocate);

            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .direction(bdLocation.getDirection())
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude())
                    .build();

            city = bdLocation.getCity();
            String addressStr = bdLocation.getAddrStr();

            //地图上显示当前位置
            baiduMap.setMyLocationData(locData);

            // Only the first fix sets centerLatLng, so later fixes move the map while distances
            // stay measured from the first position.
            myLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

            //第一次定位，设置当前的地图中心
            if (firstLocate) {
                //当前地图中心点
                centerLatLng = myLatLng;

                //去除第一次定位标志
                firstLocate = false;
            }

            //移动到我的位置
            moveMapTo(myLatLng);

            //重置页面
            pageIndex = 0;
            //根据地图坐标点搜索
            reverseGeocode(myLatLng);
        });
    }

    //根据经纬度反查地址
    private void reverseGeocode(LatLng latlng) {
        // Remembered so load-more can ask for the next page around the same point; the result
        // arrives in the geocoder listener set in initData and covers a radius of 1000.
        searchLatLng = latlng;
        //根据经纬度计算地址
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latlng)
                .newVersion(1)
                .pageNum(pageIndex)
                .radius(1000));
    }

    //根据关键字搜索
    private void searchSuggestion(String keyword) {
        SuggestionSearchOption option = new SuggestionSearchOption();
        option.city(city);
        option.keyword(keyword);
        // citylimit(false) lets results outside city appear; city only biases them.
        option.citylimit(false);
        suggestionSearch.requestSuggestion(option);
    }

    /**
     * 移动到指定坐标点
     */
    public void moveMapTo(LatLng latlng) {
        //移动地图
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latlng, 18));
    }

    @Override
    protected void initViews() {
        // The custom title bar llTitle gets status bar padding, with light status bar text.
        ImmersionBar.with(this).titleBar(llTitle).statusBarDarkFont(false).init();
        setTransparentNavigationBar();
    }

}
