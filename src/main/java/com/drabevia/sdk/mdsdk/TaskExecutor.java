/*
 * Wraps a cached thread pool that adds threads as needed.
 */
package com.drabevia.sdk.mdsdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class TaskExecutor {

    protected ExecutorService executor = Executors.newCachedThreadPool();

    public void execute(Runnable command) {
        // Null commands are ignored.
        if (command == null) {
            return;
        }
        try {
            executor.execute(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
