package com.hh.beikemm.mvp.model.bean;

public class RewardInfo {

    /**
     * video_name : string
     * commission_virtual : string
     */

    public String video_name;
    /**
     * Kept as a string, not a number, so callers must parse it before doing arithmetic.
     */
    public String commission_virtual;
}
