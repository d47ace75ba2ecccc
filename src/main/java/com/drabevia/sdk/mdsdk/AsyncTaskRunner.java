/*
 * Sends commands to one shared TaskExecutor and its cached thread pool.
 */
package com.drabevia.sdk.mdsdk;

public class AsyncTaskRunner {

    private final static TaskExecutor executor = new TaskExecutor();

    public static void execute(Runnable command) {
        executor.execute(command);
    }
}
