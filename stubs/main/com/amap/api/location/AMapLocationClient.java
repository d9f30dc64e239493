package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in for AMap's location client: hands on to Android's LocationManager and Geocoder.
 */
public class AMapLocationClient {
    // AMap's codes for a missing permission and for no usable provider.
    private static final int ERROR_PERMISSION = 12;
    private static final int ERROR_NO_PROVIDER = 13;

    private Geocoder geocoder;
    private final LocationManager manager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final LocationListener systemListener = location -> {
        AMapLocation fix = new AMapLocation(location);
        try {
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                fix.city = addresses.get(0).getLocality();
                fix.district = addresses.get(0).getSubLocality();
                fix.street = addresses.get(0).getThoroughfare();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        deliver(fix);
    };

    public AMapLocationClient(Context context) {
        this.geocoder = new Geocoder(context);
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        // Device_Sensors and Hight_Accuracy both use GPS alone here, while AMap's Hight_Accuracy
        // mode combines GPS with network positioning and returns the better fix.
        String provider = option.mode == AMapLocationClientOption.AMapLocationMode.Battery_Saving
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        if (!manager.isProviderEnabled(provider)) {
            fail(ERROR_NO_PROVIDER);
            return;
        }
        try {
            manager.requestLocationUpdates(provider, option.interval, 0, systemListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            fail(ERROR_PERMISSION);
        }
    }

    public void onDestroy() {
        manager.removeUpdates(systemListener);
    }

    private void fail(int code) {
        AMapLocation none = new AMapLocation(new Location("none"));
        none.errorCode = code;
        deliver(none);
    }

    private void deliver(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
