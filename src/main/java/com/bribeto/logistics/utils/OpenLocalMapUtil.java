/*
 * Launches driving or riding directions to a destination in an installed map app, or opens the
 * Baidu web route page in a browser when neither app is installed. navigateWithMapChooser checks
 * which of the two packages is installed and picks the Baidu app intent, the Amap URI or the web
 * page. Every path takes its start point from the location saved in CommUtil, which is stored in
 * GCJ-02. The Baidu paths convert that start point to BD-09 through getBd09Location. The Amap path
 * instead treats the destination as BD-09 and converts it to GCJ-02. Both converters return
 * longitude first.
 */
package com.bribeto.logistics.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bribeto.logistics.MyApplication;
import com.bribeto.logistics.module.comm.ShowMapAddressActivity;

import java.net.URISyntaxException;

public class OpenLocalMapUtil {
    /**
     * 检查应用是否安装
     */
    public static boolean isAppInstalled(String packageName) {
        // A null or empty name skips the lookup. A missing package makes getPackageInfo throw
        // NameNotFoundException. Both cases leave packageInfo null and give false.
        PackageInfo packageInfo = null;
        if (packageName != null && !packageName.isEmpty()) {
            try {
                packageInfo = MyApplication.instance.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return packageInfo != null ? true : false;
    }

    /**
     * The eight positional placeholders are filled in argument order, asking for a driving route
     * page as HTML output. appKey becomes the src parameter.
     */
    public static String buildBaiduRouteUrl(String slat, String slon, String sname, String dlat, String dlon, String dname, String region, String appKey) {
        return String.format("http://api.map.baidu.com/direction?origin=latlng:%1$s,%2$s|name:%3$s&destination=latlng:%4$s,%5$s|name:%6$s&mode=driving&region=%7$s&output=html&src=%8$s", slat, slon, sname, dlat, dlon, dname, region, appKey);
    }

    public static void openBaiduWebMap(Context context, String lat, String lon, String startName, String endName) {
        // If no location is saved, getBd09Location returns the stored empty values, and they are
        // sent without conversion.
        String[] location = getBd09Location();
        String slat = location[0];//开始纬度
        String slon = location[1];//开始经度
        String sname = startName;//开始地址

        PackageManager pm = context.getPackageManager();
        String appName = context.getApplicationInfo().loadLabel(pm).toString();
        String dlat = String.valueOf(lat);//结束点纬度
        String dlon = String.valueOf(lon);//结束点经度
        String dname = endName;//结束点地址

        String region = CommUtil.getInstance().getLocationCity();
        String uri = buildBaiduRouteUrl(slat, slon, sname, dlat, dlon, dname, region, appName);
        context.startActivity(new Intent("android.intent.action.VIEW",android.net.Uri.parse(uri)));

    }

    /**
     * 高德坐标系转百度坐标系
     * 高德转百度
     */
    public static double[] gcj02ToBd09(double glon, double glat)
    {
        // 52.35987755982988 = π * 3000 / 180
        double x= glon, y=glat;
        // Arguments are longitude then latitude, and the result is {lon, lat}. Example: glon 0 and
        // glat 0 give z 0 and theta 0.000003, so the result is {0.0065, 0.006}.
        double z=Math.sqrt(x*x+y*y)+ 0.00002*Math.sin(y*52.35987755982988);
        double theta=Math.atan2(y, x)+0.000003*Math.cos(x*52.35987755982988);
        double tempLon = z* Math.cos(theta) + 0.0065;
        double tempLat = z* Math.sin(theta) + 0.006;
        return new double[]{tempLon, tempLat};
    }

    /**
     * Uses the same placeholder order as the web URL, in riding mode. The #Intent fragment names
     * the bdapp scheme and the Baidu map package for Intent.parseUri.
     */
    public static String buildBaiduIntentUrl(String slat, String slon, String sname, String dlat, String dlon, String dname, String region, String appKey) {
        return String.format("intent://map/direction?origin=latlng:%1$s,%2$s|name:%3$s&destination=latlng:%4$s,%5$s|name:%6$s&mode=riding&region=%7$s&src=%8$s#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", slat, slon, sname, dlat, dlon, dname, region, appKey);
    }

    /**
     * Latitude comes before longitude here, and the names come last, unlike the Baidu builders.
     */
    public static String buildAmapRouteUrl(String slat, String slon, String dlat, String dlon, String sname, String dname) {
        return "androidamap://route?sourceApplication=softname&slat="+slat+"&slon="+slon+"&sname="+sname+"&dlat="+dlat+"&dlon="+dlon+"&dname="+dname+"&dev=0&m=0&t=1";
    }

    /**
     * 百度坐标系转高德坐标系
     * 百度转高德
     */
    public static double[] bd09ToGcj02(double lat, double lon)
    {
        // 52.35987755982988 = π * 3000 / 180
        double x = lon - 0.0065;
        // Latitude is taken first, yet the result is {lon, lat}. Example: lat 0.006 and lon 0.0065
        // give x 0, y 0 and z 0, so the result is {0, 0}, which undoes the gcj02ToBd09 example.
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);
        double retLon = z * Math.cos(theta);
        double retLat = z * Math.sin(theta);
        return new double[]{retLon, retLat};
    }

    /**
     * 方法2 打开高德地图 导航功能
     */
    public static void openAmapNavigation(Context context, String lat, String lon, String startName, String endName) {
        // The saved GCJ-02 start point is used without conversion. The start name is sent empty,
        // so startName has no effect.
        String[] location = CommUtil.getInstance().getLocation();
        String slat = location[0];//开始纬度
        String slon = location[1];//开始经度
        // Double.parseDouble throws NumberFormatException on non-numeric input. dbt[1] is latitude
        // and dbt[0] is longitude, so they are put back in lat/lon order below.
        double[] dbt = bd09ToGcj02(Double.parseDouble(lat),Double.parseDouble(lon));

        String uri = buildAmapRouteUrl(slat, slon, String.valueOf(dbt[1]), String.valueOf(dbt[0]), "", endName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(uri));
        context.startActivity(intent);

    }

    /**
     * 百度地图第二种方法打开app
     */
    public static void openAmapUriNavigation(Context context, String lat, String lon, String startName, String endName) {
        String[] location = getBd09Location();
        String slat = location[0];//开始纬度
        String slon = location[1];//开始经度
        String sname = startName;//开始地址

        PackageManager pm = context.getPackageManager();
        String appName = context.getApplicationInfo().loadLabel(pm).toString();
        String dlat = String.valueOf(Double.parseDouble(lat));//结束点纬度
        String dlon = String.valueOf(Double.parseDouble(lon));//结束点经度
        String dname = endName;//结束点地址

        String uri = buildBaiduIntentUrl(slat, slon, sname, dlat, dlon, dname, "", appName);
        Intent intent = null;
        try {
            intent = Intent.parseUri(uri, 0);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        context.startActivity(intent);
    }

    /**
     * 我的位置（保存的是高德坐标）转成百度坐标，未保存时为空
     */
    private static String[] getBd09Location() {
        // location[0] is latitude and location[1] is longitude. An empty latitude returns the
        // array untouched.
        String[] location = CommUtil.getInstance().getLocation();
        if (StringUtil.isEmpty(location[0])) return location;
        // gcj02ToBd09 takes longitude first and returns {lon, lat}, so indices are swapped on both
        // sides to keep the result in {lat, lon} order.
        double[] bd = gcj02ToBd09(Double.parseDouble(location[1]), Double.parseDouble(location[0]));
        return new String[]{String.valueOf(bd[1]), String.valueOf(bd[0])};
    }

    public static void showMapAddress(Context context, double lat, double lon, String name, String address) {

        context.startActivity(new Intent(context, ShowMapAddressActivity.class)
                .putExtra("latitude", lat)
                .putExtra("longitude", lon)
                .putExtra("name", name)
                .putExtra("address", address)
        );

    }

    /**
     * 通过弹框来选择打开百度还是高德地图
     */
    public static void navigateWithMapChooser(Activity activity, String lat, String lon, String startName, String endName) {
        boolean isBaiduInstalled = isAppInstalled("com.baidu.BaiduMap");
        boolean isAmapInstalled = isAppInstalled("com.autonavi.minimap");
        if (isBaiduInstalled && isAmapInstalled) {
            // When both apps are installed the user picks. Index 0 takes the Amap path; any other
            // index takes the Baidu app path, which labels the start "我的位置" instead of using
            // startName.
            ActionSheetDialogUtil.getInstance().show(activity, new String[]{"高德地图", "百度地图"}, index -> {
                if (index == 0) {
                    OpenLocalMapUtil.openAmapNavigation(activity, lat, lon, startName, endName);
                } else {
                    OpenLocalMapUtil.openAmapUriNavigation(activity, lat, lon, "我的位置", endName);
                }
            });
        } else if (isBaiduInstalled) {
            OpenLocalMapUtil.openAmapUriNavigation(activity, lat, lon, startName, endName);
        } else if (isAmapInstalled) {
            OpenLocalMapUtil.openAmapNavigation(activity, lat, lon, startName, endName);
        } else {
            // With neither app installed, the Baidu web route page is opened.
            OpenLocalMapUtil.openBaiduWebMap(activity, lat, lon, startName, endName);
        }
    }

}
