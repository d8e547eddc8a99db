// Part of the Baidu search stand-in (com.baidu.mapapi.search), which no registry here serves: no
// place data ships with it, so GeoCoder and SuggestionSearch answer only from the places registered here.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PlaceRegistry {
    private static final List<PoiInfo> PLACES = new ArrayList<>();

    private PlaceRegistry() {
    }

    public static synchronized void register(String name, String address, LatLng location,
                                             String province, String city, String district) {
        PoiInfo place = new PoiInfo();
        place.name = name;
        place.address = address;
        place.location = location;
        place.province = province;
        place.city = city;
        place.district = district;
        PLACES.add(place);
    }

    public static synchronized void clear() {
        PLACES.clear();
    }

    /** A copy of the registered places, in the order they were registered. */
    public static synchronized List<PoiInfo> all() {
        return new ArrayList<>(PLACES);
    }
}
