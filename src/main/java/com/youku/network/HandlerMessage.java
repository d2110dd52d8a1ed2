package com.youku.network;

/**
 * What ResponseHandler delivers on the main thread: a task and the values for it.
 */
class HandlerMessage {
    final Task task;
    final Object[] data;

    HandlerMessage(Task task, Object... data) {
        this.task = task;
        this.data = data;
    }

    interface Task {
        void finish(Object result);

        void onProgressUpdate(Object[] values);

        void onCancelled();
    }
}
