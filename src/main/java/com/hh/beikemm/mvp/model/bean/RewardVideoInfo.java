/*
 * Data holder for a reward video slot: channel and position codes, name, join id, remaining time.
 */
package com.hh.beikemm.mvp.model.bean;

public class RewardVideoInfo {

    public String channel_code;
    public String video_position_code;
    public String video_name;
    public String video_join_id;
    public long remain_time;

}
