/*
 * Mutable holder for one map search result, filled by setters and read by getters; it is
 * Serializable and has only String, double and boolean fields, so it can be passed whole between
 * screens.
 */
package com.bribeto.logistics.entity;

import java.io.Serializable;

/**
 * A place found on the map; checked marks the one picked.
 */
public class ChooseMapAddressBean implements Serializable {
    private String name;
    private String address;
    /**
     * distance is kept as ready-made text, not a number, so it cannot be sorted or compared
     * numerically as it is.
     */
    private String distance;
    /**
     * Coordinates are primitive doubles, so an unset point reads as 0.0, 0.0 rather than null.
     */
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String area;
    /**
     * checked is plain per-object state; setting it here does not clear the other results, so the
     * caller has to keep at most one checked.
     */
    private boolean checked;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
