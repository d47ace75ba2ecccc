package com.drabevia.sdk.mdsdk.common;

import com.drabevia.sdk.mdsdk.CommonCallBack;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Part of the stand-in for the offer-wall SDK (com.drabevia.sdk.mdsdk), whose service calls are not in the tree: a
 * form POST to the service (a placeholder host), answered on OkHttp's thread.
 */
public class ApiRequest {
    public static final String BASE_URL = "https://md.example/api/";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** {@code url}: a path under BASE_URL or a full URL; {@code params}: names and values in turn. */
    public static void post(String url, final CommonCallBack callback, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(url.contains("://") ? url : BASE_URL + url).post(form.build())
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) callback.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (callback == null) return;
                if (response.isSuccessful()) callback.onSuccess(body);
                else callback.onFailure(body);
            }
        });
    }
}
