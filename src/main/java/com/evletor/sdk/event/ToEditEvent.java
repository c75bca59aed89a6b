package com.evletor.sdk.event;

/**
 * A festival sticker chosen to be added to the avatar: its image URL.
 */
public class ToEditEvent {
    private final String mImg;

    public ToEditEvent(String img) {
        this.mImg = img;
    }

    public String getmImg() {
        return mImg;
    }
}
