// Stand-in for the Baidu map SDK's ReverseGeoCodeOption (com.baidu.mapapi.search.geocode), which no registry here serves.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/** A point-to-address request: the point, and how far around it places are listed. */
public class ReverseGeoCodeOption {
    LatLng location;
    int radius = 1000;
    int pageNum;
    final int pageSize = 10;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    /** The stand-in has one answer format only. */
    public ReverseGeoCodeOption newVersion(int version) {
        return this;
    }

    /** Which page of the places around the point, from 0. */
    public ReverseGeoCodeOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    /** In metres. */
    public ReverseGeoCodeOption radius(int radius) {
        this.radius = radius;
        return this;
    }
}
