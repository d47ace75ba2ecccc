/** Stand-in for the ev SDK's repackaged OkHttp 3 (cn.evvitra.ad.libs.okhttp3): hands on to the served OkHttp 3; only the members the ev code calls. */
package cn.evvitra.ad.libs.okhttp3;

import okhttp3.ResponseBody;

public class Response {
    private final okhttp3.Response response;

    Response(okhttp3.Response response) {
        this.response = response;
    }

    public ResponseBody body() {
        return response.body();
    }
}
