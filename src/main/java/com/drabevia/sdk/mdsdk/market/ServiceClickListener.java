/*
 * Opens ServiceWebActivity on a support page when the title bar's service entry is clicked. It
 * passes the URL, a service-page flag and a fixed title as extras.
 */
package com.drabevia.sdk.mdsdk.market;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.drabevia.sdk.mdsdk.AppConstants;
import com.drabevia.sdk.mdsdk.ServiceWebActivity;
import com.drabevia.sdk.mdsdk.utils.SpUtils;

class ServiceClickListener implements View.OnClickListener {
    final MdTitleBar titleBar;
    final Context context;

    ServiceClickListener(MdTitleBar titleBar, Context context) {
        this.titleBar = titleBar;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, ServiceWebActivity.class);
        String kfUrl = SpUtils.getString(context, AppConstants.SP_NAME, "kfurl", "");
        // A missing or empty stored "kfurl" value falls back to the built-in default address.
        if (TextUtils.isEmpty(kfUrl)) {
            kfUrl = "https://temp-chat.mstatik.com/widget/standalone.html?eid=YOUR_EID";
        }
        intent.putExtra("URL", kfUrl);
        intent.putExtra("isServicePage", true);
        intent.putExtra("TITLE", "客服反馈");
        // The activity is started from the context the title bar was built with.
        context.startActivity(intent);
    }
}
