package com.meihu;

/**
 * Session values: the last location and helpers for stored user values.
 */
public class eh {
    private static final eh INSTANCE = new eh();

    // Cleared before the customer-service chat opens.
    public boolean b;

    private double latitude;
    private double longitude;

    public static eh a() {
        return INSTANCE;
    }

    public void a(double latitude) {
        this.latitude = latitude;
    }

    public void b(double longitude) {
        this.longitude = longitude;
    }

    public void i(String city) {
        SpUtil.put("city", city);
    }

    public void j(String address) {
        SpUtil.put("address", address);
    }

    // A path from the server becomes a full URL on the stored host; an absolute URL stays.
    public String m(String path) {
        if (path == null || path.startsWith("http")) {
            return path;
        }
        return SpUtil.get("host", Api.HOST) + path;
    }

    public String g() {
        return SpUtil.get("money");
    }
}
