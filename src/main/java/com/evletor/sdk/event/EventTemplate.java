package com.evletor.sdk.event;

/**
 * An image template chosen in a strip: background URL ("" for the two fixed items), URL of the layer
 * over the person (may be null) and the item id ("-1" no background, "-2" own picture).
 */
public class EventTemplate {
    public final String bgUrl;
    public final String frontUrl;
    public final String id;

    public EventTemplate(String bgUrl, String frontUrl, String id) {
        this.bgUrl = bgUrl;
        this.frontUrl = frontUrl;
        this.id = id;
    }
}
