package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Stand-in for Glide: Glide.with(context).load(url).into(imageView) hands the image to Universal
 * Image Loader.
 */
public class Glide {
    private final String url;

    private Glide(String url) {
        this.url = url;
    }

    /**
     * The context is ignored here, whereas Glide ties each load to that context's lifecycle.
     */
    public static Glide with(Context context) {
        return new Glide(null);
    }

    public Glide load(String url) {
        return new Glide(url);
    }

    public void into(ImageView view) {
        ImageLoader.getInstance().displayImage(url, view);
    }
}
