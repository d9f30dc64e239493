package com.netease.nim.uikit.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

// Stand-in for the NetEase UI kit's dialog helper.
public class EasyAlertDialogHelper {
    public static void showOneButtonDiolag(Context context, CharSequence title, CharSequence message,
                                           CharSequence button, boolean cancelable,
                                           final View.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(button, (dialog, which) -> {
                    if (listener != null) {
                        // The listener gets null here, where the UI kit's own dialog passes the
                        // tapped button view.
                        listener.onClick(null);
                    }
                })
                .show();
    }
}
