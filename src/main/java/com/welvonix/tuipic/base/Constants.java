package com.welvonix.tuipic.base;

/**
 * Preference keys of the app.
 */
public class Constants {
    /**
     * Set to "1" when the user logs out.
     */
    public static final String LOGIN_OUT = "LOGIN_OUT";
}
