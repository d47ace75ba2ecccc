/*
 * Holds a list of result strings, plus a nested thumbnail/text type.
 */
package com.hh.beikemm.mvp.model.bean;

import java.util.List;

public class ATestInfo {

    public List<String> result;

    class Info{
        public String thumbnail;
        public String text;
    }

}
