/*
 * Names each thread "NetWork PoolThread:" followed by a counter that starts at 0, and gives it the
 * priority passed to the constructor.
 */
package com.youku.network;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class NetworkThreadFactory implements ThreadFactory {
   private final AtomicInteger threadCount = new AtomicInteger();
   private int priority;

   public NetworkThreadFactory(int priority) {
      this.priority = priority;
   }

   @Override
   public Thread newThread(Runnable r) {
      StringBuilder sb = new StringBuilder();
      sb.append("NetWork Pool").append("Thread:").append(this.threadCount.getAndIncrement());
      Thread thread = new Thread(r, sb.toString());
      // Thread.setPriority throws IllegalArgumentException for values outside 1 to 10.
      thread.setPriority(this.priority);
      return thread;
   }
}
