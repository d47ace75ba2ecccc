package com.hh.beikemm.listener;

public interface OnRewardVideoListener {

    /**
     * Called when the reward video finishes playing.
     */
    void onVideoComplete();

    /**
     * Both values arrive as strings, in name-then-currency order.
     */
    void onAdClose(String currencyName, String currency);
}
