package com.youku.playerservice.util;

/**
 * Supplies the account values (cookie, tokens) that a play request sends, by key.
 */
public interface Callback<T> {
    Object getParam(T key);
}
