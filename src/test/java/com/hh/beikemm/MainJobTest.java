/*
 * Checks the main screen after login: an update prompt when the server reports a newer version,
 * then the new-user dialog, switching between tabs, and that two presses of back leave the app.
 */
package com.hh.beikemm;

import com.hh.beikemm.app.UserSession;
import com.hh.beikemm.mvp.ui.fragment.HomeFragment;
import com.hh.beikemm.mvp.ui.fragment.MineFragment;
import com.hh.beikemm.mvp.ui.fragment.MoneyFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J6: the main screen after login. */
public class MainJobTest extends AppTest {

    @Test
    public void updatePromptThenNewUserDialogThenTabsAndDoubleBack() {
        signIn("13812340003");
        // Version 8 applies only to this launch. The finally block restores 7 with no URL, so
        // other tests, including the next one, see no update.
        post("admin/settings", "{\"version_num\":8,\"update_url\":\"http://127.0.0.1/beikemm.apk\",\"content\":\"新版本\"}");
        try {
            host.launch();
        } finally {
            post("admin/settings", "{\"version_num\":7,\"update_url\":\"\"}");
        }
        assertTrue(host.screen().contains("发现新版本"));
        assertEquals(1, UserSession.INSTANCE.getVip());
        // button2 is the dialog's negative button; declining the update brings up the new-user
        // dialog.
        host.tap("button2");
        assertTrue(host.screen().contains("快去完成一个新人任务"));
        host.back();

        assertEquals(HomeFragment.class, shownTab());
        host.tap("赚钱");
        assertEquals(MoneyFragment.class, shownTab());
        host.tap("我的");
        assertEquals(MineFragment.class, shownTab());

        // The first back keeps the activity running. The second finishes it, or leaves no activity
        // on top.
        host.back();
        assertFalse(host.top().isFinishing());
        host.back();
        assertTrue(host.top() == null || host.top().isFinishing());
    }

    @Test
    public void noUpdatePromptWithoutANewerVersion() {
        signIn("13812340004");
        host.launch();
        assertFalse(host.screen().contains("发现新版本"));
    }
}
