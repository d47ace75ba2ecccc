package com.tmsdk.module.ad;

/**
 * Stand-in for Tencent TMSDK (com.tmsdk), which Maven Central does not serve: an ad, as far as the SDK files read it.
 */
public class StyleAdEntity {
    public String mPkgName;
    public String mUniqueKey;
}
