package com.meituan.android.walle;

import android.content.Context;

/**
 * Stand-in for Walle (com.meituan.android.walle), which Maven Central does not serve: only the members this app
 * calls. The real reader takes the channel from the APK signing block; this build is given its channel as the
 * Java system property {@code walle.channel} (none by default).
 */
public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    /** The build's channel, or null when none was given. */
    public static String getChannel(Context context) {
        return System.getProperty("walle.channel");
    }
}
