package com.quaviro.quliao.utils.permission;

import android.app.Activity;
import android.os.Bundle;

/**
 * A see-through screen that asks for b's permissions and hands the answer back to b.
 */
public class PermissionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(b.permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        finish();
        b.c(grantResults);
    }
}
