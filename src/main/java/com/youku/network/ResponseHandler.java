/*
 * Runs task callbacks on the handler's looper thread, chosen by msg.what: 1 finishes the task with
 * the first data element, 2 reports progress and 3 cancels, while other codes do nothing.
 */
package com.youku.network;

import android.os.Handler;
import android.os.Message;

class ResponseHandler extends Handler {
   @Override
   public void handleMessage(Message msg) {
      HandlerMessage responseMessage = (HandlerMessage)msg.obj;
      switch(msg.what) {
      case 1:
         responseMessage.task.finish(responseMessage.data[0]);
         break;
      case 2:
         responseMessage.task.onProgressUpdate(responseMessage.data);
         break;
      case 3:
         responseMessage.task.onCancelled();
      }

   }
}
