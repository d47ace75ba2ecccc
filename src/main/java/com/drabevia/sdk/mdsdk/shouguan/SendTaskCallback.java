/*
 * Turns the server's user-task response into ad entries and hands them to the presenter's
 * listeners. Gson parses a successful response into SgResponse; its data becomes the presenter's
 * beanList, and each bean is copied into an AdData added to adList. Beans of task type 103 whose
 * unique key matches a known ad entity are also reported as displayed. Every failure path tells
 * both listeners, where set, that no ads are available.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.drabevia.sdk.mdsdk.CommonCallBack;
import com.drabevia.sdk.mdsdk.common.AdData;
import com.drabevia.sdk.mdsdk.shouguan.bean.SgResponse;
import com.drabevia.sdk.mdsdk.shouguan.bean.ShouGuanAdBean;
import com.drabevia.sdk.mdsdk.util.Logger;
import com.tmsdk.module.ad.StyleAdEntity;

class SendTaskCallback implements CommonCallBack {
    final SgCpaPresenter presenter;

    SendTaskCallback(SgCpaPresenter presenter) {
        this.presenter = presenter;
    }

    public void onSuccess(String responseInfo) {
        Logger.e("SgCpaPresenter", "sendUserTask onSuccess response:" + responseInfo);

        // An empty, unreadable or data-less response reports an empty result to both listeners.
        if (TextUtils.isEmpty(responseInfo)) {
            onFailure(responseInfo);
            return;
        }
        Gson gson = new Gson();


        SgResponse bean;
        try {
            bean = gson.fromJson(responseInfo, SgResponse.class);
        } catch (Exception e) {
            onFailure(responseInfo);
            return;
        }
        // A response that parses but has no data, or whose JSON is the literal null, is treated
        // like a failure.
        if (bean == null || bean.getData() == null) {
            onFailure(responseInfo);
            return;
        }

        Logger.e("SgCpaPresenter", "sendUserTask response:" + responseInfo);

        // adList is cleared and refilled in place, so both listeners
        // receive the same list instance.
        this.presenter.beanList = bean.getData();
        this.presenter.adList.clear();

        for (ShouGuanAdBean adBean : this.presenter.beanList) {
            AdData ad = new AdData();
            ad.setLogo(adBean.getMIconUrl());
            ad.setType("4");
            ad.setDescription(adBean.getMMainTitle());
            ad.setPackage_name(adBean.getMPkgName());
            ad.setDownload_link(adBean.getMDownloadUrl());
            ad.setName(adBean.getMSubTitle());
            ad.setUprice(adBean.getUprice());
            ad.setPrice(adBean.getPrice());
            ad.setExchange(adBean.getExchange());
            // Numeric values are turned into strings by concatenating an empty string, so AdData
            // stores their decimal text.
            ad.setSize(adBean.getSize() + "");
            ad.setUsign_price_total(adBean.getUsign_price_total());
            ad.setUprice_all(adBean.getUprice_all());
            ad.setPrice_all_exdw(adBean.getPrice_all_exdw() + "");
            ad.setSign_price_total_exdw(adBean.getSign_price_total_exdw() + "");
            ad.setmUniqueKey(adBean.getmUniqueKey() + "");
            ad.setTask_type(adBean.getTask_type());
            ad.setId(adBean.getId());
            ad.setFrom(adBean.getFrom());
            this.presenter.adList.add(ad);
            // orderId is overwritten by each matching 103 bean, so after the loop it holds the
            // last match's order id. A bean with no matching entity is still listed but is not
            // reported as displayed.
            StyleAdEntity entity = this.presenter.findAdEntity(adBean.getmUniqueKey());
            if (entity != null && adBean.getTask_type() == 103) {
                this.presenter.orderId = adBean.getOrder_id();
                this.presenter.adManager.onAdDisplay(entity);
                this.presenter.reportEvent("onAdDisplay", entity, adBean.getTask_type(), "");
                Logger.d("SgCpaPresenter", "下载任务展示mAdManager.onAdDisplay");
            }
        }

        if (this.presenter.listener != null) {
            this.presenter.listener.onLoadAdSuccess(this.presenter.adList);
        }
        if (this.presenter.cpaListener != null) {
            this.presenter.cpaListener.onLoadAdSuccess(this.presenter.adList);
        }
    }

    /**
     * Both failure forms notify the listeners in the same way; the message goes only to the log.
     */
    public void onFailure(String message) {
        Logger.e("SgCpaPresenter", "onFailure response:" + message);
        if (this.presenter.listener != null) {
            this.presenter.listener.onAdEmpty();
        }
        if (this.presenter.cpaListener != null) {
            this.presenter.cpaListener.onAdEmpty();
        }
    }

    public void onFailure() {
        Logger.e("SgCpaPresenter", "onFailure ");
        if (this.presenter.listener != null) {
            this.presenter.listener.onAdEmpty();
        }
        if (this.presenter.cpaListener != null) {
            this.presenter.cpaListener.onAdEmpty();
        }
    }
}
