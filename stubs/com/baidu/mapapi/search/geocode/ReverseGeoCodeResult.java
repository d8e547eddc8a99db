// Stand-in for the Baidu map SDK's ReverseGeoCodeResult (com.baidu.mapapi.search.geocode), which no registry here serves.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/** The address at a point and the places around it, nearest first. */
public class ReverseGeoCodeResult extends SearchResult {
    private final String address;
    private final AddressComponent addressDetail = new AddressComponent();
    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(PoiInfo nearest, List<PoiInfo> poiList) {
        if (nearest == null) {
            setError(ERRORNO.RESULT_NOT_FOUND);
            address = null;
        } else {
            address = nearest.address;
            addressDetail.province = nearest.province;
            addressDetail.city = nearest.city;
            addressDetail.district = nearest.district;
        }
        this.poiList = poiList;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
    }
}
