/*
 * Plain holder pairing an int resource id with title, content and url strings; the constructor
 * sets all four public fields.
 */
package com.hh.beikemm.mvp.temp;

public class TempGoodsInfo {

    public int resId;
    public String title;
    public String content;
    public String url;

    public TempGoodsInfo(int resId, String title, String content, String url) {
        this.resId = resId;
        this.title = title;
        this.content = content;
        this.url = url;
    }
}
