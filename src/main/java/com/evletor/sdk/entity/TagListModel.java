package com.evletor.sdk.entity;

/**
 * A material tag of aepsd/u/taglist: {"id":..,"name":..}.
 */
public class TagListModel {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
