/*
 * Starts a JDK HttpServer on a free loopback port with a fixed body for each of four paths, then
 * sends requests through HttpUtils and EncryptHttpUtils and stores what the listener receives in
 * an AtomicReference. waitFor idles the Robolectric main looper between short sleeps so callbacks
 * posted there can run, and gives up after about five seconds. Each test thus checks which
 * listener method fired and with what, for a JSON list, a JSON error code, a plain-text body, a
 * refused key request and a closed port.
 */
package com.velvono.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import net.valvarex.toolkit.CallbackAdapter2;
import net.valvarex.toolkit.common.AppContext;
import net.valvarex.toolkit.listener.UpdatableAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** HttpUtils.post through Volley (and EncryptHttpUtils' key request) to a local server, and the answer's envelope read by the listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpEnvelopeTest {

    /**
     * Element type for the data array; the test expects its title field to hold each entry's title
     * value.
     */
    public static class Banner {
        String title;
    }

    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port; base is built from the port actually bound once
        // the server is running.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer("/banners", "{\"code\":0,\"message\":\"ok\",\"data\":[{\"title\":\"a\"},{\"title\":\"b\"}]}");
        answer("/denied", "{\"code\":401,\"message\":\"session expired\"}");
        // Plain text even though the handler labels every body as JSON.
        answer("/busy", "service busy");
        // This error body uses the key msg rather than message.
        answer("/key-refused", "{\"code\":1,\"msg\":\"key refused\"}");
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void answer(String path, final String body) {
        // Every handler drains the request, then answers status 200 with the exact UTF-8 byte
        // length, so error cases come only from the body's code or from the connection.
        server.createContext(path, exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @After
    public void tearDown() {
        // Stopping again after a test that already stopped the server is part of every teardown.
        server.stop(0);
    }

    private static void waitFor(AtomicReference<?> ref) throws InterruptedException {
        // At most 500 rounds of 10 ms; each round first runs whatever is queued on the main
        // looper.
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", ref.get());
    }

    @Test
    public void dataArrayReachesTheListAndAnErrorCodeReachesOnUpdateError() throws Exception {
        HttpContentParams params = new HttpContentParams();
        params.put("orgCode", "x");
        final AtomicReference<List<Banner>> banners = new AtomicReference<>();
        // The list should arrive in server order: two entries, the second titled b.
        HttpUtils.post(base + "/banners", params.get(), new JSONArrayVolleyResponseAdapter<Banner>(
                new CallbackAdapter2<>(new UpdatableAdapter<Banner>() {
                    @Override
                    public void onUpdateDataList(List<Banner> list, int code, String msg) {
                        banners.set(list);
                    }
                })) { });
        waitFor(banners);
        assertEquals(2, banners.get().size());
        assertEquals("b", banners.get().get(1).title);

        final AtomicReference<String> error = new AtomicReference<>();
        // /denied answers 200 but its code field is 401, which is expected in onErrorCode and
        // recorded as 401:session expired.
        HttpUtils.post(base + "/denied", "a=1", new VolleyResponseListener() {
            @Override
            public void onSuccessCode(JSONObject response) {
                error.set("success");
            }

            @Override
            public void onErrorCode(int code, String message) {
                error.set(code + ":" + message);
            }
        });
        waitFor(error);
        assertEquals("401:session expired", error.get());
    }

    @Test
    public void aPlainTextAnswerReachesTheListenerAsItsResult() throws Exception {
        final AtomicReference<JSONObject> answer = new AtomicReference<>();
        // A GET with no parameters.
        HttpUtils.get(base + "/busy", null, new VolleyResponseListener() {
            @Override
            public void onSuccessCode(JSONObject response) {
                answer.set(response);
            }

            @Override
            public void onErrorCode(int code, String message) {
                // An empty object here makes the assertion fail on a blank result instead of
                // timing out.
                answer.set(new JSONObject());
            }
        });
        waitFor(answer);
        // The non-JSON body is expected to reach onSuccessCode wrapped in an object under the key
        // result.
        assertEquals("service busy", answer.get().optString("result"));
    }

    @Test
    public void aRefusedKeyRequestReachesTheEncryptedPostsErrorListener() throws Exception {
        final AtomicReference<String> error = new AtomicReference<>();
        // The key URL answers with a non-zero code, so the post to /banners must end in
        // onErrorCode with a message carrying that answer's msg text.
        EncryptHttpUtils.post(base + "/banners", base + "/key-refused", "a=1", "public-key", new VolleyResponseListener() {
            @Override
            public void onSuccessCode(JSONObject response) {
                error.set("success");
            }

            @Override
            public void onErrorCode(int code, String message) {
                error.set(message);
            }
        });
        waitFor(error);
        assertTrue(error.get(), error.get().contains("key refused"));
    }

    @Test
    public void anUnreachableServerGivesTheNoConnectionCode() throws Exception {
        // Stopped before the request, so nothing listens on the port; either the no-connection or
        // the timeout code is accepted.
        server.stop(0);
        final AtomicReference<Integer> code = new AtomicReference<>();
        HttpUtils.post(base + "/banners", new JSONObject(), new VolleyResponseListener() {
            @Override
            public void onSuccessCode(JSONObject response) {
                code.set(0);
            }

            @Override
            public void onErrorCode(int c, String message) {
                code.set(c);
            }
        });
        waitFor(code);
        assertTrue("code " + code.get(), code.get() == ResponseListener.ERR_NO_CONNECTION || code.get() == ResponseListener.ERR_TIMEOUT);
    }
}
