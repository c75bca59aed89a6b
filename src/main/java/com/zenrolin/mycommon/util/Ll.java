/*
 * Forwards info-level messages to android.util.Log under the given tag.
 */
package com.zenrolin.mycommon.util;

import android.util.Log;

/**
 * Log shorthand.
 */
public class Ll {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
