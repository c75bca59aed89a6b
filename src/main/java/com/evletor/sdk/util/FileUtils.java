package com.evletor.sdk.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Files of the SDK screens: pictures saved to the gallery, a picture kept in the cache, a text file
 * read whole and a template zip unpacked.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * Saves to the gallery as JPEG (for pictures with nothing transparent). True when it was written.
     */
    public static boolean savePhoto(Context context, Bitmap bitmap) {
        return saveImg(bitmap, Bitmap.CompressFormat.JPEG, System.currentTimeMillis() + ".jpg", context);
    }

    /**
     * Saves to the gallery as PNG, keeping transparency. True when it was written.
     */
    public static boolean savePhotoPNG(Context context, Bitmap bitmap) {
        return saveImg(bitmap, Bitmap.CompressFormat.PNG, System.currentTimeMillis() + ".png", context);
    }

    /**
     * Adds a picture named name to the gallery (MediaStore images), encoded in format at quality 100.
     */
    public static boolean saveImg(Bitmap bitmap, Bitmap.CompressFormat format, String name, Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, format == Bitmap.CompressFormat.PNG ? "image/png"
                : format == Bitmap.CompressFormat.JPEG ? "image/jpeg" : "image/webp");
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream os = resolver.openOutputStream(uri)) {
            return os != null && bitmap.compress(format, 100, os);
        } catch (IOException e) {
            Log.e(TAG, "save " + name, e);
            return false;
        }
    }

    /**
     * Writes the bitmap as PNG into the cache folder and returns its path (null if it failed).
     */
    public static String saveBitmapCache(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".png");
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "cache", e);
            return null;
        }
    }

    /**
     * The whole UTF-8 text of the file, or "" when it cannot be read.
     */
    public static String readTxtFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            Log.e(TAG, "read " + file, e);
            return "";
        }
    }

    /**
     * Unpacks the zip into destDir (folders of the archive kept) and returns destDir ending in a
     * separator, so a caller appends a file name to it; null if the zip cannot be read.
     */
    public static String unzip(String zipPath, String destDir) {
        File dest = new File(destDir);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(in, os);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "unzip " + zipPath, e);
            return null;
        }
        return destDir.endsWith(File.separator) ? destDir : destDir + File.separator;
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
