/*
 * A single callback invoked after a dismissal has happened.
 */
package com.youku.cloud.base;

public interface DismissCallback {
    void onDismissed();
}
