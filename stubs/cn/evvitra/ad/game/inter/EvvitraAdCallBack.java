/** Stand-in for the ev SDK's EvvitraAdCallBack, which is not in the tree: only the members the ev code calls. */
package cn.evvitra.ad.game.inter;

import android.app.Activity;
import android.view.ViewGroup;

public interface EvvitraAdCallBack {
    void onloadAd(Activity activity, ViewGroup adContainer, String id);
}
