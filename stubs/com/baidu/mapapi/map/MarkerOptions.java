// Stand-in for the Baidu map SDK's MarkerOptions (com.baidu.mapapi.map), which no registry here serves.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A marker to put on the map at a point. */
public class MarkerOptions {
    /** The stand-in map draws no marker, so the point is not kept. */
    public MarkerOptions position(LatLng position) {
        return this;
    }

    /** The stand-in map draws no marker image. */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
