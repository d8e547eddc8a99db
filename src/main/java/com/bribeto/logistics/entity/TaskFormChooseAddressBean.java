/*
 * Carries a map pick for a task form field: a place name, its street address and its coordinates.
 * Every field has a getter and a setter, so a picker can fill it one value at a time.
 */
package com.bribeto.logistics.entity;

/**
 * An address picked on the map for a task form field.
 */
public class TaskFormChooseAddressBean {
    private String name;
    private String address;
    /**
     * Both coordinates read 0.0 until they are set, and 0.0 is also a valid point, so it cannot
     * mark an unset pick.
     */
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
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
