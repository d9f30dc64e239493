package com.quaviro.quliao.utils.permission;

import androidx.annotation.NonNull;

// The answer to a permission request made through b.
public interface a {
    void permissionGranted(@NonNull String[] permissions);

    void permissionDenied(@NonNull String[] permissions);
}
