package com.evletor.sdk.util;

import android.util.Base64;

/**
 * The content server answers with Base64 text wrapping its JSON; this gives back the bytes.
 */
public class MBase64 {

    /**
     * The decoded bytes (line breaks and spaces in the text are ignored), or null when the text is
     * null or not Base64 (an error page, say: android's decoder alone would skip the strange
     * characters and decode the rest).
     */
    public static byte[] decode(String text) {
        if (text == null || !text.matches("[A-Za-z0-9+/=\\s]*")) {
            return null;
        }
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
