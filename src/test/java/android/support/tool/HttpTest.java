/*
 * Runs a local HttpServer and drives HttpPost and OkHttpDown against it. Success, an HTTP error
 * and a refused connection are each checked. Every request waits on a latch that either the end
 * callback or the error callback releases.
 */
package android.support.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private HttpServer server;
    private String base;
    /**
     * These are the download payload bytes. The download test fills them before requesting them.
     */
    private final byte[] file = new byte[100_000];

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            // A context matches every path under its prefix, so /echo/none also reaches this
            // handler. The path check makes it answer 404.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/echo") ? 200 : 404, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/file.zip", ex -> {
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(file);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static HttpPost send(HttpPost post) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The latch is released by either end or error, so a request that fails still finishes the
        // wait. The assert catches one that never reports.
        post.onEnd(p -> done.countDown()).onError(p -> done.countDown()).start();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return post;
    }

    @Test
    public void httpPostSendsTheFormAndReportsFailures() throws Exception {
        HttpPost ok = send(new HttpPost(base + "/echo").post(new HttpPost.HttpMap().p("category", "7").p("searchKey", "海报")));
        assertEquals(200, ok.code);
        // The form is sent URL-encoded, with the search key as UTF-8 percent escapes.
        assertEquals("category=7&searchKey=%E6%B5%B7%E6%8A%A5", ok.body);
        assertEquals(null, ok.error);

        HttpPost missing = send(new HttpPost(base + "/echo/none"));
        assertEquals(404, missing.code);
        assertNotNull(missing.error);

        // Stopping the server makes the next connection fail. HttpPost reports this with code -1
        // and an error.
        server.stop(0);
        HttpPost down = send(new HttpPost(base + "/echo"));
        assertEquals(-1, down.code);
        assertNotNull(down.error);
    }

    @Test
    public void okHttpDownSavesTheFileWithProgressAndReportsFailures() throws Exception {
        // A fixed seed gives the same 100,000 bytes on every run.
        new java.util.Random(1).nextBytes(file);
        // The target sits in a folder that does not exist yet, so the download has to create it.
        File dest = new File(temp.getRoot(), "id/source.zip");
        CountDownLatch done = new CountDownLatch(1);
        AtomicInteger progress = new AtomicInteger();
        AtomicReference<OkHttpDown> ended = new AtomicReference<>();
        new OkHttpDown(base + "/file.zip", dest).onProgress(progress::set)
                .onEnd(d -> { ended.set(d); done.countDown(); }).onError(d -> done.countDown()).start();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(dest, ended.get().file);
        // The last progress value reported is 100, meaning the whole file arrived.
        assertEquals(100, progress.get());
        assertTrue(java.util.Arrays.equals(file, Files.readAllBytes(dest.toPath())));

        server.stop(0);
        File failed = new File(temp.getRoot(), "other.zip");
        CountDownLatch error = new CountDownLatch(1);
        AtomicReference<String> why = new AtomicReference<>();
        new OkHttpDown(base + "/file.zip", failed).onEnd(d -> why.set("ended"))
                .onError(d -> { why.set(d.error); error.countDown(); }).start();
        assertTrue(error.await(10, TimeUnit.SECONDS));
        assertNotNull(why.get());
        // A failed download leaves no file at the target.
        assertFalse(failed.exists());
    }
}
