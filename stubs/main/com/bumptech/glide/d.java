package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Stand-in for Glide under the name the app calls: d.c(context).b(url).a(imageView) hands the
 * image to Universal Image Loader.
 */
public class d {
    private final String url;

    private d(String url) {
        this.url = url;
    }

    public static d c(Context context) {
        return new d(null);
    }

    public d b(String url) {
        return new d(url);
    }

    public void a(ImageView view) {
        ImageLoader.getInstance().displayImage(url, view);
    }
}
