/*
 * Checks the request plumbing without any screen. One test runs a real OkHttp client with
 * HeaderInterceptor ahead of a capturing interceptor that answers each call itself, so nothing
 * leaves the process; it then recomputes the signature from the headers that were actually sent.
 * The other tests feed hand-made answer envelopes and exceptions straight into BaseObserver and
 * UserBaseObserver, and record which callback each one reaches and with what arguments.
 */
package com.hh.beikemm;

import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.Gson;
import com.hazz.baselibs.net.BaseHttpResult;
import com.hazz.baselibs.net.BaseObserver;
import com.hh.beikemm.app.UserSession;
import com.hh.beikemm.mvp.ui.activity.LoginActivity;
import com.hh.beikemm.network.HeaderInterceptor;
import com.hh.beikemm.network.UserBaseObserver;
import com.hh.beikemm.utils.BaseHeader;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules under every call: request headers and signature, and how observers read answers. */
public class NetworkRulesTest extends AppTest {

    /**
     * Takes the last value when a header is repeated, so every check reads a repeated header the
     * same way. A header that is absent gives an empty list, and get(-1) then throws
     * IndexOutOfBoundsException.
     */
    private static String last(Headers headers, String name) {
        List<String> values = headers.values(name);
        return values.get(values.size() - 1);
    }

    @Test
    public void headersCarryTheSessionAndASignatureOfTheirOwnValues() throws IOException {
        // The expected signature below starts with exactly these two values, "42" then "abc".
        UserSession.INSTANCE.setUserId(42L);
        UserSession.INSTANCE.setToken("abc");
        List<Request> sent = new ArrayList<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor(BaseHeader.getRequestHeader()))
                .addInterceptor(chain -> {
                    sent.add(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                            .message("OK").body(ResponseBody.create(null, "{}")).build();
                }).build();
        client.newCall(new Request.Builder().url("http://127.0.0.1/v1/x").build()).execute();

        Headers h = sent.get(0).headers();
        assertEquals("abc", last(h, "Access-Token"));
        assertEquals("42", last(h, "Union-ID"));
        // The signed content is the union id, then the token, then these header values in exactly
        // this order, then the key. With the values above it begins "42abc" followed by the
        // Version header. Moving any header in this order, or dropping one, changes the MD5 and
        // fails the check.
        String content = "42abc" + last(h, "Version") + last(h, "Device-type") + last(h, "Device-Model")
                + last(h, "Device-ID") + last(h, "OS-Version") + last(h, "Network") + last(h, "Network-Owner")
                + last(h, "IP") + last(h, "Channel") + last(h, "OAID") + last(h, "Timestamp") + "YOUR_SIGN_KEY";
        // The comparison is against lowercase hex, so the header must carry the MD5 in lowercase.
        assertEquals(EncryptUtils.encryptMD5ToString(content).toLowerCase(), last(h, "Signature"));
    }

    /**
     * Gson fills the raw BaseHttpResult class, so the String type argument is never checked. A
     * JSON string "result" arrives as a String, and a missing one as null, which is why the first
     * callback below reads "ok null".
     */
    private static BaseHttpResult<String> answer(String json) {
        return new Gson().fromJson(json, BaseHttpResult.class);
    }

    @Test
    public void observersTellSuccessFailureAndNetworkErrorsApart() {
        List<String> seen = new ArrayList<>();
        BaseObserver<String> observer = new BaseObserver<String>(null) {
            @Override
            public void onSuccess(String s) {
                seen.add("ok " + s);
            }

            @Override
            public void onFailure(String msg, String code, boolean isNetWorkError) {
                seen.add(code + " " + msg + " " + isNetWorkError);
            }
        };
        // A successful envelope with no result must still reach onSuccess, with null.
        observer.onNext(answer("{\"success\":true,\"errcode\":\"1\"}"));
        // A failed envelope passes its errcode and errmsg to onFailure with isNetWorkError false;
        // its "result" is not passed on.
        observer.onNext(answer("{\"success\":false,\"errcode\":\"1004\",\"errmsg\":\"验证码错误\",\"result\":\"x\"}"));
        // A ConnectException must count as a network error, and an IllegalStateException must not.
        // The message for the first is only checked to start with "Throwable".
        observer.onError(new ConnectException());
        observer.onError(new IllegalStateException());
        assertEquals("ok null", seen.get(0));
        assertEquals("1004 验证码错误 false", seen.get(1));
        assertTrue(seen.get(2), seen.get(2).startsWith("Throwable") && seen.get(2).endsWith("true"));
        assertTrue(seen.get(3).endsWith("false"));
    }

    @Test
    public void tokenInvalidLogsOutOnceWithADialogThatLeadsToLogin() {
        signIn("13812340005");
        AppCompatActivity activity = (AppCompatActivity) host.launch().top();
        List<String> failures = new ArrayList<>();
        UserBaseObserver<String> observer = new UserBaseObserver<String>(null, activity) {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(String msg, String errCode, boolean isNetWorkError) {
                failures.add(errCode);
            }
        };
        // ShadowDialog keeps every dialog shown so far, including any from launch. Counting first
        // lets the check below measure only the dialogs these two answers add.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // The same token-invalid answer arrives twice. Both must reach onFailure, but only one
        // dialog may appear, and the session must be logged out.
        observer.onNext(answer("{\"success\":false,\"errcode\":\"0005\",\"errmsg\":\"登录已失效\"}"));
        observer.onNext(answer("{\"success\":false,\"errcode\":\"0005\",\"errmsg\":\"登录已失效\"}"));
        assertEquals(2, failures.size());
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertFalse(UserSession.INSTANCE.isLogin());
        // Settling lets the dialog finish showing before its positive button is tapped; that tap
        // must lead to LoginActivity.
        host.settle();
        host.tap("button1");
        assertEquals(LoginActivity.class, host.top().getClass());
    }
}
