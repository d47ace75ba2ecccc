/*
 * Callback that hands the clicked View to its implementer.
 */
package com.hh.beikemm.listener;

import android.view.View;

public interface OnFaQuanShareSavePicListener {

    void onClick(View view);
}
