/*
 * Drives the app's web screen: first the agreement links, then the JavaScript bridge. host.page
 * hands the page a JSON message naming a method, with optional params given as a JSON string
 * inside that JSON and an optional callback. The test reads the answer from the screen text the
 * host reports, from the clipboard or from the top activity. The last test checks that a page on
 * another site gets no user info, and that a file input still gets an answer, null, once storage
 * permission is denied.
 */
package com.hh.beikemm;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;

import com.hh.beikemm.mvp.ui.activity.TaskDetailActivity;
import com.hh.beikemm.mvp.ui.activity.WebContentActivity;
import com.hh.beikemm.utils.Skip;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5: agreement and privacy pages; J24: web pages and the JavaScript bridge. */
public class WebJobTest extends AppTest {

    @Test
    public void agreementAndPrivacyOpenTheirPages() {
        // There is no signIn here, so the links are tapped on whatever screen launch shows to a
        // signed-out user.
        host.launch().tap("user_agreement");
        assertTrue(host.screen().contains("web page https://h5.app.example/#/user"));
        host.back();
        host.tap("privacy");
        assertTrue(host.screen().contains("web page https://h5.app.example/#/privacy"));
    }

    @Test
    public void theBridgeAnswersWhatAPageCalls() {
        signIn("13812340603");
        host.launch().back();
        Skip.INSTANCE.goWeb(host.top(), "https://h5.app.example/#/invite");
        host.settle();
        assertEquals(WebContentActivity.class, host.top().getClass());

        host.page("{\"methods\":\"userInfo\",\"callback\":\"onUser\"}");
        String screen = host.screen();
        // userInfo must answer by calling the named callback onUser, with the session's current
        // token in the data.
        assertTrue(screen, screen.contains("javascript:onUser(") && screen.contains("\"Access-Token\":\"" + com.hh.beikemm.app.UserSession.INSTANCE.getToken() + "\""));
        // params is itself a JSON string, hence the double escaping: the outer message holds
        // {"text":"贝壳"} as a string.
        host.page("{\"methods\":\"copyText\",\"params\":\"{\\\"text\\\":\\\"贝壳\\\"}\"}");
        ClipboardManager clipboard = (ClipboardManager) host.top().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("贝壳", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        host.page("{\"methods\":\"shareToWechat\",\"params\":\"{\\\"shareType\\\":\\\"text\\\",\\\"text\\\":\\\"hi\\\"}\"}");
        assertTrue(host.screen().contains("(toast) 请先安装微信"));
        host.page("{\"methods\":\"showPoster\",\"params\":\"{\\\"client_location\\\":\\\"https://h5.app.example/#/r\\\"}\"}");
        // showPoster must open the 邀请海报 ("invite poster") dialog; the back that follows closes it
        // before the file input is tried.
        assertTrue(host.screen().contains("邀请海报"));
        host.back();
        host.pageFileInput();
        host.pick(screenshot("page"));
        // The picked file must reach the page's file input as a list of file: URIs.
        assertTrue(host.screen().contains("(the page's file input got [file:/"));
        host.page("{\"methods\":\"openWebview\",\"params\":\"{\\\"url\\\":\\\"https://h5.app.example/#/problem\\\"}\"}");
        assertTrue(host.screen().contains("web page https://h5.app.example/#/problem"));
        // task_id arrives as the string "1001", not as a number, and still opens the task's detail
        // screen.
        host.page("{\"methods\":\"taskDetail\",\"params\":\"{\\\"task_id\\\":\\\"1001\\\"}\"}");
        assertEquals(TaskDetailActivity.class, host.top().getClass());
    }

    @Test
    public void aPageOutsideTheAppGetsNoUserInfoAndADeniedFileInputIsAnswered() {
        signIn("13812340604");
        host.launch().back();
        Skip.INSTANCE.goWeb(host.top(), "https://other.example/x");
        host.settle();
        host.page("{\"methods\":\"userInfo\",\"callback\":\"onUser\"}");
        // The same userInfo call made from the other site gets no onUser callback.
        assertFalse(host.screen().contains("javascript:onUser("));

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.pageFileInput();
        // With WRITE_EXTERNAL_STORAGE denied and the permission prompt answered with a refusal,
        // the file input is answered with null rather than left without an answer.
        host.answerPermissions(false);
        assertTrue(host.screen().contains("(the page's file input got null)"));
    }
}
