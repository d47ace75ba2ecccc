package com.hh.beikemm.listener;

public interface OnRewardVideoListener {

    /**
     * Called when the reward video finishes playing.
     */
    void onVideoComplete();

    /**
     * Called with the ad platform's name and the join id the loader was given.
     */
    void onAdClose(String platform, String joinId);
}
