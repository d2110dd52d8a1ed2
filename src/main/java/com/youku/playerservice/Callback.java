package com.youku.playerservice;

/**
 * One step of an ActionChain. A step either lets the chain go on with chain.proceed(), now or
 * later, or holds it back by never calling it.
 */
public interface Callback<T> {
    void intercept(InterceptCallback<T> chain);
}
