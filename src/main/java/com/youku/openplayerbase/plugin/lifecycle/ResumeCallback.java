package com.youku.openplayerbase.plugin.lifecycle;

import com.youku.playerservice.Callback;
import com.youku.playerservice.InterceptCallback;
import com.youku.playerservice.PendingAction;

/**
 * Holds work back while the host activity is paused. As a player callback it holds back the start
 * that follows the arrival of the play info.
 */
public interface ResumeCallback extends Callback<Void> {
    void deferUntilResumed(PendingAction request);

    @Override
    default void intercept(final InterceptCallback<Void> chain) {
        deferUntilResumed(new PendingAction() {
            @Override
            public void run() {
                chain.proceed();
            }
        });
    }
}
