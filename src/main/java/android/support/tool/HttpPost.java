package android.support.tool;

import android.support.attach.Call;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One HTTP request on a worker thread: a form POST when a form is given, else a GET. onEnd gets
 * the answer (code and body) when the server answered 2xx; onError gets every other outcome
 * (no connection, other status) with error saying why.
 */
public class HttpPost {
    static final OkHttpClient client = new OkHttpClient();

    /** Form fields in the order given. */
    public static class HttpMap extends LinkedHashMap<String, String> {
        public HttpMap p(String key, String value) {
            put(key, value == null ? "" : value);
            return this;
        }
    }

    public final String url;
    /** HTTP status of the answer; -1 when none came. */
    public int code = -1;
    public String body;
    /** Why the request failed; null when it succeeded. */
    public String error;
    private HttpMap form;
    private Call<HttpPost> onEnd, onError;

    public HttpPost(String url) {
        this.url = url;
    }

    public HttpPost post(HttpMap form) {
        this.form = form;
        return this;
    }

    public HttpPost onEnd(Call<HttpPost> onEnd) {
        this.onEnd = onEnd;
        return this;
    }

    public HttpPost onError(Call<HttpPost> onError) {
        this.onError = onError;
        return this;
    }

    /** Sends the request on a new thread; the callbacks run on that thread. */
    public HttpPost start() {
        new Thread(() -> {
            Request.Builder request = new Request.Builder().url(url);
            if (form != null) {
                FormBody.Builder fields = new FormBody.Builder();
                for (Map.Entry<String, String> field : form.entrySet()) fields.add(field.getKey(), field.getValue());
                request.post(fields.build());
            }
            try (Response response = client.newCall(request.build()).execute()) {
                code = response.code();
                body = response.body().string();
                if (!response.isSuccessful()) error = "HTTP " + code;
            } catch (IOException | RuntimeException e) {
                error = e.getClass().getSimpleName() + ": " + e.getMessage();
            }
            Call<HttpPost> call = error == null ? onEnd : onError;
            if (call != null) call.run(this);
        }).start();
        return this;
    }
}
