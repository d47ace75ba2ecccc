/*
 * Hands out the ad SDK's manager from TTAdSdk.getAdManager() on each call and holds nothing
 * itself.
 */
package com.hh.beikemm.utils;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲 (Pangle) ad manager access.
 */
public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
