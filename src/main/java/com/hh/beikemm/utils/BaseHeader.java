/*
 * Builds a new map of common request headers on each call. It holds fixed app and device fields,
 * session and network fields, and a Timestamp, Sequence and Signature that all derive from one
 * read of the clock. Values stay as objects, so OS-Version is stored as an Integer and only
 * becomes text when a consumer converts it.
 */
package com.hh.beikemm.utils;

import android.os.Build;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.hh.beikemm.app.UserSession;
import com.hh.beikemm.common.AppDefine;

import java.net.URLEncoder;
import java.util.HashMap;

public class BaseHeader {

    // 生成公共请求头
    public static HashMap<String, Object> getRequestHeader(){
        HashMap<String, Object> headers = new HashMap<>();
        //公共数据
        headers.put("Device-type","android"); //设备类型
        // URLEncoder.encode keeps spaces out of the header value; a model "Pixel 7" is sent as
        // "Pixel+7".
        headers.put("Device-Model", URLEncoder.encode(DeviceUtils.getModel())); //设备型号
        headers.put("Content-Type", "application/json"); //内容类型
        headers.put("Connection", "close");  //请求类型
        headers.put("IP", AppDefine.OTHER.Companion.getIP());
        headers.put("Version", "1.0.8"); //安卓App 版本version
        headers.put("OS-Version", Build.VERSION.SDK_INT); //系统版本号
        headers.put("Channel", PackageUtils.getChannel());

        // 添加公共header参数 根据服务器需要
        long nowTime = System.currentTimeMillis();
        headers.put("Access-Token",UserSession.INSTANCE.getToken());
        headers.put("Union-ID", UserSession.INSTANCE.getUserId()); //用户ID
        headers.put("Device-ID",Utils.getIMEI()); ;  //设备IMEI
        headers.put("Network", Utils.getNetworkType());
        headers.put("Network-Owner", URLEncoder.encode(PhoneUtils.getSimOperatorByMnc())); //运营商
        headers.put("OAID", AppDefine.OTHER.Companion.getOAID());
        headers.put("Timestamp", String.valueOf(nowTime));
        // The random value is added to nowTime as a number before the sum is turned into text.
        headers.put("Sequence", String.valueOf(Utils.generateRandomNumber(10)+nowTime));
        headers.put("Signature", SignUtils.INSTANCE.getSign(nowTime));

        // Each call returns a fresh map, but its Timestamp is fixed at the moment of this call.
        return headers;
    }
}
