package com.evletor.sdk.entity;

import java.io.Serializable;

/**
 * An image template of bgimg/u/amtList: {"id":..,"coverHd":cover URL,"file":background URL,
 * "fileFront":URL of the layer over the person, or absent}.
 */
public class TemplateModel implements Serializable {
    private String id;
    private String coverHd;
    /** "" in a strip's fixed items (own picture, no background). */
    private String file = "";
    private String fileFront;

    public String getId() {
        return id;
    }

    public String getCoverHd() {
        return coverHd;
    }

    public String getFile() {
        return file;
    }

    public String getFileFront() {
        return fileFront;
    }

    public void setFileFront(String fileFront) {
        this.fileFront = fileFront;
    }
}
