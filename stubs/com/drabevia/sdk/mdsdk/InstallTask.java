package com.drabevia.sdk.mdsdk;

import android.content.Context;

import com.drabevia.sdk.mdsdk.common.ApiRequest;
import com.drabevia.sdk.mdsdk.util.DeviceInfo;

/**
 * Stand-in for the offer-wall SDK's InstallTask (com.drabevia.sdk.mdsdk), which is not in the tree: reports one
 * event of a task (its code: install, download, sign, reward ...) to the offer-wall service, and hands the answer
 * to the callback if there is one.
 */
public class InstallTask implements Runnable {
    private final String[] params;
    private final CommonCallBack callback;

    public InstallTask(Context context, String id, String code, String packageName) {
        this(context, id, code, null, 0, "", packageName);
    }

    public InstallTask(Context context, String id, String code, String from, String packageName) {
        this(context, id, code, null, 0, from, packageName);
    }

    public InstallTask(Context context, String id, String code, String from, String packageName, int progress) {
        this(context, id, code, null, progress, from, packageName);
    }

    public InstallTask(Context context, String id, String code, CommonCallBack callback, int progress, String from,
                       String packageName) {
        this.callback = callback;
        params = new String[]{"id", id, "code", code, "from", from, "package_name", packageName,
                "progress", String.valueOf(progress), "device_id", DeviceInfo.getDeviceId(context)};
    }

    @Override
    public void run() {
        ApiRequest.post("event", callback, params);
    }
}
