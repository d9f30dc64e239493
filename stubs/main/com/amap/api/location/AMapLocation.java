package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's location: Android's fix with the geocoder's city, district and street.
 * Error code 0 is a fix; any other code means none could be had.
 */
public class AMapLocation extends Location {
    int errorCode;
    String city;
    String district;
    String street;

    AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
