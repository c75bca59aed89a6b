package com.evletor.sdk.aliyun.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.evletor.sdk.base.MeijConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LoadingUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final String configured = MeijConfig.CLOUD_URL;
    private HttpServer server;

    @After
    public void restore() {
        MeijConfig.CLOUD_URL = configured;
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void refusedPictureAndNoServiceReadAsFailure() throws Exception {
        StringBuilder request = new StringBuilder();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cloud/segment", exchange -> {
            request.append(exchange.getRequestMethod()).append(' ')
                    .append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
            byte[] answer = "{\"statusCode\":400,\"message\":\"no readable image\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        MeijConfig.CLOUD_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/cloud/";
        File notAPicture = tmp.newFile("photo.jpg");
        Files.write(notAPicture.toPath(), "text".getBytes(StandardCharsets.UTF_8));

        String answer = LoadingUtils.onSegmentHDCommonImage(notAPicture.getPath());

        assertEquals(400, (int) JSON.parseObject(answer).getInteger("statusCode"));
        assertTrue(request.toString(), request.toString().startsWith("POST "));
        assertTrue(request.toString().contains("name=\"image\"; filename=\"photo.jpg\""));
        assertTrue(request.toString().contains("name=\"type\""));

        server.stop(0);
        assertEquals("", LoadingUtils.onSegmentHDCommonImage(notAPicture.getPath()));
    }
}
