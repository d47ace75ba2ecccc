package com.hh.beikemm.mvp.model.bean;

public class TextImage {

    /**
     * image_url : 图片url
     * text : 备注
     */

    public String image_url;
    /**
     * Pairs one image link with its remark.
     */
    public String text;
}
