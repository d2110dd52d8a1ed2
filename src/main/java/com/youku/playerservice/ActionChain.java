package com.youku.playerservice;

import java.util.List;

/**
 * Runs a list of steps in order: each step gets the rest of the chain and calls proceed() on it to
 * let the next step run. The value a caller passes (a seek position, an error) is not kept: no
 * step reads it.
 */
public class ActionChain<T> implements InterceptCallback<T> {
    private final List<Callback<T>> callbacks;
    private final int index;

    public ActionChain(List<Callback<T>> callbacks, int index) {
        this.callbacks = callbacks;
        this.index = index;
    }

    public ActionChain(List<Callback<T>> callbacks, int index, T param) {
        this(callbacks, index);
    }

    @Override
    public void proceed() {
        if (index < callbacks.size()) {
            callbacks.get(index).intercept(new ActionChain<>(callbacks, index + 1));
        }
    }
}
