package com.evletor.sdk.entity;

/**
 * One layer of a zip template, an element of the array in its template.json:
 * {"type":"bg","image":"bg.png"} is the background the person stands on, {"type":"front","image":..}
 * a layer laid over the person (a frame, text), {"type":"person"} where the person goes. image is a
 * file name relative to the unzipped folder; x, y, width, height place the layer in fractions of the
 * background.
 */
public class TemplateEntity {
    private String type;
    private String image;
    private float x;
    private float y;
    private float width;
    private float height;

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
