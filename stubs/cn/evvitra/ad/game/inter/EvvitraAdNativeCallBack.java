/** Stand-in for the ev SDK's EvvitraAdNativeCallBack, which is not in the tree: only the members the ev code calls. */
package cn.evvitra.ad.game.inter;

import android.app.Activity;

public interface EvvitraAdNativeCallBack {
    void onloadAd(Activity activity, String id);
}
