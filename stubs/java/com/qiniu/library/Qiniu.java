/*
 * Stub library (stubs/java): replacement for the maker's upload client com.qiniu.library.Qiniu, which no
 * registry serves. upload sends the files to the file storage of the stand-in server (stubs/server,
 * Documents: POST /doc/upload) and hands its answer, a Json whose "list" holds the stored keys in the files'
 * order, to the callback; documentHost + key is a stored file's URL.
 */
package com.qiniu.library;

import android.support.attach.HttpBack;
import android.support.tool.ArrayList;
import android.support.tool.Json;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Qiniu {
    /** Bucket of the document tools' uploads. */
    public static String documentBucket = "document";
    /** URL prefix of the stored files. */
    public static String documentHost = "https://files.example/";
    /** The storage service the files are sent to, a constant; its host resolves to the stand-in on this machine. */
    private static final String uploadUrl = "https://docs.example/doc/upload";

    private static final OkHttpClient client = new OkHttpClient();

    /** Sends the files on a worker thread; back runs there with (HTTP status, message, answer), -1 and an empty Json when no answer came. */
    public static void upload(String bucket, ArrayList<File> files, HttpBack back) {
        new Thread(() -> {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("bucket", bucket);
            for (int n = 0; n < files.size(); n++) {
                body.addFormDataPart("file" + n, files.get(n).getName(), RequestBody.create(files.get(n), MediaType.get("application/octet-stream")));
            }
            try (Response response = client.newCall(new Request.Builder().url(uploadUrl).post(body.build()).build()).execute()) {
                Json json = Json.load(response.body().string());
                back.run(response.code(), json.s("message"), json);
            } catch (IOException e) {
                back.run(-1, e.getMessage(), Json.load("{}"));
            }
        }).start();
    }
}
