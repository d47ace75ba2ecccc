/*
 * WebView that reports touches to an EvvitraClickCallback, but only after setPlayed(true) has been
 * called. ACTION_DOWN and every ACTION_MOVE both fire onTouch, so one drag can produce many
 * callbacks, while ACTION_UP is only logged. Every event is still passed on to WebView, so normal
 * scrolling and clicks keep working. destroy resets played and drops the callback.
 */
package cn.evvitra.ad.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import cn.evvitra.ad.game.inter.EvvitraClickCallback;
import cn.evvitra.ad.utils.Logger;

public class EvvitraGameView extends WebView {

    private String tag = "EvvitraGameView";
    private boolean played = false;

    /**
     * played defaults to false, so the callback ignores touches until this is set to true.
     */
    public void setPlayed(boolean played) {
        this.played = played;
    }

    private EvvitraClickCallback callback;

    public void setEvvitraClickCallback(EvvitraClickCallback callback) {
        this.callback = callback;
    }

    public EvvitraGameView(Context context) {
        this(context, null);
    }

    public EvvitraGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvvitraGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
    }


    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.log(tag, "ACTION_DOWN:" + played);
                if (callback != null && played) {
                    callback.onTouch();
                }
                break;
            case MotionEvent.ACTION_UP:
                Logger.log(tag, "ACTION_UP:");
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.log(tag, "ACTION_MOVE:");
                if (callback != null && played) {
                    callback.onTouch();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void destroy() {
        super.destroy();
        // These are cleared after super.destroy(), so later touch events reach no callback.
        this.played = false;
        this.callback = null;
    }
}
