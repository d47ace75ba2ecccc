/*
 * Menu item holder with two constructors: one fills pic, title and url, the other fills imageUrl,
 * title and content, leaving the remaining fields at null or zero.
 */
package com.hh.beikemm.mvp.temp;

public class TempMenuInfo {

    public int pic;
    public String title;
    public String url;

    public String imageUrl;
    public String content;

    public TempMenuInfo(int pic, String title, String url) {
        this.pic = pic;
        this.title = title;
        this.url = url;
    }

    public TempMenuInfo(String imageUrl, String title, String content) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.content = content;
    }
}
