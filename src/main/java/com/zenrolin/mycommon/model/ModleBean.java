package com.zenrolin.mycommon.model;

/**
 * One poster template of piccat/u/infoPage. The whole bean is handed on as JSON to the poster
 * preview, which reads the remaining fields.
 */
public class ModleBean {
    private String id;
    private String name;
    private String description;
    private String cover;
    private String file;
    private int width;
    private int height;
    private int pictureNeed;
    private int textNeed;

    public String getCover() {
        return cover;
    }
}
