// Stand-in for the app's account and business server: unified auth, watchlist, alerts,
// statistics, info lists and feature endpoints, with every account kept in this server's memory.
package com.cyvivio.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Answers in the two envelopes the app reads: {code, message, result} for the Retrofit calls
 * (investment-adviser...) and {code, message, data} for the Volley calls. Code 0 is success.
 */
public final class AppServer {

    public static final int ERR_SESSION = 401;
    public static final int ERR_REGISTERED = 888;
    public static final int ERR_NO_ACCOUNT = 1002;
    public static final int ERR_PASSWORD = 1003;
    public static final int ERR_CODE = 1004;
    private static final String GUEST = "guest";

    /** One account, with its watchlist groups, alerts and bought rights. */
    public static final class Account {
        final int id;
        final String mobile;
        String password;
        String payPassword = "";
        String nickName;
        String pic = "";
        String introduce = "";
        String registerChannel;
        int level;
        /** The risk protocol: 0 until the account signs it through /cus/sign_agreement. */
        int signAgreement;
        final Set<String> rights = new LinkedHashSet<>();
        final List<Group> groups = new ArrayList<>();
        final Map<String, JsonObject> warns = new LinkedHashMap<>();
        final Map<Integer, JsonObject> quotaWarns = new LinkedHashMap<>();
        /** Names of the finance stock-picking strategies the account saved. */
        final Set<String> strategies = new LinkedHashSet<>();
        boolean quotaWarnEnabled = true;
        JsonObject futuresWarnConfig = new JsonObject();

        Account(int id, String mobile, String password, String channel) {
            this.id = id;
            this.mobile = mobile;
            this.password = password;
            this.nickName = mobile.length() > 4 ? "用户" + mobile.substring(mobile.length() - 4) : mobile;
            this.registerChannel = channel;
        }
    }

    static final class Group {
        final int id;
        String name;
        final boolean isDefault;
        final List<String[]> stocks = new ArrayList<>();

        Group(int id, String name, boolean isDefault) {
            this.id = id;
            this.name = name;
            this.isDefault = isDefault;
        }
    }

    private final HttpServer server;
    private final StubServers owner;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** The code a mobile last signed in with: it signs in again until a newer code is sent. */
    private final Map<String, String> signInCodes = new ConcurrentHashMap<>();
    /** Uploaded files by their path on this server ("/upload/..."). */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, String> products = new LinkedHashMap<>();
    /** The lines of stub-teachers.txt, each split at "|": teachers (T), their articles (A) and videos (V). */
    private final List<String[]> teacherContent = new ArrayList<>();
    private final List<JsonObject> behaviors = Collections.synchronizedList(new ArrayList<>());
    private int nextId = 1000;

    AppServer(int port, StubServers owner) throws IOException {
        this.owner = owner;
        loadProducts();
        loadTeacherContent();
        server = StubHttp.create(port);
        server.createContext("/", this::handle);
        server.start();
    }

    int getPort() {
        return server.getAddress().getPort();
    }

    void stop() {
        server.stop(0);
    }

    // ---- calls for tests --------------------------------------------------------------------

    /** The last SMS code sent to this mobile (the SMS gateway stand-in also prints it). */
    public String getSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Grants a bought right (product code) to an account; only a test calls this. */
    public synchronized void grantRight(String mobile, String productCode) {
        Account a = accounts.get(mobile);
        if (a != null) {
            a.rights.add(productCode);
        }
    }

    public Account getAccount(String mobile) {
        return accounts.get(mobile);
    }

    /** The number of open sessions of the account with this mobile, removed or not. */
    public int getSessionCount(String mobile) {
        return (int) sessions.values().stream().filter(a -> a.mobile.equals(mobile)).count();
    }

    /** The bytes of a file uploaded to this server, by the path it answered (or null). */
    public byte[] getUpload(String path) {
        return uploads.get(path.replaceFirst("^https?://[^/]+", ""));
    }

    /** Statistics and buried points received, oldest first. */
    public List<JsonObject> getBehaviors() {
        return new ArrayList<>(behaviors);
    }

    // ---- dispatch ---------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/h5/")) {
                h5(ex, path);
                return;
            }
            if (path.startsWith("/upload/") || path.startsWith("/download/") || path.startsWith("/pdf/")) {
                file(ex, path);
                return;
            }
            JsonObject in = StubHttp.body(ex);
            Object out = route(path, in, ex);
            if (out == null) {
                StubHttp.notFound(ex);
            } else {
                StubHttp.send(ex, out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            StubHttp.send(ex, reply(-1, String.valueOf(e), "data", null));
        }
    }

    private synchronized Object route(String path, JsonObject in, HttpExchange ex) {
        String session = ex.getRequestHeaders().getFirst("sessionCode");
        if (session == null || session.isEmpty()) {
            session = StubHttp.str(in, "sessionCode");
        }
        Account me = sessions.get(session);
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/investment-adviser/")) {
            return unified(p.substring("/investment-adviser/".length()), in, me, session, ex);
        }
        switch (p) {
            // the older Volley account calls
            case "/cus/login":
            case "/cus/secure_login":
                return legacyLogin(login(first(in, "loginName", "mobile"), first(in, "pwd", "password"), 1, ""));
            case "/cus/mobile_login":
                return legacyLogin(login(StubHttp.str(in, "mobile"), "", 2, StubHttp.str(in, "verificationCode")));
            case "/cus/get_code":
                return legacy(sendSms(StubHttp.str(in, "mobile")));
            case "/cus/register":
                return legacy(register(in));
            case "/cus/reset_pwd":
            case "/cus/forget_pwd":
                return legacy(resetPassword(in, me));
            case "/cus/query_user_info":
            case "/cus/refresh_session":
                return legacy(me == null ? fail(ERR_SESSION) : ok(loginRes(me, session)));
            case "/cus/mod_nickname":
                return legacy(modifyInfo(in, me, session));
            case "/cus/logout":
                sessions.remove(session);
                return reply(0, "ok", "data", new JsonObject());
            case "/cus/server_info":
                return me == null ? fail(ERR_SESSION) : reply(0, "ok", "data", serverInfo());
            case "/subscribe/user_info":
            case "/subscribe/query_permission":
                return me == null ? fail(ERR_SESSION) : reply(0, "ok", "data", permissions(me).get("fun"));
            case "/subscribe/info":
                return me == null ? fail(ERR_SESSION) : reply(0, "ok", "data", rightList(me));
            case "/product/query_product": {
                JsonObject v = legacy(unified("customer/query_lastProductVer", in, me, session, ex));
                v.getAsJsonObject("data").entrySet().forEach(e -> v.add(e.getKey(), e.getValue()));
                return v;
            }
            case "/app/config": {
                // app settings: H5 pages on this server, code login on, no payment
                JsonObject config = new JsonObject();
                config.addProperty("PAY_SWITCH", "0");
                config.addProperty("CODE_LOGIN", "1");
                config.addProperty("H5_SERVER", owner.getBaseUrl() + "h5");
                config.addProperty("SOFT_TEACH_LINK", owner.getBaseUrl() + "h5/soft-teach.html");
                config.addProperty("K_QUOTA_LINK", owner.getBaseUrl() + "h5/k-quota.html");
                return reply(0, "ok", "data", config);
            }
            case "/cus/get_func_flag": {
                JsonObject r = reply(0, "ok", "data", flag(me));
                r.add("flag", flag(me).get("flag"));
                return r;
            }
            case "/cus/fee_get_func":
                return me == null ? fail(ERR_SESSION) : reply(0, "ok", "data", rightList(me));
            case "/cus/sign_agreement":
                if (me == null) {
                    return fail(ERR_SESSION);
                }
                me.signAgreement = 1;
                return reply(0, "signed", "data", new JsonObject());
            case "/cus/update_choose_stock":
            case "/customer/update_cust":
                return me == null ? fail(ERR_SESSION) : reply(0, "ok", "data", new JsonObject());
            case "/cus/add_behavior":
            case "/investment-adviser-customer/cus/add_error_behavior":
                behaviors.add(in);
                return reply(0, "ok", "data", null);
            case "/cus/prior_stock":
            case "/cus/add_change_stock":
                return me == null ? fail(ERR_SESSION) : reply(0, "ok", "data", watchStocks(me));
            case "/allcation/allot": {
                // resource allocation: the channel and employee number sent are the ones allotted
                JsonObject allot = new JsonObject();
                allot.addProperty("channel_no", StubHttp.str(in, "channel"));
                allot.addProperty("eid", StubHttp.str(in, "empno"));
                JsonObject r = reply(0, "ok", "data", allot);
                r.addProperty("msg", "ok");
                return r;
            }
            case "/stockData/data/queryResult":
                return owner.market.queryResult(in);
            case "/finance/strategy/saveStrategy":
                // one name once per account
                return me == null ? fail(ERR_SESSION) : me.strategies.add(StubHttp.str(in, "name"))
                        ? reply(0, "ok", "data", null) : reply(1, "策略名称已存在", "data", null);
            case "/information/teacherWorks":
                return result(0, "ok", holding("data", teacherArticles(StubHttp.integer(in, "teacherId", 0))));
            case "/investment-adviser-live/liveRecord/pageList": {
                // by id, else by the ucId
                int id = StubHttp.integer(in, "teacherId", 0);
                return result(0, "ok", holding("list", teacherVideos(id != 0 ? id : teacherColumn(2, StubHttp.integer(in, "ucId", 0), 1))));
            }
            case "/shijiservice/liveTeacher/list":
                return reply(0, "ok", "data", teachers());
            case "/shijiservice/liveTeacher/articleList":
                return page(teacherArticles(teacherColumn(1, StubHttp.integer(in, "teacherId", 0), 2)), in);
            case "/shijiservice/liveTeacher/videoList":
                return page(teacherVideos(StubHttp.integer(in, "teacherId", 0)), in);
            case "/finance/strategy/getRemoveHistory":
                // queryResult keeps every stock in every result, so no stock was ever removed
                return me == null ? fail(ERR_SESSION) : reply(0, "ok", "data", new JsonArray());
            default:
                break;
        }
        if (p.startsWith("/investment-adviser-currency/")) {
            return currency(p, in, me);
        }
        if (p.startsWith("/self/")) {
            return me == null ? fail(ERR_SESSION) : watchlist(p.substring(6), in, me);
        }
        if (p.startsWith("/warn/") || p.startsWith("/quota_warn/") || p.startsWith("/msg/futures_waring/")) {
            return me == null ? fail(ERR_SESSION) : warnings(p, in, me);
        }
        if (p.startsWith("/info/") || p.startsWith("/api/info/")) {
            return owner.market.infoList(p, in);
        }
        if (p.startsWith("/shijiservice/chooseStock/")) {
            return owner.market.chooseStock(p, in);
        }
        if (p.startsWith("/investment-adviser-live/") || p.startsWith("/information/")
                || p.startsWith("/live_serv/") || p.startsWith("/shijiservice/")) {
            return emptyPage(p);
        }
        return null;
    }

    // ---- unified auth (Retrofit, envelope code/message/result) ------------------------------

    private JsonObject unified(String api, JsonObject in, Account me, String session, HttpExchange ex) {
        switch (api) {
            case "customer/query_lastProductVer": {
                // The newest version this server knows is the setting, else the one the app runs.
                String sent = ex.getRequestHeaders().getFirst("versionNumber");
                JsonObject v = new JsonObject();
                String newest = System.getProperty("cyvivio.stub.appVersion", sent == null ? "" : sent);
                v.addProperty("versionNumber", newest);
                // versions below this one must upgrade (setting cyvivio.stub.appForceVersion, read per request)
                String force = System.getProperty("cyvivio.stub.appForceVersion", "");
                v.addProperty("forceUpgradeVerNumber", force);
                v.addProperty("verInfo", "");
                // the package of the version upgraded to, served by this server
                v.addProperty("verFileUrl", owner.getBaseUrl() + "download/cyvivio-"
                        + (force.isEmpty() || System.getProperty("cyvivio.stub.appVersion") != null ? newest : force) + ".apk");
                return ok(v);
            }
            case "customer/getCheckVersion":
                return ok(new JsonArray());
            case "customer/send_sms":
                return sendSms(StubHttp.str(in, "mobile"));
            case "customer/checkverificationCode":
                return checkCode(StubHttp.str(in, "mobile"), StubHttp.str(in, "verificationCode"))
                        ? ok("") : fail(ERR_CODE);
            case "customer/register":
            case "customer/registeraByScanCode":
                return register(in);
            case "customer/login":
                return login(StubHttp.str(in, "account"), StubHttp.str(in, "password"),
                        StubHttp.integer(in, "loginType", 1), StubHttp.str(in, "verificationCode"));
            case "customer/reset_pwd":
                return resetPassword(in, me);
            case "customer/modify_info":
                return modifyInfo(in, me, session);
            case "customer/get_customer_info":
                return me == null ? fail(ERR_SESSION) : ok(loginRes(me, session));
            case "customer/check_session":
                return me == null ? fail(ERR_SESSION) : ok("");
            case "customer/logout":
                // this session ends; the account's others (other devices) stay
                sessions.remove(session);
                return ok("");
            case "customer/remove": {
                JsonArray list = in.has("accounts") ? in.getAsJsonArray("accounts") : new JsonArray();
                for (JsonElement e : list) {
                    Account gone = accounts.remove(e.getAsString());
                    // every session of a removed account ends
                    sessions.values().removeIf(a -> a == gone);
                }
                return ok(null);
            }
            case "config/query_server_info":
                return me == null ? fail(ERR_SESSION) : ok(serverInfo());
            case "constants/staticAddress":
                return ok(h5Addresses());
            case "advert/list":
            case "popup/list":
                return ok(new JsonArray());
            case "auth/right_list":
                return me == null ? fail(ERR_SESSION) : ok(rightList(me));
            case "auth/queryPermission":
                return me == null ? fail(ERR_SESSION) : ok(permissions(me).get("fun"));
            case "auth/queryPushMessageCenterPermiss":
                return me == null ? fail(ERR_SESSION) : ok(new JsonArray());
            case "file/upload":
                return me == null ? fail(ERR_SESSION) : upload(ex);
            case "liveTeacher/view":
                return ok(teachers());
            default:
                return null;
        }
    }

    private Object currency(String p, JsonObject in, Account me) {
        if (me == null) {
            return fail(ERR_SESSION);
        }
        switch (p) {
            case "/investment-adviser-currency/leCoin/myLeCoin": {
                JsonObject coin = new JsonObject();
                coin.addProperty("balance", "0");
                coin.addProperty("existsPwd", me.payPassword.isEmpty() ? 0 : 1);
                return ok(coin);
            }
            case "/investment-adviser-currency/leCoin/checkOldPwd":
                return me.payPassword.equals(StubHttp.str(in, "oldPwd")) ? ok("") : fail(ERR_PASSWORD);
            case "/investment-adviser-currency/leCoin/setPayPwd":
                me.payPassword = StubHttp.str(in, "newPwd");
                return ok("");
            case "/investment-adviser-currency/productOrder/add":
                // Billing stand-in: nothing can be bought here.
                return result(2, "payment is not available", null);
            default:
                return emptyPage(p);
        }
    }

    // ---- accounts ---------------------------------------------------------------------------

    private JsonObject sendSms(String mobile) {
        if (mobile.isEmpty()) {
            return fail(ERR_NO_ACCOUNT);
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        signInCodes.remove(mobile);
        System.out.println("[stub sms] code for " + mobile + ": " + code);
        return ok("");
    }

    private boolean checkCode(String mobile, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(mobile));
    }

    private JsonObject register(JsonObject in) {
        String mobile = first(in, "mobile", "account");
        if (!checkCode(mobile, StubHttp.str(in, "verificationCode"))) {
            return fail(ERR_CODE);
        }
        if (accounts.containsKey(mobile)) {
            return fail(ERR_REGISTERED);
        }
        smsCodes.remove(mobile);
        Account a = new Account(nextId++, mobile, first(in, "password", "pwd"), StubHttp.str(in, "registerChannel"));
        accounts.put(mobile, a);
        return ok(loginRes(a, newSession(a)));
    }

    private JsonObject login(String account, String password, int loginType, String code) {
        if (GUEST.equals(account) && !accounts.containsKey(GUEST)) {
            // the shared guest account comes into being with the first guest login
            accounts.put(GUEST, new Account(nextId++, GUEST, password, ""));
        }
        Account a = accounts.get(account);
        if (a == null) {
            return fail(ERR_NO_ACCOUNT);
        }
        if (loginType == 2) {
            // the app replays the code it signed in with at its next start (login mode 1)
            if (!checkCode(account, code) && !code.equals(signInCodes.get(account))) {
                return fail(ERR_CODE);
            }
            smsCodes.remove(account);
            signInCodes.put(account, code);
        } else if (a.password.isEmpty() || !samePassword(a.password, password)) {
            // an account registered by code alone has no password to sign in with
            return fail(ERR_PASSWORD);
        }
        return ok(loginRes(a, newSession(a)));
    }

    /**
     * The password as set, or either one the MD5 of the other: the app's flows send and keep it in
     * either form (the password page and login send it plain; a reset keeps, and some pages send,
     * its MD5).
     */
    private static boolean samePassword(String kept, String sent) {
        return kept.equals(sent) || md5(kept).equals(sent) || kept.equals(md5(sent));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject resetPassword(JsonObject in, Account me) {
        String mobile = first(in, "mobile", "loginName");
        Account a = accounts.get(mobile.isEmpty() && me != null ? me.mobile : mobile);
        if (a == null) {
            return fail(ERR_NO_ACCOUNT);
        }
        if (!checkCode(a.mobile, StubHttp.str(in, "verificationCode"))) {
            return fail(ERR_CODE);
        }
        smsCodes.remove(a.mobile);
        a.password = first(in, "pwd", "password");
        return ok("");
    }

    private JsonObject modifyInfo(JsonObject in, Account me, String session) {
        if (me == null) {
            return fail(ERR_SESSION);
        }
        if (in.has("nickName")) {
            me.nickName = first(in, "nickName", "nickname");
        }
        if (in.has("pic")) {
            me.pic = StubHttp.str(in, "pic");
        }
        if (in.has("introduce")) {
            me.introduce = StubHttp.str(in, "introduce");
        }
        return ok(userInfo(me, session));
    }

    /** Keeps the uploaded file (the multipart body's file part) and answers its address here, at the answer's top level. */
    private JsonObject upload(HttpExchange ex) {
        byte[] bytes = (byte[]) ex.getAttribute("file");
        String name = String.valueOf(ex.getAttribute("fileName"));
        if (bytes == null) {
            return result(2, "no file", null);
        }
        int id = nextId++;
        String path = "/upload/" + id + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        uploads.put(path, bytes);
        JsonObject r = ok(null);
        r.addProperty("id", String.valueOf(id));
        r.addProperty("originalName", name);
        r.addProperty("saveName", path.substring(8));
        r.addProperty("fileType", typeOf(path));
        r.addProperty("fileSize", bytes.length);
        r.addProperty("relativePath", path);
        r.addProperty("path", owner.getBaseUrl() + path.substring(1));
        r.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return r;
    }

    private String newSession(Account a) {
        String s = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(s, a);
        return s;
    }

    private JsonObject loginRes(Account a, String session) {
        JsonObject extend = new JsonObject();
        extend.addProperty("level", a.level);
        extend.addProperty("packageName", "");
        extend.addProperty("androidVersion", "");
        extend.addProperty("hxzxEarliestTime", "");
        JsonObject res = new JsonObject();
        res.add("extend", extend);
        res.addProperty("sessionCode", session);
        res.add("customerInfo", userInfo(a, session));
        return res;
    }

    private JsonObject userInfo(Account a, String session) {
        JsonObject u = new JsonObject();
        u.addProperty("id", a.id);
        u.addProperty("customerId", a.id);
        u.addProperty("account", a.mobile);
        u.addProperty("loginName", a.mobile);
        u.addProperty("mobile", a.mobile);
        u.addProperty("nickName", a.nickName);
        u.addProperty("pic", a.pic);
        u.addProperty("sessionCode", session);
        u.addProperty("level", a.level);
        u.addProperty("introduce", a.introduce);
        u.addProperty("orgCode", "gdd");
        u.addProperty("registerChannel", a.registerChannel);
        u.addProperty("signAgreement", a.signAgreement);
        return u;
    }

    // ---- configuration ----------------------------------------------------------------------

    /** The quote servers of this machine (part 2), as the server list the app reads. */
    private JsonObject serverInfo() {
        JsonArray sers = new JsonArray();
        sers.add(server(36, "127.0.0.1", owner.quotePort()));
        sers.add(server(34, "127.0.0.1", owner.pluginPort()));
        sers.add(server(35, "127.0.0.1", owner.lhbPort()));
        sers.add(server(512, "http://127.0.0.1:" + owner.quotePort(), 0));
        JsonObject info = new JsonObject();
        info.add("sers", sers);
        info.addProperty("flag", 0);
        info.add("bms", new JsonArray());
        info.add("ums", new JsonArray());
        return info;
    }

    private static JsonObject server(int type, String ip, int port) {
        JsonObject s = new JsonObject();
        s.addProperty("serverType", type);
        s.addProperty("type", type);
        s.addProperty("ip", ip);
        s.addProperty("serverPort", port);
        s.addProperty("serverId", type);
        s.addProperty("serverName", "stub-" + type);
        return s;
    }

    /** H5 page addresses: every key the app opens is a page under this server's /h5/. */
    private JsonObject h5Addresses() {
        JsonObject gdd = new JsonObject();
        gdd.addProperty("serviceIp", owner.getBaseUrl() + "h5");
        for (String key : new String[]{"infoContent", "infoDetail", "proposal", "hotMoneyToBuy", "marketMovement",
                "masterCaughtDragon", "dragon-tiger-mystery", "trainingCamp", "mailbox", "messageCentre",
                "invited-live-streaming", "factor-stock-pick", "renewalExclusive", "leadingSolution", "stockInspec",
                "liveRoom", "talentShow", "latentDiaries", "forwardEvents", "myOrder", "vipConsultation"}) {
            gdd.addProperty(key, "/" + key + ".html");
        }
        gdd.addProperty("statistics-api", "/stat/collect");
        // the stock pages: the app puts the code in place of dz_code_xxx and adds its own query (?t=)
        JsonObject stock = new JsonObject();
        for (String key : new String[]{"brief", "finance", "research", "announcement"}) {
            stock.addProperty(key, owner.getBaseUrl() + "h5/stock-" + key + "/dz_code_xxx.html");
        }
        JsonObject h5 = new JsonObject();
        h5.add("huiyang", new JsonObject());
        h5.add("tianding", new JsonObject());
        h5.add("guduoduo", gdd);
        h5.addProperty("infoServer", owner.getBaseUrl());
        h5.add("stock", stock);
        return h5;
    }

    /** Statistics posts are counted; any page asks is a plain page naming itself. */
    private void h5(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/h5/stat/")) {
            JsonObject in = StubHttp.body(ex);
            behaviors.add(in);
            StubHttp.send(ex, result(0, "ok", null));
            return;
        }
        String name = path.substring(4);
        StubHttp.sendBytes(ex, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"></head><body><h3>" + name
                + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** Files: an upload, the package of a version (/download/cyvivio-VERSION.apk), a PDF article (/pdf/teacherWorks/ID.pdf). */
    private void file(HttpExchange ex, String path) throws IOException {
        byte[] bytes = path.startsWith("/upload/") ? uploads.get(path)
                : path.matches("/download/cyvivio-[^/]+\\.apk") ? apk(path.substring(18, path.length() - 4))
                : path.matches("/pdf/teacherWorks/\\d+\\.pdf") ? articlePdf(path.substring(18, path.length() - 4)) : null;
        if (bytes == null) {
            StubHttp.notFound(ex);
        } else {
            StubHttp.sendBytes(ex, typeOf(path), bytes);
        }
    }

    private static String typeOf(String path) {
        String type = URLConnection.guessContentTypeFromName(path);
        return type != null ? type : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
    }

    /** A stand-in package of this version: a zip (as an APK is) holding the version's number. */
    private static byte[] apk(String version) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private void loadProducts() throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream("/stub-products.txt")) {
            if (in == null) {
                return;
            }
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                String[] f = line.trim().split("\\|");
                if (f.length == 2 && !line.startsWith("#")) {
                    products.put(f[0], f[1]);
                }
            }
        }
    }

    private void loadTeacherContent() throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream("/stub-teachers.txt")) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (!line.startsWith("#") && !line.trim().isEmpty()) {
                    teacherContent.add(line.trim().split("\\|", -1));
                }
            }
        }
    }

    // ---- teachers (大咖观点) ---------------------------------------------------------------------

    private JsonArray teachers() {
        JsonArray list = new JsonArray();
        for (String[] t : teacherContent) {
            if (t[0].equals("T")) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Integer.parseInt(t[1]));
                o.addProperty("ucId", Integer.parseInt(t[2]));
                o.addProperty("name", t[3]);
                o.addProperty("ruleNumber", t[4]);
                o.addProperty("personalTag", t[5]);
                o.addProperty("investStyleTag", t[6]);
                o.addProperty("introduction", t[7]);
                if (!t[8].isEmpty()) {
                    o.addProperty("soloRoomName", t[8]);
                }
                list.add(o);
            }
        }
        return list;
    }

    /** Column {@code column} (1 id, 2 ucId) of the teacher whose column {@code by} is value, or 0. */
    private int teacherColumn(int by, int value, int column) {
        for (String[] t : teacherContent) {
            if (t[0].equals("T") && Integer.parseInt(t[by]) == value) {
                return Integer.parseInt(t[column]);
            }
        }
        return 0;
    }

    private static JsonObject holding(String key, JsonArray list) {
        JsonObject o = new JsonObject();
        o.add(key, list);
        return o;
    }

    /** Page pageNum (from 1) of pageSize rows under "list" of the Volley envelope; a video's theme is its title there. */
    private static JsonObject page(JsonArray rows, JsonObject in) {
        int size = StubHttp.integer(in, "pageSize", 20);
        int from = (StubHttp.integer(in, "pageNum", 1) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = Math.max(from, 0); i < rows.size() && i < from + size; i++) {
            JsonObject o = rows.get(i).getAsJsonObject();
            if (o.has("theme")) {
                o.add("title", o.get("theme"));
            }
            list.add(o);
        }
        return reply(0, "ok", "list", list);
    }

    /** The articles of the teacher with this ucId (the app sends the ucId as teacherId). */
    private JsonArray teacherArticles(int ucId) {
        JsonArray list = new JsonArray();
        for (String[] a : teacherContent) {
            if (a[0].equals("A") && Integer.parseInt(a[1]) == ucId) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Integer.parseInt(a[2]));
                o.addProperty("title", a[3]);
                o.addProperty("collection_name", "teacherWorks");
                o.addProperty("createTime", a[4]);
                if (a.length > 5 && a[5].equals(".pdf")) {
                    // a PDF document: its path under the PDF base and its form, as the app reads content
                    JsonObject content = new JsonObject();
                    content.addProperty("url", "/pdf/teacherWorks/" + a[2] + ".pdf");
                    content.addProperty("ext", a[5]);
                    o.add("content", content);
                }
                list.add(o);
            }
        }
        return list;
    }

    /** The PDF article with this id: one page naming it, its title in the document's information. */
    private byte[] articlePdf(String id) {
        for (String[] a : teacherContent) {
            if (a[0].equals("A") && a[2].equals(id) && a.length > 5 && a[5].equals(".pdf")) {
                String text = "BT /F1 14 Tf 24 100 Td (teacherWorks " + id + ", " + a[4] + ") Tj ET";
                StringBuilder title = new StringBuilder("FEFF");
                for (char c : a[3].toCharArray()) {
                    title.append(String.format("%04X", (int) c));
                }
                return pdf("<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                        "<</Type/Page/Parent 2 0 R/MediaBox[0 0 400 200]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                        "<</Length " + text.length() + ">>stream\n" + text + "\nendstream",
                        "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>", "<</Title<" + title + ">>>");
            }
        }
        return null;
    }

    /** A PDF document of these objects (numbered from 1; the first the catalogue, the last the information), with its cross-reference table. */
    private static byte[] pdf(String... objects) {
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<</Size ").append(objects.length + 1).append("/Root 1 0 R/Info ")
                .append(objects.length).append(" 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** The recorded videos of the teacher with this id. */
    private JsonArray teacherVideos(int teacherId) {
        JsonArray list = new JsonArray();
        for (String[] v : teacherContent) {
            if (v[0].equals("V") && Integer.parseInt(v[1]) == teacherId) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Integer.parseInt(v[2]));
                o.addProperty("theme", v[3]);
                o.addProperty("liveRoomId", Integer.parseInt(v[4]));
                o.addProperty("createTime", v[5]);
                list.add(o);
            }
        }
        return list;
    }

    private JsonArray rightList(Account a) {
        JsonArray list = new JsonArray();
        for (String code : a.rights) {
            JsonObject f = new JsonObject();
            f.addProperty("productCode", code);
            list.add(f);
        }
        return list;
    }

    /** Every product of the catalogue, subscribed ("1") only where the account bought it. */
    private JsonObject permissions(Account a) {
        JsonArray fun = new JsonArray();
        for (Map.Entry<String, String> p : products.entrySet()) {
            JsonObject f = new JsonObject();
            f.addProperty("code", p.getKey());
            f.addProperty("productCode", p.getKey());
            f.addProperty("name", p.getValue());
            f.addProperty("hide", false);
            f.addProperty("subscribe", a.rights.contains(p.getKey()) ? "1" : "0");
            fun.add(f);
        }
        JsonObject config = new JsonObject();
        config.add("fun", fun);
        return config;
    }

    private JsonObject flag(Account a) {
        JsonObject f = new JsonObject();
        f.addProperty("flag", a != null && !a.rights.isEmpty() ? 1 : 0);
        return f;
    }

    // ---- watchlist --------------------------------------------------------------------------

    private Group group(Account a, int id) {
        if (a.groups.isEmpty()) {
            a.groups.add(new Group(nextId++, "自选股", true));
        }
        for (Group g : a.groups) {
            if (g.id == id) {
                return g;
            }
        }
        return id == 0 ? a.groups.get(0) : null;
    }

    private Object watchlist(String api, JsonObject in, Account a) {
        group(a, 0);
        switch (api) {
            case "queryGroup": {
                JsonArray list = new JsonArray();
                for (int i = 0; i < a.groups.size(); i++) {
                    list.add(groupJson(a, a.groups.get(i), i));
                }
                return reply(0, "ok", "data", list);
            }
            case "addGroup": {
                Group g = new Group(nextId++, StubHttp.str(in, "name"), false);
                a.groups.add(g);
                JsonObject r = reply(0, "ok", "data", null);
                r.addProperty("groupId", g.id);
                r.addProperty("groupName", g.name);
                r.addProperty("customerId", a.id);
                r.addProperty("orderNo", a.groups.size() - 1);
                r.addProperty("isDefault", 0);
                r.add("data", r.deepCopy());
                return r;
            }
            case "delGroup": {
                Group g = group(a, StubHttp.integer(in, "id", -1));
                if (g == null || g.isDefault) {
                    return reply(2, "group cannot be deleted", "data", null);
                }
                a.groups.remove(g);
                return reply(0, "ok", "data", null);
            }
            case "modifyGroup": {
                Group g = group(a, StubHttp.integer(in, "id", -1));
                if (g == null) {
                    return reply(2, "no such group", "data", null);
                }
                g.name = StubHttp.str(in, "name");
                return reply(0, "ok", "data", null);
            }
            case "sortGroup": {
                List<Group> sorted = new ArrayList<>();
                for (String id : StubHttp.str(in, "ids").split(",")) {
                    Group g = id.trim().isEmpty() ? null : group(a, Integer.parseInt(id.trim()));
                    if (g != null && !sorted.contains(g)) {
                        sorted.add(g);
                    }
                }
                for (Group g : a.groups) {
                    if (!sorted.contains(g)) {
                        sorted.add(g);
                    }
                }
                a.groups.clear();
                a.groups.addAll(sorted);
                return reply(0, "ok", "data", null);
            }
            case "addStock": {
                Group g = group(a, StubHttp.integer(in, "groupId", 0));
                if (g == null) {
                    return reply(2, "no such group", "data", null);
                }
                JsonArray added = new JsonArray();
                for (String[] s : stocks(in, "marketCode", "stockCode")) {
                    if (indexOf(g, s) < 0) {
                        g.stocks.add(0, s);
                    }
                }
                for (String[] s : stocks(in, "marketCode", "stockCode")) {
                    added.add(stockJson(g, indexOf(g, s)));
                }
                return reply(0, "ok", "data", added);
            }
            case "delStock": {
                Group g = group(a, StubHttp.integer(in, "groupId", 0));
                for (String[] s : stocks(in, "market", "code")) {
                    int i = g == null ? -1 : indexOf(g, s);
                    if (i >= 0) {
                        g.stocks.remove(i);
                    }
                }
                return reply(0, "ok", "data", null);
            }
            case "sortStock": {
                Group g = group(a, StubHttp.integer(in, "groupId", 0));
                List<String[]> order = stocks(in, "market", "code");
                if (g != null) {
                    List<String[]> rest = new ArrayList<>(g.stocks);
                    g.stocks.clear();
                    for (String[] s : order) {
                        for (int i = 0; i < rest.size(); i++) {
                            if (same(rest.get(i), s)) {
                                g.stocks.add(rest.remove(i));
                                break;
                            }
                        }
                    }
                    g.stocks.addAll(rest);
                }
                return reply(0, "ok", "data", null);
            }
            case "topStock": {
                Group g = group(a, StubHttp.integer(in, "groupId", 0));
                String[] s = {StubHttp.str(in, "market"), StubHttp.str(in, "code")};
                int i = g == null ? -1 : indexOf(g, s);
                if (i >= 0) {
                    g.stocks.add(0, g.stocks.remove(i));
                }
                return reply(0, "ok", "data", null);
            }
            case "stockMoveGroup": {
                Group from = group(a, StubHttp.integer(in, "groupId", 0));
                Group to = group(a, StubHttp.integer(in, "newGroupId", -1));
                if (from == null || to == null) {
                    return reply(2, "no such group", "data", null);
                }
                for (String[] s : stocks(in, "market", "code")) {
                    int i = indexOf(from, s);
                    if (i >= 0) {
                        String[] moved = from.stocks.remove(i);
                        if (indexOf(to, moved) < 0) {
                            to.stocks.add(0, moved);
                        }
                    }
                }
                return reply(0, "ok", "data", null);
            }
            case "queryStockIsExist": {
                String[] s = {StubHttp.str(in, "market"), StubHttp.str(in, "code")};
                JsonArray ids = new JsonArray();
                for (Group g : a.groups) {
                    if (indexOf(g, s) >= 0) {
                        ids.add(g.id);
                    }
                }
                return reply(0, "ok", "data", ids);
            }
            default:
                return null;
        }
    }

    private JsonArray watchStocks(Account a) {
        JsonArray list = new JsonArray();
        Group g = group(a, 0);
        for (String[] s : g.stocks) {
            JsonObject o = new JsonObject();
            o.addProperty("market", Integer.parseInt(s[0]));
            o.addProperty("code", s[1]);
            o.addProperty("name", owner.market.nameOf(Integer.parseInt(s[0]), s[1]));
            list.add(o);
        }
        return list;
    }

    private JsonObject groupJson(Account a, Group g, int order) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        o.addProperty("name", g.name);
        o.addProperty("customerId", a.id);
        o.addProperty("orderNo", order);
        o.addProperty("isDefault", g.isDefault ? 1 : 0);
        JsonArray stocks = new JsonArray();
        for (int i = 0; i < g.stocks.size(); i++) {
            stocks.add(stockJson(g, i));
        }
        o.add("stocks", stocks);
        return o;
    }

    private static JsonObject stockJson(Group g, int i) {
        String[] s = g.stocks.get(i);
        JsonObject o = new JsonObject();
        o.addProperty("id", (g.id * 1000 + Math.abs((s[0] + s[1]).hashCode() % 1000)));
        o.addProperty("marketCode", s[0]);
        o.addProperty("stockCode", s[1]);
        o.addProperty("orderNo", i);
        o.addProperty("groupId", g.id);
        return o;
    }

    private static List<String[]> stocks(JsonObject in, String marketKey, String codeKey) {
        List<String[]> list = new ArrayList<>();
        JsonElement e = in.get("stocks");
        if (e != null && e.isJsonArray()) {
            for (JsonElement s : e.getAsJsonArray()) {
                JsonObject o = s.getAsJsonObject();
                String m = StubHttp.str(o, marketKey).isEmpty() ? StubHttp.str(o, "market") : StubHttp.str(o, marketKey);
                String c = StubHttp.str(o, codeKey).isEmpty() ? StubHttp.str(o, "code") : StubHttp.str(o, codeKey);
                list.add(new String[]{String.valueOf((int) Double.parseDouble(m)), c});
            }
        }
        return list;
    }

    private static boolean same(String[] a, String[] b) {
        return a[0].equals(b[0]) && a[1].equals(b[1]);
    }

    private static int indexOf(Group g, String[] s) {
        for (int i = 0; i < g.stocks.size(); i++) {
            if (same(g.stocks.get(i), s)) {
                return i;
            }
        }
        return -1;
    }

    // ---- alerts -----------------------------------------------------------------------------

    private Object warnings(String p, JsonObject in, Account a) {
        switch (p) {
            case "/warn/set_config": {
                JsonElement warns = in.get("warns");
                if (warns != null && warns.isJsonArray()) {
                    for (JsonElement e : warns.getAsJsonArray()) {
                        JsonObject w = e.getAsJsonObject();
                        String key = StubHttp.str(w, "market") + ":" + StubHttp.str(w, "code");
                        boolean delete = !w.has("priceMax") && !w.has("priceMin") && !w.has("riseMax") && !w.has("fallMax");
                        if (delete) {
                            a.warns.remove(key);
                        } else {
                            JsonObject kept = w.deepCopy();
                            kept.addProperty("id", a.warns.containsKey(key)
                                    ? a.warns.get(key).get("id").getAsInt() : nextId++);
                            kept.addProperty("userId", a.id);
                            kept.addProperty("setTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                            a.warns.put(key, kept);
                        }
                    }
                }
                return reply(0, "ok", "data", warnList(a));
            }
            case "/warn/get_config":
                return reply(0, "ok", "data", warnList(a));
            case "/quota_warn/set_config": {
                // the page sends its whole setting: an index left out has no cycle ticked
                a.quotaWarns.clear();
                JsonElement data = in.get("data");
                if (data != null && data.isJsonArray()) {
                    for (JsonElement e : data.getAsJsonArray()) {
                        JsonObject c = e.getAsJsonObject();
                        a.quotaWarns.put(StubHttp.integer(c, "indexType", 0), c);
                    }
                }
                return quota(0, null);
            }
            case "/quota_warn/get_config":
            {
                JsonArray list = new JsonArray();
                a.quotaWarns.values().forEach(list::add);
                // the page reads the warning's switch from the top-level status: 1 on, else off
                JsonObject r = quota(0, list);
                r.addProperty("status", a.quotaWarnEnabled ? 1 : 0);
                return r;
            }
            case "/quota_warn/enable_config":
            case "/quota_warn/disable_config":
                a.quotaWarnEnabled = p.endsWith("enable_config");
                return quota(0, null);
            case "/quota_warn/record_list":
                return quota(0, new JsonArray());
            case "/quota_warn/get_recently_message":
                return quota(0, new JsonObject());
            case "/msg/futures_waring/save_cfg":
                a.futuresWarnConfig = in.deepCopy();
                a.futuresWarnConfig.remove("sessionCode");
                return reply(0, "ok", "data", null);
            case "/msg/futures_waring/get_cfg": {
                // the page maps the whole answer onto its bean: the saved values also at the top level
                JsonObject r = reply(0, "ok", "data", a.futuresWarnConfig);
                r.add("warningMethod", a.futuresWarnConfig.get("waringMethod"));
                r.add("warningTone", a.futuresWarnConfig.get("warningTone"));
                r.add("enableMobileTone", a.futuresWarnConfig.get("enableMobileTone"));
                return r;
            }
            default:
                return null;
        }
    }

    private static JsonObject quota(int status, JsonElement data) {
        JsonObject r = reply(status, "ok", "data", data);
        r.addProperty("status", status);
        return r;
    }

    private JsonArray warnList(Account a) {
        JsonArray list = new JsonArray();
        a.warns.values().forEach(list::add);
        return list;
    }

    // ---- lists without content of their own -------------------------------------------------

    /** Live and course lists: this server has no such content, so pages are empty. */
    private static JsonObject emptyPage(String p) {
        JsonObject page = new JsonObject();
        page.add("list", new JsonArray());
        page.addProperty("total", 0);
        JsonObject r = result(0, "ok", p.contains("/live/list") || p.contains("selectByProductId")
                ? new JsonArray() : page);
        r.add("data", new JsonArray());
        return r;
    }

    // ---- envelopes --------------------------------------------------------------------------

    private static final Map<Integer, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put(ERR_SESSION, "登录已失效，请重新登录");
        MESSAGES.put(ERR_REGISTERED, "该手机号已注册");
        MESSAGES.put(ERR_NO_ACCOUNT, "账号不存在");
        MESSAGES.put(ERR_PASSWORD, "密码错误");
        MESSAGES.put(ERR_CODE, "验证码错误");
    }

    private static String first(JsonObject in, String a, String b) {
        String s = StubHttp.str(in, a);
        return s.isEmpty() ? StubHttp.str(in, b) : s;
    }

    static JsonObject result(int code, String message, Object result) {
        return reply(code, message, "result", result);
    }

    static JsonObject reply(int code, String message, String key, Object payload) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        if (payload instanceof JsonElement) {
            r.add(key, (JsonElement) payload);
        } else if (payload != null) {
            r.addProperty(key, payload.toString());
        }
        return r;
    }

    private static JsonObject ok(Object result) {
        return result(0, "ok", result);
    }

    private static JsonObject fail(int code) {
        return result(code, MESSAGES.get(code), null);
    }

    /** The older login calls read the user's fields from the top of the answer (UserInfoBean). */
    private static JsonObject legacyLogin(JsonObject r) {
        JsonElement res = r.remove("result");
        if (res != null && res.isJsonObject()) {
            JsonObject user = res.getAsJsonObject().getAsJsonObject("customerInfo");
            for (Map.Entry<String, JsonElement> e : user.entrySet()) {
                r.add(e.getKey(), e.getValue());
            }
            r.add("data", user);
        }
        return r;
    }

    /** The same answer in the Volley envelope: result moved to data. */
    private static JsonObject legacy(JsonObject r) {
        if (r.has("result")) {
            r.add("data", r.remove("result"));
        }
        return r;
    }
}
