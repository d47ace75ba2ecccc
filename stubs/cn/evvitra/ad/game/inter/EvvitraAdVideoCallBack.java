/** Stand-in for the ev SDK's EvvitraAdVideoCallBack, which is not in the tree: only the members the ev code calls. */
package cn.evvitra.ad.game.inter;

import android.app.Activity;

public interface EvvitraAdVideoCallBack {
    void onloadAd(Activity activity, String id);

    void onShowAd(Activity activity, String id);
}
