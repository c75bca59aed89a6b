/*
 * Holds one ID-photo size, which IDPhotoAdapter reads to fill its rows.
 */
package com.evletor.sdk.editimg.bean;

import java.io.Serializable;

/**
 * An ID-photo size of papersSpec/u/specList: {"specName":..,"widthMm":..,"heightMm":..,
 * "widthPx":..,"heightPx":..}. Serializable only, so putExtra("data", bean) has one overload.
 */
public class IDPhotoBean implements Serializable {
    private String specName;
    private int widthMm;
    private int heightMm;
    /**
     * The pixel sizes are boxed Integer, unlike the int millimetre fields. An instance built
     * without the constructor can therefore hold null here, where the millimetre fields read 0.
     */
    private Integer widthPx;
    private Integer heightPx;

    /**
     * The int pixel arguments are autoboxed into the Integer fields.
     */
    public IDPhotoBean(String specName, int widthMm, int heightMm, int widthPx, int heightPx) {
        this.specName = specName;
        this.widthMm = widthMm;
        this.heightMm = heightMm;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
    }

    public String getSpecName() {
        return specName;
    }

    public int getWidthMm() {
        return widthMm;
    }

    public int getHeightMm() {
        return heightMm;
    }

    public Integer getWidthPx() {
        return widthPx;
    }

    public Integer getHeightPx() {
        return heightPx;
    }
}
