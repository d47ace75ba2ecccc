package com.umeng.socialize.bean;

/** Stand-in for Umeng share (com.umeng.socialize), which Maven Central does not serve: the platforms this app uses. */
public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE
}
