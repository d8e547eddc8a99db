/*
 * Wraps the Baidu location SDK to get a single fix. startLocation configures a new LocationClient
 * for high-accuracy bd09ll results with address and POI data. On the first callback, a network or
 * GPS fix is converted to GCJ-02 and stored through CommUtil. The raw BDLocation is then passed to
 * the caller and the client is stopped. isGpsEnabled and showGpsDialog let screens check the GPS
 * provider and send the user to the location settings page.
 */
package com.bribeto.logistics.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bribeto.logistics.MyApplication;

public class BdLocationUtil {
    private BdLocationUtil() {
        super();
    }

    /**
     * Holder idiom: INSTANCE is created when LocationHolder is first loaded, that is on the first
     * getInstance call, and JVM class initialisation runs it once.
     */
    private static class LocationHolder {
        private static final BdLocationUtil INSTANCE;
        static {
            INSTANCE = new BdLocationUtil();
        }
    }

    public static BdLocationUtil getInstance() {
        return LocationHolder.INSTANCE;
    }

    public void startLocation(final MyLocationListener callback) {
        // A new client and listener are made on every call, so overlapping calls run independent
        // clients that each stop themselves.
        final LocationClient client = new LocationClient(MyApplication.instance);
        final LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); // 设置返回的定位结果坐标系
        // 发起定位请求的间隔，单位毫秒
        option.setScanSpan(10000);
        option.setIsNeedAddress(true); // 需要地址信息
        option.setIgnoreKillProcess(false);
        option.setLocationNotify(true); // GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true); // 需要位置描述信息
        option.setIsNeedLocationPoiList(true); // 需要POI结果，可以在BDLocation.getPoiList()里得到
        option.setEnableSimulateGps(false);
        option.setOpenAutoNotifyMode();
        option.setOpenAutoNotifyMode(3000, 1, 1);
        option.setIsNeedAddress(true);
        option.setNeedNewVersionRgc(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation info) {
                LogUtil.logInfo("百度定位", "定位成功" + info.toString());
                // Only network and GPS fixes are stored; any other type, failures included, still
                // reaches the callback, so the caller must check getLocType itself.
                if (info.getLocType() == BDLocation.TypeNetWorkLocation
                        || info.getLocType() == BDLocation.TypeGpsLocation) {
                    // 忽略定位失败的情况
                    final double[] gpsInfo = OpenLocalMapUtil.bd09ToGcj02(info.getLatitude(), info.getLongitude());
                    // 保存转换后的经纬度
                    CommUtil.getInstance().saveLocation(String.valueOf(gpsInfo[1]).concat(",").concat(String.valueOf(gpsInfo[0])));
                    CommUtil.getInstance().saveLocationCity(info.getCity());
                }
                // The callback runs before the client is stopped, for every result type.
                callback.onLocationReceived(info);
                client.stop();
            }
        });
        client.start();
        client.requestLocation();
    }

    public boolean isGpsEnabled(final Context context) {
        // Below API 23 GPS is reported as on without asking LocationManager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * GPS未开启的提示窗
     */
    public void showGpsDialog(final Activity context, final ConfirmDialogUtil.OnClickListener callback) {
        ConfirmDialogUtil.show(context, "", "我们需要获取您的GPS位置信息，请在设置中开启GPS定位或高精确度定位！", "取消", "去开启", new ConfirmDialogUtil.OnClickListener() {
            @Override
            public void onConfirm() {
                if (callback != null) {
                    callback.onConfirm();
                }
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                // Request code 66 lets the calling activity recognise the return from settings in
                // onActivityResult; the caller's onConfirm has already run by then.
                context.startActivityForResult(intent, 66);
            }
            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    public interface MyLocationListener {
        void onLocationReceived(BDLocation info);
    }
}
