package com.hh.beikemm.network;

import android.text.TextUtils;

import com.blankj.utilcode.util.PhoneUtils;
import com.hh.beikemm.app.UserSession;
import com.hh.beikemm.common.AppDefine;
import com.hh.beikemm.utils.SignUtils;
import com.hh.beikemm.utils.Utils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Copies the shared header map onto each request, adds per-request signing headers, then rewrites
 * the response cache headers.
 */
public class HeaderInterceptor implements Interceptor {
    private HashMap<String, Object> headers;

    public HeaderInterceptor(HashMap<String, Object> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Each request fills its own copy, as requests run at once on OkHttp's threads.
        HashMap<String, Object> headers = this.headers == null ? null : new HashMap<>(this.headers);

        // With a null map nothing is added, not even Timestamp or Signature.
        if (headers != null) {
            // One nowTime feeds Timestamp, Sequence and Signature, so all three describe the same
            // instant. Token, user, network and OAID entries are re-read per request and overwrite
            // those keys in this request's copy of the shared map.
            long nowTime = System.currentTimeMillis();
            // 添加公共header参数
            headers.put("Access-Token",UserSession.INSTANCE.getToken());
            headers.put("Union-ID", UserSession.INSTANCE.getUserId()); //用户ID
            headers.put("Device-ID",Utils.getIMEI()); ;  //设备IMEI
            headers.put("Network", Utils.getNetworkType());
            headers.put("Network-Owner", URLEncoder.encode(PhoneUtils.getSimOperatorByMnc())); //运营商

            headers.put("OAID", AppDefine.OTHER.Companion.getOAID());

            //通过map对象遍历输出
            for (Map.Entry entry : headers.entrySet()) {
                // addHeader appends, so a name already present on the request is sent twice rather
                // than replaced.
                builder.addHeader((String) entry.getKey(), entry.getValue().toString());
            }
            builder.addHeader("Timestamp", String.valueOf(nowTime));
            builder.addHeader("Sequence", String.valueOf(Utils.generateRandomNumber(10)+nowTime));
            builder.addHeader("Signature", SignUtils.INSTANCE.getSign(nowTime));

        }

        // 创建新的请求
        Request newRequest = builder.build();
        // The request goes out first. The response is then adjusted from the request's own
        // Cache-Control. For example, request max-age=60 yields "public, max-age=60". With no
        // max-age, OkHttp reports -1.
        Response response = chain.proceed(newRequest);  //得到响应response
        // chain.proceed 这行代码表示将处理好的请求交给下一个拦截器处理，并获得下一个拦截器的响应。
        // 可见拦截器是链式存在的。当有多拦截器的时候，后一个拦截器会接收到前一个拦截器的响应。

        Response.Builder responseBuilder = response.newBuilder();


        //根据请求的Cache-Control重写响应的缓存头
        if (!TextUtils.isEmpty(newRequest.cacheControl().toString())) {
            //移除Pragma的信息
            responseBuilder.removeHeader("Pragma").removeHeader("Cache-Control")
                    .header("Cache-Control", "public, max-age=" + newRequest.cacheControl().maxAgeSeconds());
        }

        return responseBuilder.build();
    }
}
