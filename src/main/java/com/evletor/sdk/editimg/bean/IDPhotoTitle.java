package com.evletor.sdk.editimg.bean;

/**
 * An ID-photo type of papersSpec/u/allTypeList: {"id":..,"typeName":..}.
 */
public class IDPhotoTitle {
    private String id;
    private String typeName;

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}
