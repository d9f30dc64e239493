package com.netease.nimlib.sdk.auth;

// Stand-in for the NetEase IM SDK's auth service.
public interface AuthService {
    int getKickedClientType();
}
