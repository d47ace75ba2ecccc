/** Stand-in for the ev SDK's repackaged OkHttp 3 (cn.evvitra.ad.libs.okhttp3): hands on to the served OkHttp 3; only the members the ev code calls. */
package cn.evvitra.ad.libs.okhttp3;

public class OkHttpClient {
    private final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

    public Call newCall(Request request) {
        return new Call(client.newCall(request.request));
    }
}
