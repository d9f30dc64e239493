/*
 * Shows a user's photos: the userid extra is posted to the photos path, and each string in the
 * reply's "list" becomes a 200 by 200 ImageView in a three-column grid, loaded by ImageLoader.
 */
package com.quaviro.quliao.ui.user.view.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.meihu.Api;
import com.meihu.Session;
import com.netease.nim.avchatkit.common.activity.UI;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaviro.quliao.ui.login.presenter.LoginPresenter;
import com.quaviro.quliao.wdiget.FormLayout;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A user's photos from the server, three to a row.
 */
public class PhotoGridActivity extends UI {

    public static void startPhotoGridActivity(Context context, String userid) {
        context.startActivity(new Intent(context, PhotoGridActivity.class).putExtra("userid", userid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FormLayout form = new FormLayout(this);
        GridLayout grid = new GridLayout(this);
        grid.setColumnCount(3);
        // The grid is added before the call so the photos fill it when the reply arrives, and the
        // empty-list text goes below it.
        form.addView(grid);
        FormLayout.call(this, Api.PHOTOS, LoginPresenter.params("userid", getIntent().getStringExtra("userid")), result -> {
            JSONArray photos = new JSONObject(result).getJSONArray("list");
            for (int n = 0; n < photos.length(); n++) {
                ImageView photo = new ImageView(this);
                // Width and height are 200 pixels each; views added in order fill rows of three,
                // so seven photos make rows of 3, 3 and 1.
                grid.addView(photo, 200, 200);
                // imageUrl prefixes a relative path with the stored host and leaves an http URL
                // unchanged.
                ImageLoader.getInstance().displayImage(Session.get().imageUrl(photos.getString(n)), photo);
            }
            if (photos.length() == 0) {
                form.text("还没有照片");
            }
        });
    }
}
