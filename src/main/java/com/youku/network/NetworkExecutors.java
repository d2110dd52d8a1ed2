/*
 * Supplies two shared executors, both using NetworkThreadFactory at priority 5: a general thread
 * pool built on first use and a single-thread scheduled executor created when the class loads.
 * newThreadPool is also public, so callers can build their own pools.
 */
package com.youku.network;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NetworkExecutors {
   private static volatile ThreadPoolExecutor threadPool;
   private static int threadPriority = 5;
   private static ScheduledExecutorService scheduledExecutor = new ScheduledThreadPoolExecutor(1, new NetworkThreadFactory(threadPriority));

   public static ThreadPoolExecutor getThreadPool() {
      // Double-checked locking. The volatile field lets the first check, made without the lock,
      // see a fully built pool, and the second check inside the lock stops two threads from each
      // creating one.
      if(threadPool == null) {
         synchronized(NetworkExecutors.class) {
            if(threadPool == null) {
               threadPool = newThreadPool(5, 30, 60, 0, new NetworkThreadFactory(threadPriority));
            }
         }
      }

      return threadPool;
   }

   public static ThreadPoolExecutor newThreadPool(int corePoolSize, int maximumPoolSize, int keepAliveTime, int queueLimit, ThreadFactory threadFactory) {
      // a non-positive limit means an unbounded queue
      LinkedBlockingQueue workQueue = queueLimit > 0?new LinkedBlockingQueue(queueLimit):new LinkedBlockingQueue();
      ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, (long)keepAliveTime, TimeUnit.SECONDS, workQueue, threadFactory);
      // With a positive keep-alive, idle core threads also exit after that many seconds, so the
      // default pool can shrink to no threads after 60 idle seconds.
      if(keepAliveTime > 0) {
         poolExecutor.allowCoreThreadTimeOut(true);
      }

      return poolExecutor;
   }

   public static ScheduledExecutorService getScheduledExecutor() {
      return scheduledExecutor;
   }
}
