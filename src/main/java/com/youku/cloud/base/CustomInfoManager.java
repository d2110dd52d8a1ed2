/*
 * Starts an asynchronous custom-info request for one video. load sets a new
 * RequestSession.requestId, stores the listener and videoId in package fields that
 * CustomInfoFetchTask reads, and runs the task. Results arrive only through that listener.
 */
package com.youku.cloud.base;

import com.youku.cloud.utils.RequestSession;

/**
 * 视频信息加载器，用于从服务器获取自定义的视频信息
 */
public class CustomInfoManager {
    private static final String TAG = CustomInfoManager.class.getSimpleName();

    com.youku.cloud.utils.ModuleCallback listener;

    String videoId;

    /**
     * 请求播放信息
     *
     * @param videoidInput 视频id
     * @param listener     请求完成回调
     */
    public void load(final String videoidInput, final com.youku.cloud.utils.ModuleCallback listener) {
        RequestSession.requestId = RequestSession.newRequestId();
        this.listener = listener;
        // The task reads these fields through its manager reference, so a second load before the
        // first finishes changes where the first task's result goes.
        this.videoId = videoidInput;
        /*送到子线程处理异步请求*/
        CustomInfoFetchTask musicTask = new CustomInfoFetchTask(this);
        musicTask.execute();
    }

}
