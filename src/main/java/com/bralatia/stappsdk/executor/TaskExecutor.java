/*
 * A process-wide singleton, created eagerly when the class loads, that passes Runnables to a pool
 * of three core threads.
 */
package com.bralatia.stappsdk.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();
    private ThreadPoolExecutor executor;

    private TaskExecutor() {
        // newScheduledThreadPool returns a ScheduledThreadPoolExecutor, which extends
        // ThreadPoolExecutor, so this cast succeeds.
        executor = (ThreadPoolExecutor) Executors.newScheduledThreadPool(3);

    }

    public static synchronized TaskExecutor getInstance() {
        return instance;
    }

    /**
     * The synchronized keyword only serializes submission. The submitted tasks still run
     * concurrently on the pool's threads.
     */
    public synchronized void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
