/*
 * Receives the result of an error-code upload and only logs it: the response on success, and the
 * response or a bare marker on either kind of failure. No presenter state changes here.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import com.drabevia.sdk.mdsdk.CommonCallBack;
import com.drabevia.sdk.mdsdk.util.Logger;

class ErrorUploadCallback implements CommonCallBack {

    final SgCpaPresenter presenter;

    ErrorUploadCallback(SgCpaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String response) {
        Logger.i("SgCpaPresenter", "uploadErrorCode onSuccess:" + response);
    }

    @Override
    public void onFailure(String response) {
        Logger.e("SgCpaPresenter", "uploadErrorCode onFailure:" + response);
    }

    @Override
    public void onFailure() {
        Logger.e("SgCpaPresenter", "uploadErrorCode onFailure:");
    }
}
