/** Stand-in for the ev SDK's core ADManager, which is not in the tree: only the members the ev code calls. */
package cn.evvitra.ad.core;

import cn.evvitra.ad.game.EvvitraFragment;

public class ADManager {
    private static final ADManager INSTANCE = new ADManager();

    public static ADManager getInstance() {
        return INSTANCE;
    }

    public EvvitraFragment getEvvitraFragment() {
        return EvvitraFragment.getInstance("vmedia");
    }
}
