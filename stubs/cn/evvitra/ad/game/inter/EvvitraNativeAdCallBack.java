/** Stand-in for the ev SDK's EvvitraNativeAdCallBack, which is not in the tree: only the members the ev code calls. */
package cn.evvitra.ad.game.inter;

import android.view.View;

public interface EvvitraNativeAdCallBack {
    void onNativeRequestFailed();

    void onNativeRequestSuccess(View view);

    void onNativeShowSuccess();

    void onNativeShowFailed();

    void onNativeClicked();

    void onNativeClosed();

    void onNativeInstalled();
}
