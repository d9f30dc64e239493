package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for UMeng's third-party sign-in. No platform can be reached, so every sign-in succeeds
 * at once with this device's profile: its id (under "id" for SINA, "openid" otherwise), its model
 * as the name, and "男" as the gender.
 */
public class UMShareAPI {
    // UMeng's action code for a profile fetch.
    private static final int ACTION_GET_PROFILE = 2;

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Map<String, String> profile = new HashMap<>();
        profile.put(platform == SHARE_MEDIA.SINA ? "id" : "openid", (id != null ? id : Build.FINGERPRINT.hashCode()) + "");
        profile.put("name", Build.MODEL);
        profile.put("gender", "男");
        listener.onComplete(platform, ACTION_GET_PROFILE, profile);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
