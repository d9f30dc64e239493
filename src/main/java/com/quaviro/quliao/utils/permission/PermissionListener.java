package com.quaviro.quliao.utils.permission;

import androidx.annotation.NonNull;

// The answer to a permission request made through PermissionHelper.
public interface PermissionListener {
    void permissionGranted(@NonNull String[] permissions);

    void permissionDenied(@NonNull String[] permissions);
}
