package com.evletor.common;

/**
 * Constants shared by the SDK screens and the app.
 */
public class Config {
    /**
     * Local broadcast sent when a feature needs login or VIP; the app's LoginVipReceiver handles it.
     */
    public static final String LOGIN_VIP_BROAD = "com.welvonix.tuipic.LOGIN_VIP_BROAD";
}
