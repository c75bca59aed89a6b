package com.evletor.sdk.util;

import android.content.Context;
import android.graphics.PointF;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Picture helpers of the SDK screens.
 */
public class ImageUtils {

    /**
     * A file size for people: "500KB", from 1024 KB on "1.5MB".
     */
    public static String getSize(long size) {
        DecimalFormat format = new DecimalFormat("#.#");
        float kb = size / 1024.0f;
        return kb >= 1024 ? format.format(kb / 1024.0f) + "MB" : format.format(kb) + "KB";
    }

    /**
     * Degrees turned about center by a finger going from last to current, clockwise on screen
     * positive, within (-180, 180].
     */
    public static float rotation(PointF center, PointF last, PointF current) {
        double turn = Math.toDegrees(Math.atan2(current.y - center.y, current.x - center.x)
                - Math.atan2(last.y - center.y, last.x - center.x));
        if (turn > 180) {
            turn -= 360;
        } else if (turn <= -180) {
            turn += 360;
        }
        return (float) turn;
    }

    /**
     * The app's folder of that type on external storage, or under its private files when there is
     * no external storage; made if missing.
     */
    public static File getExternalFilesDirEx(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
