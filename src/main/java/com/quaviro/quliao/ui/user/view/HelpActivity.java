/*
 * Shows a web page full screen: start passes a title and a URL as extras, and onCreate sets the
 * title and loads the URL into a WebView built in code that is the whole content view.
 */
package com.quaviro.quliao.ui.user.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.netease.nim.avchatkit.common.activity.UI;

/**
 * Shows a page of the server, such as the user agreement, under its title.
 */
public class HelpActivity extends UI {

    public static void start(Context context, String title, String url) {
        context.startActivity(new Intent(context, HelpActivity.class).putExtra("title", title).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
