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
    // Channel id, sent with the privacy-policy link.
    public static String b = "official";
    // Channel name; "huawei" and "rongyao" builds behave differently on the login screen.
    public static String c_3 = "official";
    // App code in the agreement URLs.
    public static String e = "quliao";

    @Override
    public void onCreate() {
        super.onCreate();
        SpUtil.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
