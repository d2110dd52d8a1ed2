/*
 * A single callback invoked after something has been shared.
 */
package com.youku.cloud.base;

public interface ShareCallback {
    void onShared();
}
