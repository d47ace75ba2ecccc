/*
 * Pairs a type string with an ad SDK's AdData object, both set only through the constructor.
 */
package com.hh.beikemm.mvp.model.bean;

import com.drabevia.sdk.mdsdk.common.AdData;

public class WallAdInfo {

    public String type;
    public AdData ad;

    public WallAdInfo(String type, AdData adData){
        this.type = type;
        ad = adData;
    }
}
