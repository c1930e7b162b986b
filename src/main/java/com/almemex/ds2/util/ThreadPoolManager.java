/*
 * Holds one shared cached thread pool, created on the first getInstance, and runs submitted tasks
 * on it.
 */
package com.almemex.ds2.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class ThreadPoolManager {
    private static ThreadPoolManager instance = null;
    private static Executors executorsUnused = null;
    private static ThreadPoolExecutor executor = null;

    private ThreadPoolManager(){
        // newCachedThreadPool is static, so calling it through the null field works. A core size
        // of 10 keeps up to ten idle threads alive.
        executor = (ThreadPoolExecutor) executorsUnused.newCachedThreadPool();
        executor.setCorePoolSize(10);
    }

    public static ThreadPoolManager getInstance(){
        if (instance == null){
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void execute(Runnable task){
        executor.execute(task);
    }
}
