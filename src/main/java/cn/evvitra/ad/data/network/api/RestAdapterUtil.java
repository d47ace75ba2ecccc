/*
 * Builds one shared OkHttpClient in a static initializer and wraps it in Retrofit to produce
 * ApiService proxies for several base URLs. The client logs full bodies only in SDK debug mode,
 * tries to install a Tls12SocketFactory, uses 3-second timeouts and sets a User-Agent on each
 * network request. Every service getter builds a fresh Retrofit over that same client and
 * overwrites the static RETROFIT field, so the field holds only the most recently built instance.
 * The main and download services share the base URL chosen by getUrl.
 */
package cn.evvitra.ad.data.network.api;

import android.util.Log;

import cn.evvitra.ad.core.ADManager;
import cn.evvitra.ad.data.network.util.Tls12SocketFactory;
import cn.evvitra.ad.data.network.util.RequestOptions;
import cn.evvitra.ad.libs.retrofit2.Retrofit;
import cn.evvitra.ad.libs.okhttp3.ConnectionPool;
import cn.evvitra.ad.libs.okhttp3.Interceptor;
import cn.evvitra.ad.libs.okhttp3.OkHttpClient;
import cn.evvitra.ad.libs.okhttp3.Response;
import cn.evvitra.ad.libs.okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

public class RestAdapterUtil {

    private static           Retrofit       RETROFIT;
    /**
     * 默认连接超时时间
     */
    private static final int            DEF_CONNECT_TINEOUT = 3;
    /**
     * retrofit client
     */
    public static final  OkHttpClient CLIENT;
    private static final String         TAG                 = "API";

    static {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // The logging level is fixed when the class loads, so changing the SDK debug flag later
        // does not affect this client.
        HttpLoggingInterceptor           interceptor = new HttpLoggingInterceptor();
        interceptor
                .setLevel(ADManager.isSDKDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // If creating or initialising the TLS context throws, the error is only logged and the
        // builder keeps OkHttp's default socket factory.
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, null);
            builder.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory()));
        } catch (Exception e) {
            Log.e(TAG, "RetrofitUtil", e);
        }
        builder.connectTimeout(DEF_CONNECT_TINEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEF_CONNECT_TINEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEF_CONNECT_TINEOUT, TimeUnit.SECONDS);
        // Keeps at most 5 idle connections and evicts each one after 10 seconds unused.
        builder.connectionPool(new ConnectionPool(5, 10, TimeUnit.SECONDS));
        //设置User-Agent
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // As a network interceptor this runs for each request actually sent, including
                // redirects, and header() replaces any User-Agent already present.
                return chain.proceed(chain.request().newBuilder().header("User-Agent", ADManager.getDeviceInfo().getUserAgent()).build());
            }
        });
        // The logging interceptor is an application interceptor, so it sees each request before
        // the network interceptor above adds the User-Agent header.
        builder.addInterceptor(interceptor);
        CLIENT = builder.build();
    }

    private static <T> T getRestAPI(String baseUrl, Class<T> clazz) {
        RETROFIT =
                new Retrofit.Builder().baseUrl(baseUrl).client(CLIENT).build();
        return RETROFIT.create(clazz);
    }

    private static <T> T getRestAPI(String baseUrl, Class<T> clazz, RequestOptions options) {
        return getRestAPI(3000, 3000, baseUrl, clazz, options);
    }

    /**
     * Builds the Retrofit exactly like the two-argument overload, over the shared CLIENT.
     */
    private static <T> T getRestAPI(int connectTimeout, int readTimeout, String baseUrl, Class<T> clazz, RequestOptions options) {
        RETROFIT =
                new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(CLIENT)
                        .build();
        return RETROFIT.create(clazz);
    }

    private static final String API_URL = "http://a.adsdk.example/";
    private static final String DEBUG_URL = "http://test.adsdk.example:8042/";

    /**
     * Returns the debug host when ADManager.isUrlDebug() is true and the production host
     * otherwise; the flag is read on every call, so it can be switched at runtime.
     */
    public static String getUrl(){
        String url = API_URL;
        if(ADManager.isUrlDebug()){
            url = DEBUG_URL;
        }
        return url;
    }

    public static ApiService getApiService() {
        return getRestAPI(getUrl(), ApiService.class);
    }

    public static ApiService getDownloadService(RequestOptions options){
        return getRestAPI(getUrl(), ApiService.class,options);
    }

    /**
     * 资讯数据示申请服务
     * @return service
     */
    public static ApiService getNewsService(){
        return getRestAPI(NEWS_URL,ApiService.class);
    }

    private static final String NEWS_URL = "http://api.mediahub.example/bd/news/";
    /**
     * 媒介探针service
     * @return service
     */
    public static ApiService getProbeService(){
        return getRestAPI(PROBE_URL,ApiService.class);
    }
    private static final String PROBE_URL = "http://do.sta.probe.example/";
}
