package com.tmsdk.module.coin;

import java.util.ArrayList;

/**
 * Stand-in for Tencent TMSDK's task list (com.tmsdk; the SDK files reach it through fields whose class is not in the
 * tree), which Maven Central does not serve. The TMS service is not rebuilt: there is no service to answer, so the
 * call fails with -1 and adds no task.
 */
public class CoinTaskApi {
    public static final int ERR_NO_SERVICE = -1;

    public int GetTasks(CoinRequestInfo request, ArrayList<Integer> formats, ArrayList<CoinTaskType> tasks) {
        return ERR_NO_SERVICE;
    }
}
