/*
 * Exercises the share-circle tab and the invite poster. Posts are counted through the
 * RecyclerView's adapter, each post's buttons are tapped by position, and the outcome is read from
 * the clipboard, the top activity, the shown tab or a toast. The poster test first round-trips a
 * URL through QRCodeUtil and the ZXing reader, then shows the poster dialog and saves it.
 */
package com.hh.beikemm;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hh.beikemm.common.ImageViewPagerActivity;
import com.hh.beikemm.mvp.ui.activity.TaskDetailActivity;
import com.hh.beikemm.mvp.ui.activity.WebContentActivity;
import com.hh.beikemm.mvp.ui.dialog.InvitePostersDialog;
import com.hh.beikemm.mvp.ui.fragment.MoneyFragment;
import com.hh.beikemm.utils.QRCodeUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J17-J19 and J25: share circle posts, sharing and saving, business school, invite posters. */
public class ShareJobTest extends AppTest {

    /**
     * Counts the adapter's items, that is, every post loaded so far rather than only the visible
     * ones.
     */
    private int posts() {
        return ((RecyclerView) host.find("rv_content", -1)).getAdapter().getItemCount();
    }

    @Test
    public void postsLoadOnePageAndTheirButtonsAct() {
        signIn("13812340401");
        host.launch().back();
        host.tap("发圈");
        assertEquals(6, posts());
        // Scrolling to the end must not load a second page: the count stays at 6.
        host.scroll("rv_content", -1);
        assertEquals(6, posts());

        host.tap("btn_right", 0);
        ClipboardManager clipboard = (ClipboardManager) host.top().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button on the first post must copy that post's text.
        assertEquals("今日推荐：下载注册领现金，三分钟到账！", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        host.tap("rv_pic", 1);
        assertEquals(ImageViewPagerActivity.class, host.top().getClass());
        host.back();
        host.tap("btn_bottom", 0);
        assertEquals(TaskDetailActivity.class, host.top().getClass());
        host.back();
        host.tap("btn_mid", 0);
        // The middle button does not open a new activity; it switches the main screen to the
        // MoneyFragment tab.
        assertEquals(MoneyFragment.class, shownTab());
    }

    @Test
    public void shareNeedsWeChatAndSaveWritesTheImages() {
        signIn("13812340402");
        host.launch().back();
        host.tap("发圈");
        host.tap("iv_share", 0);
        host.tap("btn_wechat");
        // 请先安装微信 means "please install WeChat first"; in this run there is no WeChat, so sharing
        // stops at that toast.
        assertTrue(host.screen().contains("(toast) 请先安装微信"));
        host.tap("btn_save");
        // A second of host time is allowed to pass before the 图片保存成功 ("image saved") toast is
        // looked for.
        host.waitSeconds(1);
        assertTrue(host.screen().contains("(toast) 图片保存成功"));
    }

    @Test
    public void aSchoolArticleOpensItsPage() {
        signIn("13812340403");
        host.launch().back();
        host.tap("发圈");
        host.tap("商学院");
        host.tap("rv_content", 0);
        assertEquals(WebContentActivity.class, host.top().getClass());
        assertTrue(host.screen().contains("web page https://h5.school-portal.example/#/schoolDetail/2201"));
    }

    @Test
    public void theInvitePosterCarriesTheUrlsQrCode() throws Exception {
        String url = "https://h5.app.example/#/register?code=AB12";
        // Decodes the generated bitmap back with ZXing. getPixels fills 300 × 300 = 90,000 ARGB
        // ints, with row stride 300, which RGBLuminanceSource reads at the same size. The read
        // text must equal the URL, so the code is readable at 300 pixels.
        Bitmap qr = QRCodeUtil.createQRCodeBitmap(url, 300);
        int[] pixels = new int[300 * 300];
        qr.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)))).getText();
        assertEquals(url, read);

        signIn("13812340404");
        host.launch().back();
        // Shown through the activity's platform FragmentManager with an empty tag. settle lets the
        // dialog appear before btn_save is tapped.
        InvitePostersDialog.Companion.newInstance(url).show(host.top().getFragmentManager(), "");
        host.settle();
        host.tap("btn_save");
        host.waitSeconds(1);
        assertTrue(host.screen().contains("(toast) 保存图片成功"));
    }
}
