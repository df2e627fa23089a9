package com.support;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Test-only application for com.support's tests. Its URL is a small local server (started on the
 * first getUrl) that answers POST /status/&lt;status&gt; with an encoded envelope carrying that
 * status; loginOut is counted.
 * Config.URL is read once per Robolectric sandbox, so a test that sends requests through this app
 * runs in a sandbox of its own (see BaseActivityRoutingTest) and the app's other tests keep theirs.
 */
public class SupportTestApp extends BaseApp {
    private static HttpServer server;
    public int loginOuts;

    @Override
    public String getUrl() {
        return "http://127.0.0.1:" + server().getAddress().getPort();
    }

    @Override
    public void loginOut() {
        loginOuts++;
    }

    private static synchronized HttpServer server() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            server.createContext("/status/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    String path = exchange.getRequestURI().getPath();
                    String answer = "{\"status\":\"" + path.substring(path.lastIndexOf('/') + 1) + "\"}";
                    byte[] body = ("{\"encrypt\":true,\"data\":\""
                            + Base64.getEncoder().encodeToString(answer.getBytes(StandardCharsets.UTF_8)) + "\"}")
                            .getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
            });
            server.start();
        }
        return server;
    }
}
