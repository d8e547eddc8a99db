/*
 * Mutable holder for one contact address, set through setters and read through getters; it is
 * Serializable so it can sit inside the Serializable ChooseConcatSingleDetailBean.
 */
package com.bribeto.logistics.entity;

import java.io.Serializable;

/**
 * An address of a contact: its name, region, street address and map point.
 */
public class ConcatDetailAddressJsonBean implements Serializable {
    private String name;
    private String district;
    private String address;
    /**
     * Coordinates are primitive doubles, so an address without a map point reads as 0.0, 0.0, not
     * null.
     */
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
