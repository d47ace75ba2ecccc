/*
 * Serializable id and text pair, so it can travel in Intent extras.
 */
package com.hh.beikemm.mvp.model.bean;

import java.io.Serializable;

public class EventChannelBean implements Serializable {
    public int sid;
    public String text;

}
