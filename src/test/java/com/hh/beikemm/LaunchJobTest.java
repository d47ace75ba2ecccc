/*
 * Covers app start. With permissions denied and the first-run flag removed, launch shows the
 * permission request; refusing shows a dialog that asks again, and granting leads through the
 * guide to login. On a later start, the first screen depends on whether a session is stored.
 */
package com.hh.beikemm;

import android.Manifest;

import com.blankj.utilcode.util.SPUtils;
import com.hh.beikemm.mvp.ui.activity.GuideActivity;
import com.hh.beikemm.mvp.ui.activity.LoginActivity;
import com.hh.beikemm.mvp.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: start, permissions, first-run guide, then login or the main screen. */
public class LaunchJobTest extends AppTest {

    @Test
    public void firstStartAsksPermissionsThenGuideLeadsToLogin() {
        // Undoes the grants made before each test, so launch has to ask.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Without is_first the app treats this as a first start and shows the guide.
        SPUtils.getInstance().remove("is_first");
        host.launch();
        assertNotNull(host.pendingPermissions());
        host.answerPermissions(false);
        assertTrue(host.screen().contains("[btn_ok]"));
        host.tap("btn_ok");
        host.answerPermissions(true);
        assertEquals(GuideActivity.class, host.top().getClass());
        // Three swipes reach the guide page where a tap leaves for login.
        host.swipe("banner_guide_background", 3);
        host.tap("banner_guide_background");
        assertEquals(LoginActivity.class, host.top().getClass());
    }

    @Test
    public void laterStartGoesToLoginOrWithASessionToTheMainScreen() {
        // No session yet, so launch lands on login.
        assertEquals(LoginActivity.class, host.launch().top().getClass());

        signIn("13800000101");
        host.launch();
        assertEquals(MainActivity.class, host.top().getClass());
        // One back, so the tab labels are read from the main screen.
        host.back();
        String screen = host.screen();
        for (String tab : new String[]{"首页", "赚钱", "发圈", "我的"}) {
            assertTrue(screen, screen.contains(tab));
        }
    }
}
