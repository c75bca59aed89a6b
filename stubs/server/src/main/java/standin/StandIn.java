/*
 * Stand-in server (stubs/server): the app's servers can't be had here, so this one HTTPS server on
 * 127.0.0.1:443 answers for every host the app names (api.imagetool.example, app.imagehub.example,
 * app.backend.example, app.tuipic.com, app.poster.example, app.photoapp.example,
 * app.photo-service.example, app.vendor.example, docs.example, files.example; the test JVM maps them
 * to 127.0.0.1 and trusts this server's self-signed certificate, see stubs/server/start.sh).
 * Paths are the same on every host:
 *   /appsystem/...  the content backend (Content.java), data from stubs/server/data/content.json
 *   /cloud/segment  person cut-out (Cloud.java)
 *   /cloud/effect   image effects (Cloud.java; effect keys listed there)
 *   /doc/...        document conversion and file storage (Documents.java)
 *   /files/...      images, zips, videos and results, kept under <standin dir>/files (Store in Service.java)
 * Run: java standin.StandIn <standin dir holding server.p12> <data dir> [port]; stubs/server/start.sh
 * builds, starts and waits for it, stubs/server/stop.sh stops it.
 *
 * Adding a service: write a class extending Service (override serve(Req)), and register it below in
 * main() with one more `server.createContext("/<prefix>/", new YourService(store));` line.
 */
package standin;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandIn {
    public static void main(String[] args) throws Exception {
        Path dir = Path.of(args[0]);
        Path data = Path.of(args[1]);
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("server.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        Service.Store store = new Service.Store(dir.resolve("files"));
        Content content = new Content(store, data.resolve("content.json"));
        Assets.make(content, store);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(System.getProperty("standin.addr", "127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.createContext("/appsystem/", content);
        server.createContext("/cloud/", new Cloud(store));
        server.createContext("/files/", new Service.FileServer(store));
        server.createContext("/doc/", new Documents(store));
        // further services: one createContext line each, here
        server.start();
        System.out.println("stand-in listening on https://" + System.getProperty("standin.addr", "127.0.0.1") + ":" + port);
    }
}
