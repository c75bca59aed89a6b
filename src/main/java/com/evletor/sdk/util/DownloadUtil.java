package com.evletor.sdk.util;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file in the background into a folder, under the last segment of its URL
 * (".../tpl/bg1.zip" becomes saveDir/bg1.zip), so callers find it again by the same name.
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public interface OnDownloadListener {
        /** The file is complete at savePath. */
        void onDownloadSuccess(String savePath);

        /** Percent done, when the server tells the length (else 0). */
        void onDownloading(int progress);

        /** No file: network error or an answer other than 2xx; a partial file is removed. */
        void onDownloadFailed();
    }

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * Returns at once; the listener is called on a worker thread.
     */
    public void download(String url, String saveDir, OnDownloadListener listener) {
        File file = new File(saveDir, url.substring(url.lastIndexOf('/') + 1));
        okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        listener.onDownloadFailed();
                        return;
                    }
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            listener.onDownloading(total > 0 ? (int) (done * 100 / total) : 0);
                        }
                    }
                } catch (IOException e) {
                    file.delete();
                    listener.onDownloadFailed();
                    return;
                }
                listener.onDownloadSuccess(file.getAbsolutePath());
            }
        });
    }
}
