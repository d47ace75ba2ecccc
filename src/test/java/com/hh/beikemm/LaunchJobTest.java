package com.hh.beikemm;

import android.Manifest;

import com.blankj.utilcode.util.SPUtils;
import com.hh.beikemm.app.UserSession;
import com.hh.beikemm.mvp.ui.activity.GuideActivity;
import com.hh.beikemm.mvp.ui.activity.LoginActivity;
import com.hh.beikemm.mvp.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import console.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: start, permissions, first-run guide, then login or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobTest {

    @Before
    public void freshInstall() {
        // SPUtils keeps its preferences across tests.
        SPUtils.getInstance().clear();
        UserSession.INSTANCE.loginOut();
    }

    @Test
    public void firstStartAsksPermissionsThenGuideLeadsToLogin() {
        AppHost host = new AppHost().launch();
        assertNotNull(host.pendingPermissions());
        host.answerPermissions(false);
        assertTrue(host.screen().contains("[btn_ok]"));
        host.tap("btn_ok");
        host.answerPermissions(true);
        assertEquals(GuideActivity.class, host.top().getClass());
        host.swipe("banner_guide_background", 3);
        host.tap("banner_guide_background");
        assertEquals(LoginActivity.class, host.top().getClass());
    }

    @Test
    public void laterStartGoesToLoginOrWithASessionToTheMainScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        SPUtils.getInstance().put("is_first", false);
        assertEquals(LoginActivity.class, new AppHost().launch().top().getClass());

        UserSession.INSTANCE.setToken("token");
        AppHost host = new AppHost().launch();
        assertEquals(MainActivity.class, host.top().getClass());
        String screen = host.screen();
        for (String tab : new String[]{"首页", "赚钱", "发圈", "我的"}) {
            assertTrue(screen, screen.contains(tab));
        }
    }
}
