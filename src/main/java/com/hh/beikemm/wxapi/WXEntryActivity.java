/*
 * Receives WeChat OpenSDK callbacks. onCreate registers the app and hands the launching intent to
 * the API, which calls back onReq or onResp on this activity. onResp turns the error code into a
 * log message. A successful login authorization posts its code on the default EventBus as a
 * MessageEvent of type 1. Every non-null response then finishes the screen.
 */
package com.hh.beikemm.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.hh.beikemm.event.MessageEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI  wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        // Passing this lets the API dispatch the intent's request or response to onReq or onResp
        // below.
        wxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.dTag("WXEntryActivity",baseReq.openId);
    }


    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp == null){
            return;
        }
        String result = "";
        // Only denial and cancel get their own text. Every other code, including ERR_OK, first
        // maps to "未知错误" and is overwritten only by a successful login.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "请求被拒绝";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "操作取消";
                break;
            default:
                result = "未知错误";
                break;
        }
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH && baseResp.errCode == BaseResp.ErrCode.ERR_OK){
            // The type check guarantees the response is a SendAuth.Resp, which carries the
            // authorization code.
            String code = ((SendAuth.Resp) baseResp).code;
            EventBus.getDefault().post(new MessageEvent(1,code));
            result = "登录成功";
        }
        LogUtils.dTag("WXEntryActivity",result);
        // Every non-null response finishes the activity, while a null response returns above
        // without finishing.
        finish();
    }

}
