/*
 * Consumes the back key only on key-down while the fragment is visible and its handleBackPress
 * returns true. Any other key event goes to default handling.
 */
package com.drabevia.sdk.mdsdk;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final MarketWebFragment fragment;

    BackKeyListener(MarketWebFragment outer) {
        this.fragment = outer;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && this.fragment.visibleToUser && this.fragment.handleBackPress();
    }
}
