/*
 * Holds one material entry. PlayActivity reads the title, description, cover and video from it
 * after it travels through the "data" Intent extra as a Serializable.
 */
package com.evletor.sdk.entity;

import java.io.Serializable;

/**
 * A material of aepsd/u/psdlist: {"id":..,"title":..,"description":..,"width":..,"height":..,
 * "cover":image URL,"video":preview video URL}; handed whole to the player screen.
 */
public class MaterialModel implements Serializable {
    private String id;
    private String title;
    private String description;
    /**
     * Width and height are int, so they read 0 when never set.
     */
    private int width;
    private int height;
    private String cover;
    private String video;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getCover() {
        return cover;
    }

    public String getVideo() {
        return video;
    }
}
