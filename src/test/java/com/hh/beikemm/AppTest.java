package com.hh.beikemm;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hh.beikemm.app.UserSession;
import com.hh.beikemm.common.AppDefine;
import com.hh.beikemm.utils.Utils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import backend.StandInServer;
import console.AppHost;
import console.MediaScanner;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/**
 * Tests of the app's jobs: the app as installed and started before (permissions granted, guide
 * seen), against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaScanner.class)
public abstract class AppTest {

    protected StandInServer server;
    protected AppHost host;

    @Before
    public void installed() {
        server = StandInServer.shared();
        // SPUtils keeps its preferences across tests.
        SPUtils.getInstance().clear();
        UserSession.INSTANCE.loginOut();
        AppDefine.VERSION_REVIEW.RESULT = false;
        // A new process: no tap in the last 1.5 s.
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", 0L);
        SPUtils.getInstance().put("is_first", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        host = new AppHost();
    }

    /** A call to the stand-in server as the signed-in user (the app's own calls or admin/ ones). */
    protected JsonObject post(String path, String json) {
        try {
            Request request = new Request.Builder().url(server.baseUrl() + path)
                    .header("Access-Token", UserSession.INSTANCE.getToken())
                    .header("Union-ID", String.valueOf(UserSession.INSTANCE.getUserId()))
                    .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
            String body = new OkHttpClient().newCall(request).execute().body().string();
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs a phone in through the server's calls and keeps the session as the app does. */
    protected long signIn(String phone) {
        post("v1/user/phone/login/send_code", "{\"phone\":\"" + phone + "\"}");
        JsonObject session = post("v1/user/phone/login", "{\"phone\":\"" + phone + "\",\"phone_code\":\""
                + server.smsCode(phone) + "\"}").getAsJsonObject("result");
        UserSession.INSTANCE.setUserId(session.get("union_id").getAsLong());
        UserSession.INSTANCE.setToken(session.get("access_token").getAsString());
        return session.get("union_id").getAsLong();
    }

    protected JsonObject detail(long taskId) {
        return post("v1/task/detail/query", "{\"id\":" + taskId + "}").getAsJsonObject("result");
    }

    /** Joins a task and submits screenshots through the server's calls; answers the audit id. */
    protected long submitted(long taskId, String images) {
        post("v1/task/user/join/save", "{\"task_id\":" + taskId + "}");
        post("v1/task/user/submit/save", "{\"join_id\":" + detail(taskId).get("join_id").getAsLong()
                + ",\"upload_image_urls\":\"" + images + "\",\"upload_text\":\"\"}");
        return detail(taskId).get("audit_id").getAsLong();
    }

    /** Opens a task screen as the app does: the extra task_id (and fix for the upload screen). */
    protected void openTask(Class<?> screen, long taskId, boolean fix) {
        host.top().startActivity(new Intent(host.top(), screen).putExtra("task_id", taskId).putExtra("fix", fix));
        host.settle();
    }

    /** A screenshot file on the phone, for the picker. */
    protected static File screenshot(String name) {
        try {
            File file = File.createTempFile(name, ".png");
            ImageIO.write(new BufferedImage(60, 100, BufferedImage.TYPE_INT_RGB), "png", file);
            return file;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The main screen's tab (or a page's fragment) that is shown. */
    protected Class<?> shownTab() {
        for (Fragment fragment : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) return fragment.getClass();
        }
        return null;
    }

    /** Real time between two taps on the same control (the app drops taps within 1.5 s). */
    protected static void pause() {
        try {
            Thread.sleep(1600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
