package com.evletor.sdk.event;

/**
 * A zip template chosen in a strip: the zip's URL ("" for no template).
 */
public class EventZip {
    public final String url;

    public EventZip(String url) {
        this.url = url;
    }
}
