/** Stand-in for the ev SDK's EvvitraBannerAdCallBack, which is not in the tree: only the members the ev code calls. */
package cn.evvitra.ad.game.inter;

public interface EvvitraBannerAdCallBack {
    void onBannerShowSuccess();

    void onBannerShowFailed();

    void onBannerClicked();

    void onBannerInstalled();
}
