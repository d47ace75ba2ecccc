/*
 * Drives phone login through the UI, reading the SMS code the server generated. Also checks that a
 * session dropped on the server sends the app back to login at its next launch.
 */
package com.hh.beikemm;

import android.widget.TextView;

import com.hh.beikemm.app.UserSession;
import com.hh.beikemm.mvp.ui.activity.LoginActivity;
import com.hh.beikemm.mvp.ui.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J2: phone login with the SMS code; J30: an expired session returns to login. */
public class LoginJobTest extends AppTest {

    /**
     * Current text of a TextView by id; used here for the get-code button's countdown.
     */
    private String text(String id) {
        return ((TextView) host.find(id, -1)).getText().toString();
    }

    @Test
    public void phoneLoginWithTheServersCodeReachesTheMainScreen() {
        host.launch().tap("btn_login_phone");
        // A 7-digit number keeps the get-code button disabled, and no code is sent, so the server
        // holds none for it.
        host.type("et_phone", "1381234");
        assertFalse(host.find("tv_get_code", -1).isClickable());
        assertNull(server.smsCode("1381234"));

        host.type("et_phone", "13812340001");
        host.tap("tv_get_code");
        String code = server.smsCode("13812340001");
        assertNotNull(code);
        // Sending starts a countdown at 60s, and two seconds later it has moved on.
        assertEquals("60s", text("tv_get_code"));
        host.waitSeconds(2);
        assertNotEquals("60s", text("tv_get_code"));

        // A 5-digit code leaves the login button disabled.
        host.type("et_code", "12345");
        assertFalse(host.find("btn_login", -1).isClickable());
        // A 6-digit code chosen to differ from the real one, so the server rejects it with an
        // error toast.
        host.type("et_code", code.equals("000000") ? "111111" : "000000");
        host.tap("btn_login");
        assertTrue(host.screen().contains("(toast) 验证码错误"));

        host.type("et_code", code);
        // The second tap on btn_login must come more than 1.5 s after the first, or the app drops
        // it.
        pause();
        host.tap("btn_login");
        assertEquals(MainActivity.class, host.top().getClass());
        assertTrue(UserSession.INSTANCE.isLogin());
    }

    @Test
    public void aSessionDroppedOnTheServerLogsOutAndReturnsToLogin() {
        long id = signIn("13812340002");
        // Only the server forgets the session. The app still holds the token, so its call at
        // launch gets the expired answer and the app logs out.
        post("admin/session/drop", "{\"union_id\":" + id + "}");
        host.launch();
        assertTrue(host.screen().contains("当前账号已失效,请重新登录"));
        assertFalse(UserSession.INSTANCE.isLogin());
        // button1 is the dialog's positive button; tapping it goes to login.
        host.tap("button1");
        assertEquals(LoginActivity.class, host.top().getClass());
    }
}
