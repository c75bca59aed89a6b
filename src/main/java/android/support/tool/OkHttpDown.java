package android.support.tool;

import android.support.attach.Call;
import android.support.custom.ext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file on a worker thread. onProgress gets the percentage (when the size
 * is known), onEnd the finished download; a failed one deletes the partial file and goes to
 * onError with error saying why. Callbacks run on the worker thread.
 */
public class OkHttpDown {
    public final String url;
    public final File file;
    /** Why the download failed; null when it succeeded. */
    public String error;
    private Call<OkHttpDown> onEnd, onError;
    private Call<Integer> onProgress;

    public OkHttpDown(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public OkHttpDown onEnd(Call<OkHttpDown> onEnd) {
        this.onEnd = onEnd;
        return this;
    }

    public OkHttpDown onError(Call<OkHttpDown> onError) {
        this.onError = onError;
        return this;
    }

    public OkHttpDown onProgress(Call<Integer> onProgress) {
        this.onProgress = onProgress;
        return this;
    }

    public OkHttpDown start() {
        new Thread(this::download).start();
        return this;
    }

    private void download() {
        try (Response response = HttpPost.client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            ResponseBody body = response.body();
            long total = body.contentLength(), done = 0;
            int percent = -1;
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0 && onProgress != null && (int) (done * 100 / total) != percent) {
                        onProgress.run(percent = (int) (done * 100 / total));
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            error = e.getClass().getSimpleName() + ": " + e.getMessage();
            ext.error("download " + url + ": " + error);
            file.delete();
            if (onError != null) onError.run(this);
            return;
        }
        if (onEnd != null) onEnd.run(this);
    }
}
