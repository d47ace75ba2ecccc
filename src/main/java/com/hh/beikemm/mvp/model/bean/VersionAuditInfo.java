package com.hh.beikemm.mvp.model.bean;

/**
 * Values other than 1 and 2 are given no meaning here.
 */
public class VersionAuditInfo {

    /**
     * audit_flag : 1 1允许展示福利 2隐藏福利
     */

    public int audit_flag;
}
