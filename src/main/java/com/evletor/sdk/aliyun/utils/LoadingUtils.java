package com.evletor.sdk.aliyun.utils;

import android.graphics.Bitmap;
import android.util.Log;

import com.evletor.sdk.base.MeijConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the cloud person cut-out service (MeijConfig.CLOUD_URL + "segment"): the picture goes
 * up as multipart form fields image and type, the answer comes back as JSON text:
 * {"statusCode":200,"body":{"data":{"imageURL":U,"result":{"imageUrl":U}}}} with U the URL of the
 * transparent PNG cut-out, or {"statusCode":400,"message":why} when it failed.
 * The calls block: make them off the main thread.
 */
public class LoadingUtils {
    private static final String TAG = "LoadingUtils";
    private static final MediaType PNG = MediaType.get("image/png");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * Cuts the person out of the picture file at path (PNG or JPEG). Returns the service's answer,
     * or "" when none came (no connection, an HTTP error).
     */
    public static String onSegmentHDCommonImage(String path) {
        File file = new File(path);
        MediaType type = path.toLowerCase().endsWith(".png") ? PNG : MediaType.get("image/jpeg");
        return segment(RequestBody.create(file, type), file.getName());
    }

    /**
     * The same for a picture in memory, sent as PNG.
     */
    public static String onSegmentHDCommonImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return segment(RequestBody.create(out.toByteArray(), PNG), "image.png");
    }

    private static String segment(RequestBody image, String fileName) {
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", fileName, image)
                .addFormDataPart("type", "hdcommon")
                .build();
        Request request = new Request.Builder().url(MeijConfig.CLOUD_URL + "segment").post(form).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                Log.w(TAG, "segment answered HTTP " + response.code());
                return "";
            }
            return response.body().string();
        } catch (IOException e) {
            Log.w(TAG, "segment failed", e);
            return "";
        }
    }
}
