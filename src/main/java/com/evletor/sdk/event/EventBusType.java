package com.evletor.sdk.event;

/**
 * A greeting picture chosen in a list: its picture path.
 */
public class EventBusType {
    public final String path;

    public EventBusType(String path) {
        this.path = path;
    }
}
