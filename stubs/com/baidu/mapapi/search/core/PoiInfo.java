// Stand-in for the Baidu map SDK's PoiInfo (com.baidu.mapapi.search.core), which no registry here serves.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** A named place with its address, point and region. */
public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;
    public String province;
    public String city;
    public String district;
}
