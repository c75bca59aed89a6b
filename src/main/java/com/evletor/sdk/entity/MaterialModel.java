package com.evletor.sdk.entity;

import java.io.Serializable;

/**
 * A material of aepsd/u/psdlist: {"id":..,"name":..,"cover":image URL,"video":preview video URL};
 * handed whole to the player screen.
 */
public class MaterialModel implements Serializable {
    private String id;
    private String name;
    private String cover;
    private String video;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getVideo() {
        return video;
    }
}
