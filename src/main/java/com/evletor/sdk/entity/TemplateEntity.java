package com.evletor.sdk.entity;

/**
 * One layer of a zip template, an element of the array in its template.json:
 * {"type":"bg","image":"bg.png"} is the background the person stands on, {"type":"front","image":..}
 * a layer laid over the person (a frame, text). image is a file name relative to the unzipped folder.
 */
public class TemplateEntity {
    private String type;
    private String image;

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }
}
