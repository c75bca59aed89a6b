package com.evletor.sdk.event;

/**
 * A festival sticker chosen to be added to the avatar: its image URL.
 */
public class ToEditEvent {
    private final String img;

    public ToEditEvent(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }
}
