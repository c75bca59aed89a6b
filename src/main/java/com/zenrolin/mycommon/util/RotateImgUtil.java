package com.zenrolin.mycommon.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RotateImgUtil {
    /**
     * Turns the source image 90° clockwise and writes it as JPEG to destPath/destFileName. Returns
     * false if the source cannot be opened or decoded.
     */
    public static boolean rotateFilePath(String srcPath, String destPath, String destFileName) {
        boolean isOk = false;
        try {
            InputStream inputStream = new FileInputStream(srcPath);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            if (bitmap == null) return false;
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            isOk = saveImgCache(rotated, destPath, destFileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isOk;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // A negative angle turns counter-clockwise, the opposite of rotateFilePath.
        matrix.postRotate(-90);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Creates path if needed, then writes bitmap as JPEG at quality 100. Only a failure to open
     * or close the file returns false.
     */
    public static boolean saveImgCache(Bitmap bitmap, String path, String filename) {
        try {
            File destFile = new File(path);
            if (!destFile.exists()) {
                destFile.mkdirs();
            }
            File file = new File(destFile, filename);
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
