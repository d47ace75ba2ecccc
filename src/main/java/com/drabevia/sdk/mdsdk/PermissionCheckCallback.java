/*
 * Result step of PermissionActivityCallback: it toasts "还没有设置好哦" ("not set up yet") when usage
 * access is still missing, then calls the tip helper's confirm whether or not access was granted.
 */
package com.drabevia.sdk.mdsdk;

import com.drabevia.sdk.mdsdk.util.ActivityUtils;
import com.drabevia.sdk.mdsdk.util.ToastUtils2;

class PermissionCheckCallback implements CallbackHolder.ActionCallback {

    final PermissionActivityCallback owner;

    PermissionCheckCallback(PermissionActivityCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        boolean hasAccess = ActivityUtils.hasUsageAccess(owner.activity.context);
        if (!hasAccess) {
            ToastUtils2.show(owner.activity.context, "还没有设置好哦");
        }
        owner.activity.tipHelper.confirm();
    }
}
