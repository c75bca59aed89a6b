package android.support.custom;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.tool.ArrayList;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shared helpers: logging, the app's files and folders, picked Uris, and views as pictures.
 */
public class ext {
    private static final String TAG = "support";

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /** A file name.extension in the app's cache folder. */
    public static File tempFile(Context context, String name, String extension) {
        return new File(context.getCacheDir(), name + "." + extension);
    }

    /** A file or folder on shared storage, e.g. "Download". */
    public static File storageFile(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    /** A path (given in parts) inside the app's own external files folder. */
    public static File externalFile(Context context, String... path) {
        return new File(context.getExternalFilesDir(null), String.join(File.separator, path));
    }

    public static ArrayList<String> list(String[] items) {
        return new ArrayList<String>().add(items);
    }

    /**
     * A file path for a picked Uri: a file Uri's own path, else a copy of the content in the
     * cache folder under its display name; "" when it can't be read.
     */
    public static String getUriFilePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String name = "picked";
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) name = new File(cursor.getString(0)).getName();
        } catch (RuntimeException e) {
            error("getUriFilePath " + uri + ": " + e.getMessage());
        }
        File copy = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return copy.getPath();
        } catch (Exception e) {
            error("getUriFilePath " + uri + ": " + e.getMessage());
            return "";
        }
    }

    public static Point getLocationOnScreen(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return new Point(xy[0], xy[1]);
    }

    /** What the view shows now, drawn into a bitmap of its size. */
    public static Bitmap getBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
