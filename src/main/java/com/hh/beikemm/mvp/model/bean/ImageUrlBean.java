/*
 * Holds a single image URL string in a public field.
 */
package com.hh.beikemm.mvp.model.bean;

public class ImageUrlBean {

    /**
     * image_url : string
     */

    public String image_url;
}
