package com.drabevia.sdk.mdsdk.shouguan.bean;

import java.util.List;

/**
 * Stand-in for the offer-wall SDK's shouguan.bean.ShouGuanAdBean (com.drabevia.sdk.mdsdk), which is not in the tree:
 * one TMS task of the task server's answer (read with Gson), with the getters the SDK files call.
 */
public class ShouGuanAdBean {
    private String mIconUrl;
    private String mMainTitle;
    private String mSubTitle;
    private String mPkgName;
    private String mDownloadUrl;
    private String mUniqueKey;
    private String id;
    private String from;
    private String order_id;
    private String price;
    private String uprice;
    private String exchange;
    private String size;
    private String usign_price_total;
    private String uprice_all;
    private String price_all_exdw;
    private String sign_price_total_exdw;
    private int task_type;
    private List<String> activityList;
    private int io;
    private long io_report_delay;

    public String getMIconUrl() {
        return mIconUrl;
    }

    public String getMMainTitle() {
        return mMainTitle;
    }

    public String getMSubTitle() {
        return mSubTitle;
    }

    public String getMPkgName() {
        return mPkgName;
    }

    public String getMDownloadUrl() {
        return mDownloadUrl;
    }

    public String getmUniqueKey() {
        return mUniqueKey;
    }

    public String getId() {
        return id;
    }

    public String getFrom() {
        return from;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPrice() {
        return price;
    }

    public String getUprice() {
        return uprice;
    }

    public String getExchange() {
        return exchange;
    }

    public String getSize() {
        return size;
    }

    public String getUsign_price_total() {
        return usign_price_total;
    }

    public String getUprice_all() {
        return uprice_all;
    }

    public String getPrice_all_exdw() {
        return price_all_exdw;
    }

    public String getSign_price_total_exdw() {
        return sign_price_total_exdw;
    }

    public int getTask_type() {
        return task_type;
    }

    public List<String> getActivityList() {
        return activityList;
    }

    public int getIo() {
        return io;
    }

    public long getIo_report_delay() {
        return io_report_delay;
    }
}
