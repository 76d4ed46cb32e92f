package com.zalvolin.cdh.projectbase.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ThreadPoolManager {

    /**
     * One background thread, so queued tasks (such as DB writes) run in submission order. The
     * thread is a daemon and never keeps the process alive.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // The name marks this worker in thread dumps.
            Thread thread = new Thread(r, "ThreadPoolManager");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(Runnable task) {
        // If a task throws, its thread ends and the executor starts a new one for the next task.
        executor.execute(task);
    }
}
