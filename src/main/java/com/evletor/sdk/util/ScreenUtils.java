package com.evletor.sdk.util;

import android.content.res.Resources;

import com.welvonix.tuipic.util.DeviceUtil;

/**
 * Screen measures from the device's display metrics (no Context needed, so usable in field
 * initialisers).
 */
public class ScreenUtils {

    public static int dp2px(float dp) {
        return DeviceUtil.dip2px(dp);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
