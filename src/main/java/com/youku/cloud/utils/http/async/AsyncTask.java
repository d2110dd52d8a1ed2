package com.youku.cloud.utils.http.async;

/**
 * The SDK's background task: Android's AsyncTask.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
