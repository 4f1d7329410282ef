// Stand-in for the app's servers: small HTTP helpers shared by the stub servers.
package com.cyvivio.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads a request body (JSON, or a form) into a JsonObject and writes JSON answers. */
final class StubHttp {

    static final Gson GSON = new GsonBuilder().serializeSpecialFloatingPointValues().create();

    private StubHttp() {
    }

    /** A server on 127.0.0.1 at the given port (0: a free one), one worker pool. */
    static HttpServer create(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        }));
        return server;
    }

    static String text(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * The body as JSON; a form body becomes an object of its fields, the query string adds to it. A
     * multipart/form-data body gives its text parts as fields and its file part as the exchange's
     * attributes "file" (the bytes) and "fileName".
     */
    static JsonObject body(HttpExchange ex) throws IOException {
        byte[] bytes = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        JsonObject obj = new JsonObject();
        if (type.startsWith("multipart/form-data")) {
            multipart(new String(bytes, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9), obj, ex);
        } else if (text.startsWith("{")) {
            obj = JsonParser.parseString(text).getAsJsonObject();
        } else if (!text.isEmpty()) {
            form(text, obj);
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, obj);
        }
        return obj;
    }

    private static final Pattern FILE_NAME = Pattern.compile(" filename=\"([^\"]*)\"");
    private static final Pattern NAME = Pattern.compile(" name=\"([^\"]*)\"");

    /** The parts of a multipart body read one byte a char (ISO-8859-1), so that a file part keeps its bytes. */
    private static void multipart(String body, String boundary, JsonObject into, HttpExchange ex) {
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            byte[] content = part.substring(head + 4, Math.max(head + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            Matcher file = FILE_NAME.matcher(headers);
            Matcher name = NAME.matcher(headers);
            if (file.find()) {
                ex.setAttribute("fileName", file.group(1));
                ex.setAttribute("file", content);
            } else if (name.find()) {
                into.addProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static void form(String text, JsonObject into) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            String t = value.trim();
            if (t.startsWith("[") || t.startsWith("{")) {
                try {
                    into.add(key, JsonParser.parseString(t));
                    continue;
                } catch (RuntimeException notJson) {
                    // kept as text
                }
            }
            into.addProperty(key, value);
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int integer(JsonObject o, String key, int def) {
        String s = str(o, key);
        try {
            return s.isEmpty() ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Answers 200 with the JSON text and closes the connection, so that no connection is reused. */
    static void send(HttpExchange ex, Object answer) throws IOException {
        byte[] bytes = (answer instanceof String ? (String) answer : GSON.toJson(answer))
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Answers 200 with these bytes, or 206 with the bytes from the Range header's start on (a
     * download that goes on where it stopped).
     */
    static void sendBytes(HttpExchange ex, String type, byte[] bytes) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Math.min(bytes.length, Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1")));
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Connection", "close");
        if (range != null) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        }
        ex.sendResponseHeaders(range == null ? 200 : 206, bytes.length == from ? -1 : bytes.length - from);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes, from, bytes.length - from);
        }
    }

    static void notFound(HttpExchange ex) throws IOException {
        byte[] bytes = ("no such path: " + ex.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(404, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
