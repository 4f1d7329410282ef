package com.cyvivio.app.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A server on 127.0.0.1 for the account, watchlist and news tests: each path answers with the JSON
 * a test put for it (404 otherwise) and every request body is kept. The app finds it through the
 * "cyvivio.server" setting, which this sets once per class loader, as the app reads it once.
 */
public final class LocalServer {
    private static LocalServer instance;

    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /** Path and body of each request, in arrival order. */
    public final List<String[]> requests = new CopyOnWriteArrayList<>();

    private LocalServer() throws IOException {
        server = bind();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(new String[]{path, read(exchange.getRequestBody())});
            String answer = answers.get(path);
            byte[] body = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("cyvivio.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** The app's default address (port 8080) when it is free, so a client built before still finds it. */
    private static HttpServer bind() throws IOException {
        try {
            return HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        } catch (IOException busy) {
            return HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
    }

    public static synchronized LocalServer get() throws IOException {
        if (instance == null) {
            instance = new LocalServer();
        }
        instance.answers.clear();
        instance.requests.clear();
        return instance;
    }

    public void answer(String path, String json) {
        answers.put(path, json);
    }

    /** The body of the last request to the path, or null. */
    public String lastBody(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i)[0].equals(path)) {
                return requests.get(i)[1];
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads first). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
