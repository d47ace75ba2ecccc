package com.alibaba.baichuan.trade.biz.login;

/**
 * Stand-in for Alibaba Baichuan (com.alibaba.baichuan), which Maven Central does not serve: the sign-in callbacks
 * this app implements.
 */
public interface AlibcLoginCallback {
    void onSuccess(int loginResult, String openId, String userNick);

    void onFailure(int code, String msg);
}
