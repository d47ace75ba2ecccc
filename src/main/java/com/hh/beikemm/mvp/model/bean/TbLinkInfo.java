/*
 * Holds three link strings, a full click URL, a short click URL and a QR code URL, in private
 * fields exposed through plain getters and setters. Nothing is validated or derived, so each value
 * stays null until a setter or a parser fills it.
 */
package com.hh.beikemm.mvp.model.bean;

/**
 * 短连接、码、长连接
 */
public class TbLinkInfo {

    /**
     * click_url : string
     * short_click_url : string
     * wx_qrcode_url : string
     */

    private String click_url;
    private String short_click_url;
    private String wx_qrcode_url;

    public String getWx_qrcode_url() {
        return wx_qrcode_url;
    }

    public void setWx_qrcode_url(String wx_qrcode_url) {
        this.wx_qrcode_url = wx_qrcode_url;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public String getShort_click_url() {
        return short_click_url;
    }

    public void setShort_click_url(String short_click_url) {
        this.short_click_url = short_click_url;
    }
}
