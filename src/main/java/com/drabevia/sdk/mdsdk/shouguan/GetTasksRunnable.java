/*
 * Fetches the task list: it builds request info through the manager and asks the task API for
 * tasks of format 104 only. A zero return with at least one task stores the list on the manager
 * and passes it to onTasksLoaded. Any other result goes to reportFailure with the return code.
 * Exceptions are printed and swallowed.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import com.tmsdk.module.coin.CoinRequestInfo;
import com.tmsdk.module.coin.CoinTaskType;

import java.util.ArrayList;

class GetTasksRunnable implements java.lang.Runnable {
	final MdVideoAdManager manager;

	GetTasksRunnable(MdVideoAdManager mdVideoAdManager) {
		manager = mdVideoAdManager;
	}

    @Override
    public void run() {
        try {
            CoinRequestInfo requestInfo = manager.buildRequestInfo();
            ArrayList<CoinTaskType> mTasks = new ArrayList<CoinTaskType>();

            ArrayList<Integer> formats = new ArrayList<Integer>();
            formats.add(104);
            int ret = manager.taskApi.GetTasks(requestInfo, formats, mTasks);
            if (ret == 0 && mTasks.size() > 0) {
                manager.tasks = mTasks;
                MdVideoAdManager.onTasksLoaded(manager, manager.tasks);
            } else {
                manager.reportFailure(ret, "sgtask.gettasks", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
