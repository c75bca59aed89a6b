package com.zenrolin.mycommon.model;

/**
 * The signed-in user as stored (JSON) under PREFERENCE_USER_DATA.
 */
public class UserModel {
    private String id;
    private boolean vip;

    public String getId() {
        return id;
    }

    public boolean isVip() {
        return vip;
    }
}
