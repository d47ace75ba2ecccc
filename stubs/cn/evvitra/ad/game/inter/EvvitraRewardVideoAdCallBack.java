/** Stand-in for the ev SDK's EvvitraRewardVideoAdCallBack, which is not in the tree: only the members the ev code calls. */
package cn.evvitra.ad.game.inter;

public interface EvvitraRewardVideoAdCallBack {
    void onRewardVideoLoadVideo();

    void onRewardVideoRequestFailed();

    void onRewardVideoPlayStart();

    void onRewardVideoPlayFailed();

    void onRewardVideoClosed();

    void onRewardVideoClicked();

    void onRewardVideoFinish();

    void onRewardVideoVerify();

    void onRewardVideoInstalled();
}
