package com.quaviro.quliao;

import android.app.Application;

import com.meihu.SpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application named in the manifest. It holds the channel values and readies the stored
 * settings and the image loader before any screen starts.
 */
public class BApplication extends Application {
    // Sent with the privacy-policy link.
    public static String channelId = "official";
    // "huawei" and "rongyao" builds behave differently on the login screen.
    public static String channelName = "official";
    // In the agreement URLs.
    public static String appCode = "quliao";

    @Override
    public void onCreate() {
        super.onCreate();
        SpUtil.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
