/** Stand-in for the ev SDK's repackaged OkHttp 3 (cn.evvitra.ad.libs.okhttp3): hands on to the served OkHttp 3; only the members the ev code calls. */
package cn.evvitra.ad.libs.okhttp3;

public class Request {
    final okhttp3.Request request;

    Request(okhttp3.Request request) {
        this.request = request;
    }

    public static class Builder {
        private final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

        public Builder url(String url) {
            builder.url(url);
            return this;
        }

        public Builder get() {
            builder.get();
            return this;
        }

        public Request build() {
            return new Request(builder.build());
        }
    }
}
