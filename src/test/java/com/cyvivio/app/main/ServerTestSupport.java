package com.cyvivio.app.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.stubs.StubServers;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The stub servers for the account, watchlist, news and web tests, with accounts made there. */
public final class ServerTestSupport {

    private ServerTestSupport() {
    }

    /** Starts the stub servers (once) before the app builds its first client. */
    public static StubServers stubs() throws Exception {
        return StubServers.startAll();
    }

    /** An account with this password at the stub account server, made by its SMS code. */
    public static void register(String mobile, String password) throws Exception {
        StubServers stubs = stubs();
        post("investment-adviser/customer/send_sms", "{\"mobile\":\"" + mobile + "\",\"type\":\"reg\"}");
        post("investment-adviser/customer/register", "{\"mobile\":\"" + mobile + "\",\"password\":\"" + password
                + "\",\"verificationCode\":\"" + stubs.app.getSmsCode(mobile) + "\"}");
    }

    /** Signs in at the stub account server and keeps the user as the app's login does. */
    public static void signIn(Context context, String mobile, String password) throws Exception {
        JsonObject answer = new Gson().fromJson(post("investment-adviser/customer/login",
                "{\"account\":\"" + mobile + "\",\"password\":\"" + password + "\",\"loginType\":1}"), JsonObject.class);
        UserInfoBean user = new Gson().fromJson(answer.getAsJsonObject("result").get("customerInfo"), UserInfoBean.class);
        AccountUtil.onLogin(context, user);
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

    /** The first view under v that is a TextView showing this text, or null. */
    public static View viewWithText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The lines of the stub market data file that start with this prefix, each split at "|". */
    public static List<String[]> marketRows(String prefix) throws IOException {
        List<String[]> rows = new ArrayList<>();
        try (InputStream in = ServerTestSupport.class.getResourceAsStream("/stub-market.txt")) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (line.startsWith(prefix)) rows.add(line.trim().split("\\|"));
            }
        }
        return rows;
    }

    private static String post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(stubs().getBaseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(path + ": " + e);
        }
    }
}
