/** Stand-in for the ev SDK's EvvitraSlideView, which is not in the tree: only the members the ev code calls. */
package cn.evvitra.ad.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class EvvitraSlideView extends View {
    public EvvitraSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
