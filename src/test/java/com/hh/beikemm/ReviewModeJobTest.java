/*
 * Puts the app into review mode by setting the walle.channel system property to a review channel
 * and the server's audit_flag to 0, then launches with READ_PHONE_STATE denied and checks which
 * tabs and fragments appear. Both settings are undone in finally right after the launch, so later
 * tests get the normal channel and flag even if sign-in or launch throws. The assertions therefore
 * run on what the app read during launch; AppDefine.VERSION_REVIEW.RESULT must still be true after
 * the reset.
 */
package com.hh.beikemm;

import android.Manifest;

import com.hh.beikemm.common.AppDefine;
import com.hh.beikemm.mvp.temp.ReviewPeriodHomeFragment;
import com.hh.beikemm.mvp.ui.fragment.FaQuanFragment2;
import com.hh.beikemm.mvp.ui.fragment.MineFragment2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J28: a review channel, while the server says the version is under review, gets the review main screen. */
public class ReviewModeJobTest extends AppTest {

    @Test
    public void aReviewChannelGetsThreeReviewTabs() {
        System.setProperty("walle.channel", "huawei");
        post("admin/settings", "{\"audit_flag\":0}");
        try {
            signIn("13812340701");
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
            host.launch().answerPermissions(true);
        } finally {
            System.clearProperty("walle.channel");
            post("admin/settings", "{\"audit_flag\":1}");
        }
        assertTrue(AppDefine.VERSION_REVIEW.RESULT);
        String screen = host.screen();
        // The 发圈 ("share circle") tab must be present, while 赚钱 ("earn money") and 新人任务 ("new user
        // tasks") must not.
        assertTrue(screen.contains("\"发圈\"") && !screen.contains("\"赚钱\"") && !screen.contains("新人任务"));
        assertEquals(ReviewPeriodHomeFragment.class, shownTab());
        host.tap("发圈");
        assertEquals(FaQuanFragment2.class, shownTab());
        host.tap("我的");
        assertEquals(MineFragment2.class, shownTab());
        assertTrue(host.screen().contains("用户0701"));
        // 发现新版本 ("new version found") must not be shown in review mode.
        assertFalse(host.screen().contains("发现新版本"));
    }
}
