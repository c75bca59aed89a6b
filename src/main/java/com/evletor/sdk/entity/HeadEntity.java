package com.evletor.sdk.entity;

/**
 * A festival avatar sticker of heandimg/u/festivalTypeByList: {"heandImg":image URL}.
 */
public class HeadEntity {
    private String heandImg;

    public String getHeandImg() {
        return heandImg;
    }
}
