package com.evletor.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a picture from the network as a Bitmap. It blocks: call it off the main thread.
 */
public class DownloadImgUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface Callback {
        /** The picture, or null when it could not be fetched or decoded. */
        void onImage(Bitmap bitmap);
    }

    /**
     * Hands the picture (or null) to the callback on the calling thread and returns it too.
     */
    public static Bitmap getImage(String url, Callback callback) {
        Bitmap bitmap = null;
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                byte[] bytes = response.body().bytes();
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.w("DownloadImgUtil", "image " + url, e);
        }
        if (callback != null) {
            callback.onImage(bitmap);
        }
        return bitmap;
    }
}
