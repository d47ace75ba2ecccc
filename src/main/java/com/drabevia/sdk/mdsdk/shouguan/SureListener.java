/*
 * When the reward dialog is confirmed, offers the presenter's loaded ads again without the one
 * whose key equals lastUniqueKey, or reloads when nothing else remains.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import android.util.Log;

import com.drabevia.sdk.mdsdk.common.AdData;

import java.util.ArrayList;
import java.util.List;

class SureListener implements RewardDialog.ConfirmListener {

    final SgCpaPresenter presenter;

    SureListener(SgCpaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConfirm() {
        Log.e("devlog", "onSure");
        List<AdData> adDatas = new ArrayList<>();
        // A missing or empty list, or one holding only the last task, triggers reloadAds instead.
        if (presenter.adList == null || presenter.adList.size() <= 0) {
            presenter.reloadAds();
        } else {
            for (AdData adData : presenter.adList) {
                if (!adData.getmUniqueKey().equals(presenter.lastUniqueKey)) {
                    adDatas.add(adData);
                }
            }
            if (adDatas.size() > 0) {

                // When notifyEnabled is false, a non-empty filtered list is dropped silently and
                // nothing is reloaded.
                if (presenter.notifyEnabled) {
                    if (presenter.listener != null)
                        presenter.listener.onLoadAdSuccess(adDatas);
                    if (presenter.cpaListener != null)
                        presenter.cpaListener.onLoadAdSuccess(adDatas);
                }
            } else {
                presenter.reloadAds();
            }
        }
    }
}
