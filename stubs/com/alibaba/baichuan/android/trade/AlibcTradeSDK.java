package com.alibaba.baichuan.android.trade;

/**
 * Stand-in for Alibaba Baichuan (com.alibaba.baichuan), which Maven Central does not serve: only the members this
 * app calls. Trade services are not rebuilt, so there is nothing to free.
 */
public final class AlibcTradeSDK {
    private AlibcTradeSDK() {
    }

    public static void destory() {
    }
}
