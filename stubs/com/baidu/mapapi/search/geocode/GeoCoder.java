// Stand-in for the Baidu map SDK's GeoCoder (com.baidu.mapapi.search.geocode), which no registry here serves.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceRegistry;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Point-to-address search over the places in PlaceRegistry: the address is the nearest place's,
 * and the list holds the places within the radius, nearest first, ten a page. The answer comes
 * later on the main thread, as from a server.
 */
public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        List<PoiInfo> places = option.location == null ? new ArrayList<>() : PlaceRegistry.all();
        places.sort(Comparator.comparingDouble(p -> DistanceUtil.getDistance(option.location, p.location)));
        PoiInfo nearest = places.isEmpty() ? null : places.get(0);
        places.removeIf(p -> DistanceUtil.getDistance(option.location, p.location) > option.radius);
        places = places.subList(Math.min(places.size(), option.pageNum * option.pageSize),
                Math.min(places.size(), (option.pageNum + 1) * option.pageSize));
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(nearest, places);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
