/*
 * A layer that exposes the UI container its content is added to.
 */
package com.alibaba.layermanager;

public interface ILMLayer<T> {
    T getUIContainer();
}
