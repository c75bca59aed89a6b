/*
 * Copies streams and files to disk and publishes images to the device gallery. write2File copies
 * synchronously, and write2FileAsync runs the same copy on a fresh single-thread executor,
 * reporting through Callback. The public saveImg writes a Bitmap into DCIM/tubus and then, from
 * Android 10, copies that file into the media store through the private saveImg,
 * getImageContentValues and writeFile, in that order. copyFile chooses between that media-store
 * route and a plain copy into DCIM/tubus followed by a media-scan broadcast, depending on the
 * platform version.
 */
package com.zenrolin.mycommon.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executors;

public class FileUtils {
    public static final String TAG = "FileUtils";

    /**
     * Copies ins into f in 4 KB chunks, replacing any earlier content of f, and closes both
     * streams when the copy succeeds. Returns false on any IOException.
     */
    public static boolean write2File(InputStream ins, File f) {

        try {
            BufferedInputStream bis = new BufferedInputStream(ins);
            FileOutputStream fos = new FileOutputStream(f);
            byte[] b = new byte[4096];
            int i;
            while ((i = bis.read(b)) != -1) {
                fos.write(b, 0, i);
                fos.flush();
            }
            fos.close();
            bis.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * onError is called from the background thread, and onFinish(false) still follows afterwards
     * on the main thread, so one failure triggers both calls.
     */
    public interface Callback {
        void onFinish(boolean isOk);

        void onError(String error);
    }

    /**
     * Each call builds its own single-thread executor, so copies started one after another can run
     * at the same time and in any order.
     */
    public static void write2FileAsync(final InputStream ins, final File f, final Callback callback) {
        new AsyncTask<String, String, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Ll.i(TAG, "正在写入数据：" + f.getAbsolutePath());
            }

            @Override
            protected Boolean doInBackground(String... strings) {
                BufferedInputStream bis;
                try {
                    bis = new BufferedInputStream(ins);
                    FileOutputStream fos = new FileOutputStream(f);
                    byte[] b = new byte[4096];
                    int i;
                    while ((i = bis.read(b)) != -1) {
                        fos.write(b, 0, i);
                        fos.flush();
                    }
                    fos.close();
                    bis.close();
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onError(e.toString());
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean isOk) {
                super.onPostExecute(isOk);
                // Runs on the main thread once doInBackground ends; isOk is true only if every
                // byte was copied and both streams closed.
                callback.onFinish(isOk);
            }
        }.executeOnExecutor(Executors.newSingleThreadExecutor());
    }



    /**
     * 图片保存
     *
     * @param bitmap   保存的图片
     * @param filename 保存成的文件名
     * @param context  上下文
     */
    public static boolean saveImg(Bitmap bitmap, final String filename, Context context) {
        // Defaults to "image/jpeg", so the bitmap is encoded as JPEG.
        return saveImg(bitmap, filename, context, "image/jpeg");
    }
    /**
     * Writes bitmap to DCIM/tubus/filename at quality 100, then copies that file into the media
     * store (from Android 10; earlier versions broadcast a media scan of the file). PNG is used when the MIME type contains "png"; anything else is encoded as JPEG.
     */
    public static boolean saveImg(Bitmap bitmap, final String filename, Context context, String mimeType) {
        OutputStream fos = null;
        File file=null;
        try {
            // If the folder cannot be created, the FileOutputStream below throws
            // FileNotFoundException and the method returns false.
            File destFile = new File(Environment.getExternalStorageDirectory()
                    + File.separator
                    + Environment.DIRECTORY_DCIM
                    + File.separator + "tubus");
            if (!destFile.exists()) {
                Log.e(TAG,"去创建文件夹");
                destFile.mkdirs();
            }
            file=new File(destFile,filename);
            fos=new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        // "image/png" selects PNG; "image/jpeg", "image/webp" or any other string without "png"
        // gives JPEG.
        if (mimeType.contains("png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // Before Android 10 the media store lacks RELATIVE_PATH and IS_PENDING: the file in DCIM/tubus is scanned instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        }
        // On Android 10 and later the file stays in DCIM/tubus and a second copy goes into the
        // media store.
        return saveImg(context,file,mimeType);
    }
    /**
     * The display name carries no extension and depends only on current; for example, 12345 gives
     * "tbus_12345". The type comes from MIME_TYPE, and RELATIVE_PATH files the entry under
     * Pictures.
     */
    private static ContentValues getImageContentValues(Context context, File imageFile, long current, String mimeType) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "tbus" + "_" + current );
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        return values;
    }

    // 将文件内容写入媒体库条目，并清除待定状态
    private static boolean writeFile(ContentValues values, ContentResolver resolver, Uri insertUri, Context context,File file) {
        // A null insertUri means the media-store insert failed, so nothing is copied.
        if (insertUri != null) {
            OutputStream os = null;
            try {
                // Copies file into the new entry in 1 KB chunks.
                os = context.getContentResolver().openOutputStream(insertUri);
                FileInputStream fis=new FileInputStream(file);
                int i;
                byte[] buffer=new byte[1024];
                while ((i=fis.read(buffer))!=-1){
                    os.write(buffer,0,i);
                }
               fis.close();
                os.flush();
                os.close();
                // Clearing first means the update sends only these two columns, not the name, type
                // and path inserted before.
                values.clear();
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                values.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
                resolver.update(insertUri, values, null, null);
                return true;
            } catch (Exception ioe) {
                ioe.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }
    /**
     * From Android 11 a readable regular file at path goes into the media store. Below that,
     * including Android 10, it is copied into DCIM/tubus and a media scan is requested. A missing,
     * unreadable or directory path returns false on both routes.
     */
    public static  boolean  copyFile(Context context,String path,String mimeType){
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            File file=new File(path);
            if (file.exists()&&file.isFile()&&file.canRead()){
                return  saveImg( context, file,mimeType);
            }
                return false;
        }else {
            File destFile = new File(Environment.getExternalStorageDirectory()
                    + File.separator
                    + Environment.DIRECTORY_DCIM
                    + File.separator + "tubus");
            if (!destFile.exists()) {
                Log.e(TAG,"去创建文件夹");
                destFile.mkdirs();
            }
            // mimeType "image/jpeg" at millis 12345 gives tubus_12345.jpg; any type without "jpeg"
            // gets .png, even if the bytes are not PNG.
            File file=new File(destFile,"tubus_"+System.currentTimeMillis()+(mimeType.contains("jpeg")?".jpg":".png"));
            try {
                File source=new File(path);
                if (source.exists()&&source.isFile()&&source.canRead()){
                    FileInputStream fis=new FileInputStream(path);
                    FileOutputStream fos=new FileOutputStream(file);
                    byte[] buff=new byte[1024];
                    int i;
                    while ((i=fis.read(buff))!=-1){
                        fos.write(buff,0,i);
                    }
                    fis.close();
                    fos.flush();
                    fos.close();
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    return  true;
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }
    /**
     * Inserts a new external-images row, then streams the file's bytes into it; the result is
     * writeFile's.
     */
    private  static  boolean  saveImg(Context context,File file,String mimeType){
        // Add a specific media item
        ContentResolver insertResolver = context.getContentResolver();
        ContentValues imageContentValues = getImageContentValues(context, file, System.currentTimeMillis(), mimeType);
        Uri insertUri = insertResolver.insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                imageContentValues);
        return writeFile(imageContentValues, insertResolver, insertUri, context,file);
    }

}
