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
 * Client of the cloud person cut-out service (MeijConfig.CLOUD_URL + "segment") and of the image
 * effects service ("effect"): the picture goes up as multipart form fields image and type (and
 * scale for an upscale), the answer comes back as JSON text:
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
        return segment(picture(file), file.getName());
    }

    /**
     * The same for a picture in memory, sent as PNG.
     */
    public static String onSegmentHDCommonImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return segment(RequestBody.create(out.toByteArray(), PNG), "image.png");
    }

    /**
     * Applies the effect type (a key of the effects service: sketch, colorize, upscale, ...) to the
     * picture file at path; scale is the upscale multiple (2, 3 or 4), 0 for the other effects.
     * Returns the answer, shaped as the cut-out's, or "" when none came.
     */
    public static String onImageEffect(String path, String type, int scale) {
        File file = new File(path);
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", file.getName(), picture(file))
                .addFormDataPart("type", type);
        if (scale > 0) {
            form.addFormDataPart("scale", String.valueOf(scale));
        }
        return call("effect", form.build());
    }

    /** The picture file as PNG or JPEG, by its name. */
    private static RequestBody picture(File file) {
        return RequestBody.create(file, file.getName().toLowerCase().endsWith(".png") ? PNG : MediaType.get("image/jpeg"));
    }

    private static String segment(RequestBody image, String fileName) {
        return call("segment", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", fileName, image)
                .addFormDataPart("type", "hdcommon")
                .build());
    }

    private static String call(String service, RequestBody form) {
        Request request = new Request.Builder().url(MeijConfig.CLOUD_URL + service).post(form).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                Log.w(TAG, service + " answered HTTP " + response.code());
                return "";
            }
            return response.body().string();
        } catch (IOException e) {
            Log.w(TAG, service + " failed", e);
            return "";
        }
    }
}
