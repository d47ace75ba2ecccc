package com.hh.beikemm.mvp.model.bean;

public class ServiceWechat {

    /**
     * "wechat": "string",
     * "parent_wechat": "string"
     */

    public String wechat;
    /**
     * Two contact strings: the user's own and the parent one.
     */
    public String parent_wechat;
}
