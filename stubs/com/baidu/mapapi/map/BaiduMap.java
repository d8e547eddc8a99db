// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map), which no registry here serves.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The state of a MapView that draws nothing: centre and zoom, the "my location" layer, the
 * markers, and the listener told of every move (moves made by code, and drags on the MapView).
 */
public class BaiduMap {
    private MapStatus status = new MapStatus(new LatLng(0, 0), 12);
    private OnMapStatusChangeListener statusListener;
    private MyLocationData locationData;
    private final List<MarkerOptions> markers = new ArrayList<>();

    BaiduMap() {
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        animateMapStatus(update, 0);
    }

    /** Moves at once (there is nothing to animate), telling the listener it was not a gesture. */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status, OnMapStatusChangeListener.REASON_API_ANIMATION);
        }
        status = new MapStatus(update.target, update.zoom);
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    public void addOverlay(MarkerOptions options) {
        markers.add(options);
    }

    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public void clear() {
        markers.clear();
    }

    void startDrag() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status, OnMapStatusChangeListener.REASON_GESTURE);
        }
    }

    /** A finger moved by (dx, dy) pixels drags the map with it, so the centre moves the other way. */
    void dragBy(float dx, float dy) {
        // a 256-pixel world at zoom 0, twice as wide at each level up
        double degreesPerPixel = 360 / (256 * Math.pow(2, status.zoom));
        LatLng centre = status.target;
        status = new MapStatus(new LatLng(
                centre.latitude + dy * degreesPerPixel * Math.cos(Math.toRadians(centre.latitude)),
                centre.longitude - dx * degreesPerPixel), status.zoom);
        if (statusListener != null) {
            statusListener.onMapStatusChange(status);
        }
    }

    void finishDrag() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(status);
        }
    }
}
