/*
 * Asks a remote endpoint for the device's public IP and stores it through AppDefine.OTHER.setIP,
 * the value BaseHeader later sends as the "IP" header. The request is enqueued, so results arrive
 * later on an OkHttp background thread, not the main thread. On every failure path the stored IP
 * becomes the fixed fallback address and the listener, if one is set, receives "". On success the
 * listener receives the parsed IP.
 */
package com.hh.beikemm.utils;

import com.blankj.utilcode.util.LogUtils;
import com.hh.beikemm.common.AppDefine;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class IpHelper {

    /**
     * Static field shared by all instances; only the no-argument getIp reads it.
     */
    private static OnIpListener onIpListener;

    public static void getIp() {
        // Uses whatever listener was last set, which may be null; the IP is still stored either
        // way.
        getIp(onIpListener);
    }

    public static void getIp(IpHelper.OnIpListener onIpListener) {
        try {
            Request request = new Request.Builder().url("http://vv.video.qq.com/checktime").build();
            // enqueue returns at once, so getIp never blocks; a listener that touches views must
            // switch to the main thread itself.
            new OkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.dTag("IpHelper", e.getMessage());
                    AppDefine.OTHER.Companion.setIP("192.168.1.1");
                    if (onIpListener != null) {
                        onIpListener.onComplete("");
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ResponseBody body = response.body();
                    // With no body, the fallback IP is stored and parsing is skipped.
                    if (body == null) {
                        AppDefine.OTHER.Companion.setIP("192.168.1.1");
                        if (onIpListener != null) {
                            onIpListener.onComplete("");
                        }
                        return;
                    }
                    try {
                        String string = body.string();
                        String substring = string.substring(string.indexOf("<ip>") + 4, string.indexOf("</ip>"));
                        LogUtils.dTag("IpHelper", string + "  \nsub:" + substring);
                        AppDefine.OTHER.Companion.setIP(substring);
                        if (onIpListener != null) {
                            onIpListener.onComplete(substring);
                        }

                    } catch (Exception e) {
                        // Covers failures both in reading the body and in parsing it.
                        AppDefine.OTHER.Companion.setIP("192.168.1.1");
                        if (onIpListener != null) {
                            onIpListener.onComplete("");
                        }
                    }


                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueuing the request, before any
            // callback runs.
            AppDefine.OTHER.Companion.setIP("192.168.1.1");
            if (onIpListener != null) {
                onIpListener.onComplete("");
            }
        }
    }

    public void setOnIpListener(IpHelper.OnIpListener onIpListener) {
        // An instance method writing the static field, so a listener set through any instance
        // applies to every later getIp() call.
        IpHelper.onIpListener = onIpListener;
    }

    public interface OnIpListener {
        void onComplete(String ip);
    }
}
