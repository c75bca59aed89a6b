/*
 * Tests Http against a JDK HttpServer on a loopback port, started fresh before each test and
 * stopped after it. The handler echoes the request method and form body back as JSON. Each
 * callback records its calling thread and results into answers. Callbacks are posted to the main
 * thread and run only when its looper is idled, so awaitAnswers pumps the Robolectric main looper
 * until the expected count has arrived.
 */
package com.welvonix.tuipic.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.tool.HttpPost;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Http against a plain local server: answers come back on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    private HttpServer server;
    private String base;
    private final MApplication app = ApplicationProvider.getApplicationContext();
    private final List<Object[]> answers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build base; a
        // backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // echoes the method and form as JSON; /missing answers 404
        server.createContext("/", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            boolean found = !exchange.getRequestURI().getPath().equals("/missing");
            // The JSON is built by hand, so the expected strings must match it character for
            // character, e.g. {"method":"POST","form":"category=7&pageNo=2"}.
            byte[] body = ("{\"method\":\"" + exchange.getRequestMethod() + "\",\"form\":\"" + form + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            // The body length is sent up front as the content length, and closing the stream ends
            // the exchange.
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Up to 200 rounds of idling then sleeping 50 ms, about 10 s in all; on timeout assertEquals
     * fails and reports the actual size instead of hanging.
     */
    private void awaitAnswers(int count) throws InterruptedException {
        for (int i = 0; i < 200 && answers.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(count, answers.size());
    }

    @Test
    public void postsFormAndHandsRawBodyToMainThread() throws Exception {
        new Http(app, base + "/infoPage")
                .post(new HttpPost.HttpMap().p("category", "7").p("pageNo", "2"))
                .onEnd(app, body -> answers.add(new Object[]{Thread.currentThread(), body}))
                .start();
        awaitAnswers(1);
        // assertSame on the thread proves onEnd ran on the main looper's thread, not on the worker
        // that did the request.
        assertSame(Looper.getMainLooper().getThread(), answers.get(0)[0]);
        assertEquals("{\"method\":\"POST\",\"form\":\"category=7&pageNo=2\"}", answers.get(0)[1]);
    }

    @Test
    public void handsParsedAnswerOrFailureToHttpBackOnMainThread() throws Exception {
        // data.s("method") is read inside the callback, so the 404 answer must still hand over a
        // non-null data object, or the callback throws before adding and awaitAnswers(2) fails.
        HttpBack back = (status, error, data) ->
                answers.add(new Object[]{Thread.currentThread(), status, error, data.s("method")});
        // The second request starts only after the first answer arrives, which keeps answers in
        // request order for the index checks.
        new Http(app, base + "/typeList").get().onThreadEnd(back).startThread();
        awaitAnswers(1);
        new Http(app, base + "/missing").get().onThreadEnd(back).startThread();
        awaitAnswers(2);
        assertSame(Looper.getMainLooper().getThread(), answers.get(0)[0]);
        assertEquals(200, answers.get(0)[1]);
        assertNull(answers.get(0)[2]);
        assertEquals("GET", answers.get(0)[3]);
        assertSame(Looper.getMainLooper().getThread(), answers.get(1)[0]);
        // A 404 still reaches HttpBack, with its status and a non-null error.
        assertEquals(404, answers.get(1)[1]);
        assertNotNull(answers.get(1)[2]);
    }
}
