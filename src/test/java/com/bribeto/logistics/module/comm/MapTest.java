/*
 * Drives the map address picker and the place viewer against Baidu map and location test classes.
 * Before each test the place registry is cleared, location permissions are granted, GPS is
 * enabled, and a fix at 30.2, 120.2 in 杭州市 is set for every location client. The picker tests
 * cover the nearby list, paging after a drag, keyword search, the returned place, and GPS being
 * off followed by a cancel. The viewer tests check the marker and the navigation intent for
 * Baidu's web route, Amap or the Baidu Map app. Amap gets a shifted destination, while the Baidu
 * routes convert the origin instead.
 */
package com.bribeto.logistics.module.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceRegistry;
import com.bribeto.logistics.JobTest;
import com.bribeto.logistics.MyApplication;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.ChooseMapAddressBean;
import com.bribeto.logistics.utils.CommUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** Picking a place on the map and showing one with navigation. */
public class MapTest extends JobTest {

    @Before
    public void device() {
        PlaceRegistry.clear();
        shadowOf(MyApplication.instance).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        gps(true);
        gpsFix(30.2, 120.2).setCity("杭州市");
    }

    private static void gps(boolean on) {
        shadowOf((LocationManager) MyApplication.instance.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /**
     * Places are named name1 to nameN, each 0.0001° further north; for example, 12 from 30.2 span
     * latitudes 30.2001 to 30.2012, so name1 lies nearest.
     */
    private static void register(String name, LatLng at, int count) {
        for (int i = 1; i <= count; i++) {
            PlaceRegistry.register(name + i, "路" + i + "号", new LatLng(at.latitude + i * 0.0001, at.longitude), "浙江省", "杭州市", "西湖区");
        }
    }

    @Test
    public void pickAPlaceAroundMeAfterADragAndASearch() {
        register("南门仓库", new LatLng(30.2, 120.2), 12);
        ChooseMapAddressActivity picker = start(ChooseMapAddressActivity.class, new Intent());
        RecyclerView list = picker.findViewById(R.id.rv_address_list);
        // Twelve places exist, but the first page lists ten.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("南门仓库1", text(row(list, 0, R.id.tv_poi_name)));
        // 南门仓库1 lies 0.0001° of latitude north of the fix, about 111,200 m per degree × 0.0001 ≈
        // 11.12 m.
        assertEquals("11.12米 | 路1号", text(row(list, 0, R.id.tv_address_detail)));
        assertTrue(((android.widget.Checkable) row(list, 0, R.id.cb_address_checked)).isChecked());
        // The saved latitude starts with 30.19, not the fix's 30.2.
        assertTrue(CommUtil.getInstance().getLocation()[0].startsWith("30.19"));

        // drag the map 3000 px: the places there are listed, and "more" brings their next page
        MapView map = picker.findViewById(R.id.mapView);
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 3100, 0));
        // The places at the new centre are registered while the finger is still down, so they
        // exist when the drag ends.
        register("北站货场", map.getMap().getMapStatus().target, 12);
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 3100, 0));
        waitFor(() -> list.getAdapter().getItemCount() == 10 && text(row(list, 0, R.id.tv_poi_name)).startsWith("北站"));
        ((SmartRefreshLayout) picker.findViewById(R.id.srl)).autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 12; i++) names.add(text(row(list, i, R.id.tv_poi_name)));
        // Twelve distinct names show that the second page repeated no row of the first.
        assertEquals(12, names.size());
        assertTrue(names.contains("北站货场12"));

        TextView search = picker.findViewById(R.id.etv_search);
        search.setText("南门仓库1");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "南门仓库1" matches 南门仓库1, 10, 11 and 12: four places.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Row 2 is 南门仓库11 at 30.2 + 11 × 0.0001 = 30.2011; tapping it moves the map centre there.
        click(row(list, 2));
        BaiduMap baiduMap = map.getMap();
        assertEquals(30.2011, baiduMap.getMapStatus().target.latitude, 1e-6);

        click(picker.findViewById(R.id.btn_confirm));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ChooseMapAddressBean place = picked(picker);
        assertEquals("南门仓库11", place.getName());
        assertEquals(30.2011, place.getLatitude(), 1e-6);
    }

    @Test
    public void gpsOffAsksForTheSettingsAndCancelReturnsNothing() {
        gps(false);
        ActivityController<ChooseMapAddressActivity> controller = Robolectric.buildActivity(ChooseMapAddressActivity.class).setup();
        ChooseMapAddressActivity picker = controller.get();
        // With GPS off, a confirm dialog asks for location; confirming opens the settings for
        // request code 66.
        assertTrue(message().startsWith("我们需要获取您的GPS位置信息"));
        confirm();
        assertEquals(66, shadowOf(picker).getNextStartedActivityForResult().requestCode);

        // back from the settings with GPS on: relocate finds me
        gps(true);
        register("南门仓库", new LatLng(30.2, 120.2), 1);
        controller.pause().resume();
        assertFalse(((MapView) picker.findViewById(R.id.mapView)).isPaused());
        click(picker.findViewById(R.id.btn_locate));
        RecyclerView list = picker.findViewById(R.id.rv_address_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        click(picker.findViewById(R.id.btn_cancel));
        assertTrue(picker.isFinishing());
        // Cancel finishes with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    private static Intent place() {
        return new Intent().putExtra("latitude", 30.25).putExtra("longitude", 120.15)
                .putExtra("name", "西湖仓库").putExtra("address", "西湖区1号");
    }

    @Test
    public void showAPlaceAndNavigateOnTheWeb() {
        // Stored as "latitude,longitude" text; it becomes the route origin.
        CommUtil.getInstance().saveLocation("30.2,120.2");
        ActivityController<ShowMapAddressActivity> controller = Robolectric.buildActivity(ShowMapAddressActivity.class, place()).setup();
        ShowMapAddressActivity show = controller.get();
        assertEquals("西湖仓库", text(show.findViewById(R.id.tv_address_name)));
        BaiduMap map = ((MapView) show.findViewById(R.id.mapView)).getMap();
        assertEquals(1, map.getMarkers().size());
        assertEquals(30.25, map.getMapStatus().target.latitude, 1e-9);
        // The own-location data arrives later, so the looper runs until the map has it.
        waitFor(() -> map.getLocationData() != null);

        // no map app: Baidu's web route, from me (Baidu coordinates) to the place
        click(show.findViewById(R.id.iv_nav));
        String route = Uri.decode(shadowOf(show).getNextStartedActivity().getData().toString());
        // The saved origin 30.2,120.2 appears as 30.20581,120.20652, while the destination
        // 30.25,120.15 passes unchanged.
        assertTrue(route, route.contains("origin=latlng:30.20581") && route.contains(",120.20652") && route.contains("|name:我的位置&"));
        assertTrue(route, route.contains("destination=latlng:30.25,120.15|name:西湖仓库&"));

        // the location client stops with the screen
        controller.pause().stop().destroy();
        // Five seconds of looper time with nothing left scheduled is what shows that the client
        // stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void navigationAppsGetThePlaceInTheirCoordinates() {
        CommUtil.getInstance().saveLocation("30.2,120.2");
        android.content.pm.PackageInfo amap = new android.content.pm.PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // An installed package with Amap's name makes navigation go to Amap.
        shadowOf(MyApplication.instance.getPackageManager()).installPackage(amap);
        ShowMapAddressActivity show = start(ShowMapAddressActivity.class, place());
        click(show.findViewById(R.id.iv_nav));
        Intent intent = shadowOf(show).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", intent.getPackage());
        Uri uri = intent.getData();
        // Amap gets the saved origin unchanged, but the destination 30.25,120.15 becomes about
        // 30.243878,120.143526.
        assertEquals("30.2", uri.getQueryParameter("slat"));
        assertEquals(30.243878, Double.parseDouble(uri.getQueryParameter("dlat")), 1e-5);
        assertEquals(120.143526, Double.parseDouble(uri.getQueryParameter("dlon")), 1e-5);

        shadowOf(MyApplication.instance.getPackageManager()).deletePackage("com.autonavi.minimap");
        android.content.pm.PackageInfo baidu = new android.content.pm.PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // With Amap removed and Baidu Map installed, the intent targets Baidu Map with the same
        // route text as the web link.
        shadowOf(MyApplication.instance.getPackageManager()).installPackage(baidu);
        click(show.findViewById(R.id.iv_nav));
        intent = shadowOf(show).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", intent.getPackage());
        String route = Uri.decode(intent.getData().toString());
        assertTrue(route, route.contains("origin=latlng:30.20581") && route.contains("name:我的位置&destination=latlng:30.25,120.15|name:西湖仓库&"));
    }
}
