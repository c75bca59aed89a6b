/*
 * Holds one named colour entry, exposed only through getters, with no constructor and no setters.
 */
package com.evletor.sdk.entity;

import java.io.Serializable;

/**
 * A pure background colour of heandimg/u/pureColorList: {"name":..,"colorValue":"#RRGGBB"}.
 */
public class ColorEntity implements Serializable {
    private String name;
    private String colorValue;

    public String getName() {
        return name;
    }

    public String getColorValue() {
        return colorValue;
    }
}
