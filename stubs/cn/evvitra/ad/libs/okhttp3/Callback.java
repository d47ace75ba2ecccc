/** Stand-in for the ev SDK's repackaged OkHttp 3 (cn.evvitra.ad.libs.okhttp3): hands on to the served OkHttp 3; only the members the ev code calls. */
package cn.evvitra.ad.libs.okhttp3;

import java.io.IOException;

public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response) throws IOException;
}
