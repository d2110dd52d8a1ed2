/*
 * Creates threads named "YoukuAsyncTask #1", "#2" and so on; the atomic counter keeps concurrent
 * calls from getting the same number.
 */
package com.youku.network;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class AsyncTaskThreadFactory implements ThreadFactory {
   private final AtomicInteger taskCount = new AtomicInteger(1);

   AsyncTaskThreadFactory() {
   }

   @Override
   public Thread newThread(Runnable r) {
      return new Thread(r, "YoukuAsyncTask #" + this.taskCount.getAndIncrement());
   }
}
