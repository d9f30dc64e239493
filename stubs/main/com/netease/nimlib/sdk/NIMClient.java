package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;

/**
 * Stand-in for the NetEase IM SDK: there is no IM server, so no kick is ever known (client type 0).
 */
public class NIMClient {
    private static final AuthService AUTH = () -> 0;

    public static <T> T getService(Class<T> service) {
        return service.cast(AUTH);
    }
}
