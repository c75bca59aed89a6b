package com.evletor.sdk.entity;

import java.io.Serializable;

/**
 * A zip background template of bgimg/u/queryList: {"coverImgW500":cover URL,"zip":template zip URL}.
 * Serializable only (not Parcelable), so putExtra("data", entity) has one overload to pick.
 */
public class BackgroupEntity implements Serializable {
    private String coverImgW500;
    /** "" in a strip's fixed "no background" item. */
    private String zip = "";

    public String getCoverImgW500() {
        return coverImgW500;
    }

    public String getZip() {
        return zip;
    }
}
