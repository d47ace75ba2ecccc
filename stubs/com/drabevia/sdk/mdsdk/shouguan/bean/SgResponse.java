package com.drabevia.sdk.mdsdk.shouguan.bean;

import java.util.List;

/**
 * Stand-in for the offer-wall SDK's shouguan.bean.SgResponse (com.drabevia.sdk.mdsdk), which is not in the tree:
 * the task server's answer, read with Gson.
 */
public class SgResponse {
    private List<ShouGuanAdBean> data;

    public List<ShouGuanAdBean> getData() {
        return data;
    }
}
