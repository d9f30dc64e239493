package com.quaviro.quliao.utils.permission;

import android.app.Activity;
import android.os.Bundle;

/**
 * A see-through screen that asks for PermissionHelper's permissions and hands the answer back.
 */
public class PermissionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(PermissionHelper.permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        finish();
        PermissionHelper.onResult(grantResults);
    }
}
