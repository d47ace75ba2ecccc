/*
 * Fetches the coin task list using the presenter's request info. A zero return code with at least
 * one task stores the list on the presenter and passes it to onTasksLoaded. Any other outcome
 * uploads the code under "sgtask.gettasks" and tells both listeners, where set, that no ads are
 * available.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import com.tmsdk.module.coin.CoinTaskType;

import java.util.ArrayList;

class CoinTaskLoader implements Runnable {

    final SgCpaPresenter presenter;

    CoinTaskLoader(SgCpaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        try {
            ArrayList<CoinTaskType> coinTaskTypes = new ArrayList<>();
            int ret = this.presenter.taskManager.GetTasks(this.presenter.getRequestInfo(), null, coinTaskTypes);
            if (ret == 0 && coinTaskTypes.size() > 0) {
                this.presenter.taskList = coinTaskTypes;
                this.presenter.onTasksLoaded(this.presenter.taskList);
            } else {
                this.presenter.uploadErrorCode(ret, "sgtask.gettasks", "");
                if (this.presenter.listener != null) {
                    this.presenter.listener.onAdEmpty();
                }
                if (this.presenter.cpaListener != null) {
                    this.presenter.cpaListener.onAdEmpty();
                }
            }

        } catch (Exception e) {
            // Exceptions are only printed, so neither listener hears of this failure.
            e.printStackTrace();
        }
    }
}
