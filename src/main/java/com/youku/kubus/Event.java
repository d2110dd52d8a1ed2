package com.youku.kubus;

/**
 * A message on the bus: its type is a kubus:// uri, data is whatever the sender attaches.
 */
public class Event {
    public String type;
    public Object data;
    boolean consumed;

    public Event() {
    }

    public Event(String type) {
        this.type = type;
    }

    public Event(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public boolean isConsumed() {
        return consumed;
    }
}
