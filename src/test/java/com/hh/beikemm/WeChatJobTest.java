/*
 * Follows an unknown WeChat user from sign-in through binding a phone, then checks that the same
 * WeChat code later signs straight in as the same account. A first user is signed in by phone only
 * to read a real invite code from the server, and is then logged out. The binding can then refuse
 * a made-up code before accepting the real one.
 */
package com.hh.beikemm;

import com.hh.beikemm.app.UserSession;
import com.hh.beikemm.mvp.ui.activity.BindPhoneByWechatActivity;
import com.hh.beikemm.mvp.ui.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J3, J4: WeChat sign-in; an unknown WeChat user binds a phone (with an invite code), then signs in straight away. */
public class WeChatJobTest extends AppTest {

    @Test
    public void anUnknownWeChatUserBindsAPhoneThenLogsStraightIn() {
        signIn("13812340601");
        String inviteCode = post("v1/user/detail/query", "{}").getAsJsonObject("result").get("invite_code").getAsString();
        UserSession.INSTANCE.loginOut();

        host.launch().tap("btn_login_wechat");
        // The same code WX601 is used for both sign-ins. The second one must skip binding and
        // arrive at the user id registered by the first.
        host.weChatSignIn("WX601");
        assertEquals(BindPhoneByWechatActivity.class, host.top().getClass());
        host.type("et_phone", "13812340602");
        host.tap("tv_get_code");
        // The SMS code is read back from the server for the phone being bound.
        host.type("et_code", server.smsCode("13812340602"));
        host.type("et_invite_code", "NOPE");
        host.tap("btn_login");
        // 邀请码不存在 means "invite code does not exist"; the refused attempt leaves the user on the
        // binding screen to try again.
        assertTrue(host.screen().contains("(toast) 邀请码不存在"));
        host.type("et_invite_code", inviteCode);
        pause();
        host.tap("btn_login");
        assertEquals(MainActivity.class, host.top().getClass());
        long registered = UserSession.INSTANCE.getUserId();

        UserSession.INSTANCE.loginOut();
        host.launch().tap("btn_login_wechat");
        host.weChatSignIn("WX601");
        assertEquals(MainActivity.class, host.top().getClass());
        assertEquals(registered, UserSession.INSTANCE.getUserId());
    }
}
