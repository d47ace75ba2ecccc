package com.component.dly.xzzq_ywsdk;

import android.app.Application;

/**
 * Stand-in for the YwSDK offer wall (com.component.dly.xzzq_ywsdk), which Maven Central does not serve: only the
 * members this app calls. Shaped like a Kotlin companion object, so Java calls {@code YwSDK.Companion.init(...)}.
 */
public final class YwSDK {
    public static final Companion Companion = new Companion();

    private YwSDK() {
    }

    public static final class Companion {
        String appId;
        String mediaUserId;

        private Companion() {
        }

        /** Keeps the media's settings for the offer-wall page. */
        public void init(Application application, String appSecret, String appId, String mediaUserId, String platform,
                         String oaid) {
            this.appId = appId;
            this.mediaUserId = mediaUserId;
        }
    }
}
