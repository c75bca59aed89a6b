package com.evletor.sdk.entity;

/**
 * A picture of the greeting, avatar and face lists (mito/u/queryList, change/u/picList):
 * {"name":..,"path":..,"picPath":..}.
 */
public class AEImageBean {
    private String name;
    private String path;
    private String picPath;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getPicPath() {
        return picPath;
    }
}
