package com.prilaria.library;

import android.content.Context;
import android.support.attach.Call;
import android.support.custom.ext;
import android.support.tool.Json;
import android.support.tool.Thread;

import java.io.File;
import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Object storage and its document conversion: upload stores a file and gives its object key,
 * convertOssFile names the conversion of a stored object into another type, and convertOssTask
 * runs it and polls the task until it ends. Stored objects are served at FILE_HOST + key.
 * The callbacks run on the UI thread.
 */
public class OssConvert {
    /** The storage and conversion service (a setting: the stand-in's address on this machine). */
    static final String SERVER = "https://docs.example/doc/";
    static final String FILE_HOST = "https://files.example/";
    private static final String BUCKET = "oss";
    /** Poll every half second, for at most two minutes. */
    private static final int POLL_MILLIS = 500, POLL_TIMES = 240;
    private static final OkHttpClient client = new OkHttpClient();

    /** A conversion to run: a stored object (or several, comma-separated) and the target extension. */
    public static class ConvertTask {
        final String source;
        final String target;

        ConvertTask(String source, String target) {
            this.source = source;
            this.target = target;
        }
    }

    /** Stores the file; onKey gets its object key, or null when it could not be stored. */
    public static void upload(Context context, File file, Call<String> onKey) {
        new Thread(() -> {
            String key = null;
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("bucket", BUCKET)
                    .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.get("application/octet-stream"))).build();
            try {
                Json answer = request(new Request.Builder().url(SERVER + "upload").post(body).build());
                if (answer.getStringList("list").size() > 0) key = answer.getStringList("list").get(0);
                else ext.error("upload " + file + ": " + answer.s("message"));
            } catch (IOException e) {
                ext.error("upload " + file + ": " + e.getMessage());
            }
            String stored = key;
            Thread.runUI(context, () -> onKey.run(stored));
        }).start();
    }

    public static ConvertTask convertOssFile(String ossKey, String targetExt) {
        return new ConvertTask(ossKey == null ? "" : ossKey, targetExt);
    }

    /**
     * Starts the conversion and polls it; onEnd gets the last answer: "status" ("Succeeded", or
     * "Failed" with "message"; a refused start has no status but its "message"), "userData" the
     * result's object key. null when the service could not be reached or gave no end in time.
     */
    public static void convertOssTask(ConvertTask task, Call<Json> onEnd) {
        new Thread(() -> {
            Json answer = null;
            try {
                answer = request(new Request.Builder().url(SERVER + "convert")
                        .post(new FormBody.Builder().add("source", task.source).add("target", task.target).build()).build());
                String taskId = answer.s("taskId");
                for (int n = 0; !taskId.isEmpty() && n < POLL_TIMES; n++) {
                    answer = request(new Request.Builder().url(SERVER + "task?taskId=" + taskId).build());
                    if (!answer.s("status").equals("Running")) break;
                    if (n == POLL_TIMES - 1) answer = null;
                    else Thread.sleep(POLL_MILLIS);
                }
            } catch (IOException e) {
                ext.error("convert " + task.source + ": " + e.getMessage());
                answer = null;
            }
            Json end = answer;
            Thread.runUI(null, () -> onEnd.run(end));
        }).start();
    }

    private static Json request(Request request) throws IOException {
        try (Response response = client.newCall(request).execute()) {
            return Json.load(response.body().string());
        }
    }
}
