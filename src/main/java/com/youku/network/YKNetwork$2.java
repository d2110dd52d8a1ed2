package com.youku.network;

class YKNetwork$2 implements Runnable {
   final YKNetwork this$0;
   final NetworkCallback val$callback;

   YKNetwork$2(YKNetwork this$0, NetworkCallback callback) {
      this.this$0 = this$0;
      this.val$callback = callback;
   }

   @Override
   public void run() {
      // Hands the callback to the delegate's enqueue on whichever thread runs this task.
      this.this$0.delegate.enqueue(this.val$callback);
   }
}
