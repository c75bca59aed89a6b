package com.evletor.sdk.entity;

/**
 * A category of a server list: {"id":..,"title":..} (template types of bgimg/u/matTypeList and
 * bgimg/u/typeList; the other category lists extend it).
 */
public class TemplateType {
    private String id;
    private String title;

    TemplateType() {
    }

    public TemplateType(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
