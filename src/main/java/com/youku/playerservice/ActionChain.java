package com.youku.playerservice;

import java.util.List;

/**
 * Runs a list of steps in order: each step gets the rest of the chain and calls proceed() on it to
 * let the next step run. The value is what the chain is about (a seek position, an error).
 */
public class ActionChain<T> implements InterceptCallback<T> {
    private final List<Callback<T>> callbacks;
    private final int index;
    private final T param;

    public ActionChain(List<Callback<T>> callbacks, int index) {
        this(callbacks, index, null);
    }

    public ActionChain(List<Callback<T>> callbacks, int index, T param) {
        this.callbacks = callbacks;
        this.index = index;
        this.param = param;
    }

    public T getParam() {
        return param;
    }

    @Override
    public void proceed() {
        if (index < callbacks.size()) {
            callbacks.get(index).intercept(new ActionChain<>(callbacks, index + 1, param));
        }
    }
}
