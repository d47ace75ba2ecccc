/*
 * Plain holder for update data: version number, flag strings, download URL and content text.
 */
package com.hh.beikemm.mvp.model.bean;

public class AppUpdateInfo {

    /**
     * version_num : 42
     * new_flag : 1
     * force_flag : 2
     */

    public int version_num;
    public String new_flag;
    public String force_flag;
    public String update_url;
    public String content;
}
