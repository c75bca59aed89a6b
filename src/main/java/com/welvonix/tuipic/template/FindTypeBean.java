package com.welvonix.tuipic.template;

/**
 * One category chip of FindTypeAdapter/FindPagerTypeAdapter: its id (handed to the selection
 * callback) and its title.
 */
public class FindTypeBean {
    private String id;
    private String title;

    public FindTypeBean(String id, String title) {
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
