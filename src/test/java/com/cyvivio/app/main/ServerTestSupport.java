package com.cyvivio.app.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyvivio.app.MainActivity;
import com.cyvivio.app.MainService;
import com.cyvivio.app.main.user.viewmodel.LoginViewModel;
import com.cyvivio.stubs.StubServers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the job tests share: the stub servers, accounts made and signed in there, waits, shown texts, the market data file. */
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

    /**
     * Signs in through the app's own login, as the login page does (it also keeps the quote servers that
     * the account server names), registering the account with this password first where the stub server
     * has none. The stub market then stays at its start minute until a test pushes it.
     */
    public static StubServers signIn(String mobile, String password) throws Exception {
        System.setProperty("cyvivio.stub.stepMillis", "0");
        StubServers stubs = stubs();
        if (stubs.app.getAccount(mobile) == null) register(mobile, password);
        LoginViewModel login = new LoginViewModel();
        login.login(mobile, password, true);
        await(() -> login.getLoginStatus().getValue() != null);
        assertEquals(0, login.getLoginStatus().getValue().getCode());
        return stubs;
    }

    /** The system's part of bindService: hands MainActivity the binder MainService returns. */
    public static void bindMainService(Application app) {
        Intent bind = new Intent(app, MainService.class);
        MainService service = Robolectric.buildService(MainService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, MainService.class), service.onBind(bind));
    }

    /** Signs in and starts the main screen as the app does after its start, MainService bound; returns it. */
    public static MainActivity startMainScreen(String mobile) throws Exception {
        signIn(mobile, "abc123");
        bindMainService(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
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

    /** Like await, with the app's clock going on meanwhile (its delayed posts and timers run). */
    public static void awaitTicking(BooleanSupplier condition) throws InterruptedException {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Runs the main looper, its clock going on, for this long (answers from other threads keep arriving). */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Waits until the screen shows all these texts; else fails with what it shows. */
    public static void awaitShown(View screen, String... shown) throws InterruptedException {
        try {
            awaitTicking(() -> Arrays.stream(shown).allMatch(t -> texts(screen, new StringBuilder()).indexOf("[" + t + "]") >= 0));
        } catch (AssertionError e) {
            throw new AssertionError(Arrays.toString(shown) + " not in " + texts(screen, new StringBuilder()));
        }
    }

    /** The texts of the shown TextViews under v, each in [ ], in layout order. */
    public static StringBuilder texts(View v, StringBuilder out) {
        if (v instanceof TextView && v.isShown()) out.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** The first fragment of this class among these and their children, or null. */
    public static <T> T fragment(FragmentManager fragments, Class<T> type) {
        for (Fragment f : fragments.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T child = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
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

    /** The lines of a stub data file on the test class path (e.g. "/stub-market.txt") that start with this prefix, each split at "|". */
    public static List<String[]> dataRows(String file, String prefix) throws IOException {
        List<String[]> rows = new ArrayList<>();
        try (InputStream in = ServerTestSupport.class.getResourceAsStream(file)) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (line.startsWith(prefix)) rows.add(line.trim().split("\\|", -1));
            }
        }
        return rows;
    }

    /** The lines of the stub market data file that start with this prefix, each split at "|". */
    public static List<String[]> marketRows(String prefix) throws IOException {
        return dataRows("/stub-market.txt", prefix);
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
