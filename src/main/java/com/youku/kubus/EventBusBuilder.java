/*
 * Collects EventBus options; the post-logging flag is the only one, and it is off by default.
 */
package com.youku.kubus;

public class EventBusBuilder {
    boolean loggable;

    public EventBusBuilder loggable(boolean loggable) {
        this.loggable = loggable;
        return this;
    }

    public EventBus build() {
        return new EventBus(this);
    }
}
