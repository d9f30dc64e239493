/*
 * Checks every asked permission against this process and, when all are held, calls the listener at
 * once without opening any screen. Otherwise it puts the activity, listener, permission list and
 * tip in static fields and starts PermissionActivity, which reads the list and later calls
 * onResult. onResult reads those same fields, so it works only after request has taken that second
 * path. One pending request fits in the fields, and a second request made before the answer
 * replaces the first.
 */
package com.quaviro.quliao.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

/**
 * Asks for permissions. When all are held the listener hears at once; otherwise PermissionActivity
 * asks and hands the answer back through onResult.
 */
public class PermissionHelper {
    // The dialog shown after a denial: title, text, cancel and the settings button. The name of
    // the permissions is not shown.
    public static class Tip {
        final String title;
        final String content;
        final String cancel;
        final String settings;

        public Tip(String name, String title, String content, String cancel, String settings) {
            this.title = title;
            this.content = content;
            this.cancel = cancel;
            this.settings = settings;
        }
    }

    /**
     * Package-private so that PermissionActivity can pass this exact list to requestPermissions.
     */
    static String[] permissions;
    private static Activity activity;
    private static PermissionListener listener;
    private static boolean showTip;
    private static Tip tip;

    public static void request(Activity activity, PermissionListener listener,
                               String[] permissions, boolean showTip, Tip tip) {
        // The loop folds every check in with &=, so a single missing permission is enough to ask;
        // an empty array leaves held true, and the listener is told granted right away.
        boolean held = true;
        for (String permission : permissions) {
            held &= activity.checkPermission(permission, Process.myPid(), Process.myUid())
                    == PackageManager.PERMISSION_GRANTED;
        }
        if (held) {
            listener.permissionGranted(permissions);
            return;
        }
        // These fields are set only on the asking path, because only onResult reads them.
        PermissionHelper.activity = activity;
        PermissionHelper.listener = listener;
        PermissionHelper.permissions = permissions;
        PermissionHelper.showTip = showTip;
        PermissionHelper.tip = tip;
        activity.startActivity(new Intent(activity, PermissionActivity.class));
    }

    static void onResult(int[] grantResults) {
        // The result counts as granted only when there is one answer per permission and each
        // answer is a grant; for example, two asked and one answer given fails the length check.
        // An empty answer array from an interrupted request therefore counts as denied.
        boolean granted = grantResults.length == permissions.length;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.permissionGranted(permissions);
            return;
        }
        // The listener hears of the denial before any tip appears.
        listener.permissionDenied(permissions);
        // The tip shows only when the caller asked for it and the asking activity is not
        // finishing, because a finishing activity cannot host a dialog.
        if (showTip && !activity.isFinishing()) {
            // The button's lambda keeps this local copy, so it still opens settings from the right
            // activity if a later request replaces the static field.
            final Activity from = activity;
            new AlertDialog.Builder(from)
                    .setTitle(tip.title)
                    .setMessage(tip.content)
                    .setNegativeButton(tip.cancel, null)
                    .setPositiveButton(tip.settings, (dialog, which) -> from.startActivity(
                            new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", from.getPackageName(), null))))
                    .show();
        }
    }
}
