package com.welvonix.tuipic.base;

import android.content.Context;
import android.support.attach.Call;
import android.support.tool.HttpPost;
import android.support.tool.Json;
import android.support.tool.Thread;

/**
 * The app's call to its content server over the framework's HttpPost: a form POST (post) or a GET
 * (get), sent on a worker thread by start() or startThread(). onEnd gets the raw body of a
 * successful answer on the main thread; onThreadEnd gets status, error and the body parsed as
 * Json on the main thread, for a failure too.
 */
public class Http {
    private final Context app;
    private final HttpPost request;
    private Context endContext;
    private Call<String> onEnd;
    private HttpBack onThreadEnd;

    public Http(Context app, String url) {
        this.app = app;
        request = new HttpPost(url);
    }

    public Http post(HttpPost.HttpMap form) {
        request.post(form);
        return this;
    }

    public Http get() {
        request.post(null);
        return this;
    }

    public Http onEnd(Context context, Call<String> onEnd) {
        this.endContext = context;
        this.onEnd = onEnd;
        return this;
    }

    public Http onThreadEnd(HttpBack onThreadEnd) {
        this.onThreadEnd = onThreadEnd;
        return this;
    }

    public Http start() {
        request.onEnd(this::answer).onError(this::answer).start();
        return this;
    }

    public Http startThread() {
        return start();
    }

    private void answer(HttpPost done) {
        if (onEnd != null && done.error == null) Thread.runUI(endContext, () -> onEnd.run(done.body));
        if (onThreadEnd != null) {
            Json data = Json.load(done.body);
            Thread.runUI(app, () -> onThreadEnd.run(done.code, done.error, data));
        }
    }
}
