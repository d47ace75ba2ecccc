package com.hh.beikemm;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.drabevia.sdk.mdsdk.AsoWebViewActivity;
import com.hh.beikemm.mvp.model.bean.BannerBean;
import com.hh.beikemm.mvp.ui.fragment.MoneyFragment;
import com.hh.beikemm.utils.BannerSkipHelper;
import com.hh.beikemm.utils.Skip;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J14: the earn tab and its pages; J15: reward videos; J16: the game wall. */
public class EarnJobTest extends AppTest {

    private int moneyPage() {
        return ((ViewPager) host.find("view_pager_money", -1)).getCurrentItem();
    }

    @Test
    public void earnTabBuildsItsPagesFromTheServersCategories() {
        signIn("13812340301");
        host.launch().back();
        Skip.INSTANCE.goMoneyTab(host.top(), "category_welfare");
        host.settle();
        assertEquals(MoneyFragment.class, shownTab());
        assertEquals(1, moneyPage());
        String screen = host.screen();
        assertTrue(screen, screen.contains("热门") && screen.contains("悬赏大厅") && screen.contains("活动"));
        assertTrue(screen.contains("[rv_tab_welfare] list of 3"));

        host.tap("热门");
        host.tap("rv_tab_hot_window", 1);
        assertEquals(2, moneyPage());
        assertTrue(host.screen().contains("[rv_child] list of 11"));
        host.tap("闲鱼截图");
        assertTrue(host.screen().contains("web page https://h5.fish.example/#/screenshot"));
        host.tap("应用试玩");
        assertTrue(host.screen().contains("新人试玩"));
        host.tap("活动");
        assertTrue(host.screen().contains("web page https://h5.app.example/#/activity"));
    }

    @Test
    public void anOfferWallAdOpensItsTaskPage() {
        signIn("13812340304");
        host.launch().back();
        host.tap("赚钱");
        host.tap("悬赏大厅");
        host.tap("应用试玩");
        host.tap("rv_wall", 0);
        assertEquals(AsoWebViewActivity.class, host.top().getClass());
        assertTrue(host.screen().contains("web page https://md.example/ad/1"));
    }

    private void banner(String type) {
        BannerSkipHelper.Companion.getInstance((AppCompatActivity) host.top())
                .skipType(host.top(), new BannerBean("", "", 0L, 0L, type, null, null, null, null, 0, 0L));
        host.settle();
    }

    @Test
    public void eachAdChannelPaysTheVideoThenTheCooldownShows() {
        signIn("13812340302");
        host.launch().back();
        post("admin/settings", "{\"video_cooldown_seconds\":0}");
        try {
            for (int channel = 0; channel < 3; channel++) {
                pause();
                banner("video-earn");
                host.waitSeconds(6);
                assertTrue("channel " + channel, host.screen().contains("[tv_coin] \"+20\""));
                host.waitSeconds(3);
            }
        } finally {
            post("admin/settings", "{\"video_cooldown_seconds\":60}");
        }
        pause();
        banner("video-earn");
        host.waitSeconds(6);
        banner("video-earn");
        assertTrue(host.screen().contains("[tvCountLeft]"));
        host.tap("btnOk");
        host.waitSeconds(2);
        assertTrue(host.topDialog() == null);
    }

    @Test
    public void theGameWallBannerOpensTheYuWanPage() {
        signIn("13812340303");
        host.launch().back();
        banner("yuwan-jifenqiang");
        assertEquals(YwSDK_WebActivity.class, host.top().getClass());
    }
}
