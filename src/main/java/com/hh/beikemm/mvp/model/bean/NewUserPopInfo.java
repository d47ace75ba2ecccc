/*
 * Serializable holder for a nickname and two flag strings, so it can be passed as an Intent extra.
 */
package com.hh.beikemm.mvp.model.bean;

import java.io.Serializable;

public class NewUserPopInfo implements Serializable {

    public String nick_name;
    public String register_user_flag;
    public String new_user_flag;

    /**
     * Wraps each field in single quotes. A null field prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "NewUserPopInfo{" +
                "nick_name='" + nick_name + '\'' +
                ", register_user_flag='" + register_user_flag + '\'' +
                ", new_user_flag='" + new_user_flag + '\'' +
                '}';
    }
}
