package com.amap.api.location;

/**
 * Stand-in for AMap's location options: the mode picks Android's provider, the interval is the
 * update interval.
 */
public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    long interval = 2000;

    public void setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    // Android's providers always hand over their newest fix, so there is nothing to set.
    public void setOnceLocationLatest(boolean latest) {
    }
}
