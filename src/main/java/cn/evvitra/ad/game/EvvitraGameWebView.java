/*
 * WebView that, once setPlayed(true) has been called, handles ACTION_DOWN and each ACTION_MOVE by
 * showing an EvvitraSlideView if it is GONE and then calling the EvvitraClickCallback's onTouch.
 * ACTION_UP is only logged, and every event still goes through WebView's own handling.
 * setCallbacks supplies both collaborators together; destroy resets played and drops both
 * references.
 */
package cn.evvitra.ad.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import cn.evvitra.ad.game.inter.EvvitraClickCallback;
import cn.evvitra.ad.utils.Logger;

public class EvvitraGameWebView extends WebView {

    private String tag = EvvitraGameWebView.class.getName();
    private boolean played = false;

    public void setPlayed(boolean played) {
        this.played = played;
    }

    private EvvitraClickCallback clickCallback;
    private EvvitraSlideView slideView;

    /**
     * The touch handler dereferences slideView whenever clickCallback is set and played is true,
     * so a non-null clickCallback needs a non-null slideView.
     */
    public void setCallbacks(EvvitraClickCallback clickCallback, EvvitraSlideView slideView) {
        this.clickCallback = clickCallback;
        this.slideView = slideView;
    }

    public EvvitraGameWebView(Context context) {
        this(context, null);
    }

    public EvvitraGameWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvvitraGameWebView(Context context, AttributeSet attrs, int defStyleAttr) {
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
                if (clickCallback != null && played) {
                    // Only a GONE slide view is made visible; an INVISIBLE one is left as it is.
                    if (slideView.getVisibility() == GONE) {
                        slideView.setVisibility(VISIBLE);
                    }
                    clickCallback.onTouch();
                }
                break;
            case MotionEvent.ACTION_UP:
                Logger.log(tag, "ACTION_UP:");
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.log(tag, "ACTION_MOVE:");
                if (clickCallback != null && played) {
                    if (slideView.getVisibility() == GONE) {
                        slideView.setVisibility(VISIBLE);
                    }
                    clickCallback.onTouch();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void destroy() {
        // References are dropped after super.destroy(), so the destroyed view no longer holds the
        // callback or the slide view.
        super.destroy();
        this.played = false;
        this.clickCallback = null;
        if (slideView != null) {
            slideView = null;
        }
    }
}
