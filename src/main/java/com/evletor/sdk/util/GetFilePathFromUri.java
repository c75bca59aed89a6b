package com.evletor.sdk.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file path for a picked picture's Uri.
 */
public class GetFilePathFromUri {

    /**
     * A file:// Uri gives its path. Any other (content://) is copied into the cache, since a provider
     * need not expose a file, and the copy's path is returned; null if it cannot be read.
     */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        File copy = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            FileUtils.copy(in, out);
            return copy.getAbsolutePath();
        } catch (IOException e) {
            Log.e("GetFilePathFromUri", "copy " + uri, e);
            return null;
        }
    }
}
