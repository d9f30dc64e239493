package com.umeng.socialize.bean;

// Stand-in for UMeng's platforms.
public enum SHARE_MEDIA {
    QQ, SINA, WEIXIN
}
