package com.meihu;

/**
 * Session values: the last location and helpers for stored user values.
 */
public class Session {
    private static final Session INSTANCE = new Session();

    // Cleared before the customer-service chat opens.
    public boolean b;

    private double latitude;
    private double longitude;

    public static Session get() {
        return INSTANCE;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCity(String city) {
        SpUtil.put("city", city);
    }

    public void setAddress(String address) {
        SpUtil.put("address", address);
    }

    // A path from the server becomes a full URL on the stored host; an absolute URL stays.
    public String imageUrl(String path) {
        if (path == null || path.startsWith("http")) {
            return path;
        }
        return SpUtil.get("host", Api.HOST) + path;
    }

    public String getMoney() {
        return SpUtil.get("money");
    }
}
