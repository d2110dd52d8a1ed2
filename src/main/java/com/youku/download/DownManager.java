/*
 * Abstract API the host app uses to add, list, start, stop, retry and delete downloads by vid, to
 * choose the save directory and to register one DownLoaderListener; implementations decide what
 * each boolean result means.
 */
package com.youku.download;

import java.util.List;

/**
 * The download API the host app uses, one task per vid.
 */
public abstract class DownManager {
    public abstract String getSaveAbsolutePath();

    public abstract void setSaveAbsolutePath(String path);

    public abstract boolean addNewTask(String vid, String password, String name, int videoQuality);

    public abstract List<DownInfo> getDownInfos();

    public abstract DownInfo getDownInfoByVid(String vid);

    public abstract void setDownLoaderListener(DownLoaderListener listener);

    public abstract boolean startDownLoad(String vid);

    public abstract boolean stopDownLoad(String vid);

    public abstract boolean retryDownLoad(String vid);

    public abstract boolean deleteDownLoad(String vid);

    public abstract void setStartWhenPrepared(boolean whenPrepared);
}
