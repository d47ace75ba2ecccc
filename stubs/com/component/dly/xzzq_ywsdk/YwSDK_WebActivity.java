package com.component.dly.xzzq_ywsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the YwSDK offer wall (com.component.dly.xzzq_ywsdk), which Maven Central does not serve: only the
 * members this app calls. The offer-wall service is not rebuilt: the page names the SDK, the media's settings from
 * YwSDK init and the stage asked for.
 */
public class YwSDK_WebActivity extends Activity {
    private static final String EXTRA_STAGE_ID = "stageId";

    public static void open(Context context) {
        open(context, null);
    }

    public static void open(Context context, String stageId) {
        Intent intent = new Intent(context, YwSDK_WebActivity.class).putExtra(EXTRA_STAGE_ID, stageId);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String stageId = getIntent().getStringExtra(EXTRA_STAGE_ID);
        TextView text = new TextView(this);
        text.setText("YwSDK offer wall (not available in this build)\nappId: " + YwSDK.Companion.appId
                + "\nuser: " + YwSDK.Companion.mediaUserId + (stageId == null ? "" : "\nstage: " + stageId));
        setContentView(text);
    }
}
