package com.youku.cloud.utils;

import com.youku.cloud.module.ModuleInfo;

/**
 * Result of a custom-info request.
 */
public interface ModuleCallback {
    void onSuccess(ModuleInfo module);

    void onFailure();
}
