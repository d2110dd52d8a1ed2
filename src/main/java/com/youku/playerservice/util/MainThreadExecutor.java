/*
 * Runs submitted tasks on the Android main thread by posting them to a Handler bound to the main
 * Looper; execute appends to the message queue, while postAtFrontOfQueue puts a task ahead of
 * pending messages.
 */
package com.youku.playerservice.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor{

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        mainHandler.post(command);
    }

    /**
     * 将任务插入到MessageQueue的头部
     */
    public void postAtFrontOfQueue(Runnable task) {
        mainHandler.postAtFrontOfQueue(task);
    }
}
