package com.zenrolin.mycommon.util;

/**
 * Decodes the Base64 bodies the content server answers with.
 */
public class Base64 {
    /**
     * Returns null when the text is null or not Base64.
     */
    public static byte[] decode(String text) {
        if (text == null) return null;
        try {
            return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
