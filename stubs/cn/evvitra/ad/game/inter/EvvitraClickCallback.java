/** Stand-in for the ev SDK's EvvitraClickCallback, which is not in the tree: only the members the ev code calls. */
package cn.evvitra.ad.game.inter;

public interface EvvitraClickCallback {
    void onTouch();
}
