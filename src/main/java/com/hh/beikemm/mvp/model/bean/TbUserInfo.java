/*
 * Holds a numeric relation id and a special id typed as Object. Callers must check and cast
 * whatever getSpecial_id returns.
 */
package com.hh.beikemm.mvp.model.bean;

/**
 * tb授权-获取用户信息
 */
public class TbUserInfo {

    /**
     * relation_id : string
     * special_id : string
     */

    private long relation_id;
    private Object special_id;

    public long getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(long relation_id) {
        this.relation_id = relation_id;
    }

    /**
     * Returns the raw Object, so its runtime type depends entirely on what was stored.
     */
    public Object getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(Object special_id) {
        this.special_id = special_id;
    }
}
