package com.youku.playerservice;

/**
 * The rest of an ActionChain, handed to the step that runs now.
 */
public interface InterceptCallback<T> {
    void proceed();
}
