// Stand-in for the quote servers' websockets: quote push (reqtype 200/201/202, pushes
// 250/251), the quote gateway's QuoteClient frames (ReqType 1/10/11/20/21/30), the plugin and
// dragon-tiger sockets (ReqType 3022) and the big-order socket (1201/1203/1253), on one server.
package com.cyvivio.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class QuoteSockets extends WebSocketServer {

    private final MarketData md;
    private final QuoteServer http;
    private final CountDownLatch started = new CountDownLatch(1);

    QuoteSockets(MarketData md, QuoteServer http) throws InterruptedException {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.md = md;
        this.http = http;
        setReuseAddr(true);
        setDaemon(true);
        start();
        started.await(10, TimeUnit.SECONDS);
        long step = Long.getLong("cyvivio.stub.stepMillis", 3000);
        if (step > 0) {
            PortSplitter.daemon(() -> {
                try {
                    while (true) {
                        Thread.sleep(step);
                        push();
                    }
                } catch (InterruptedException stopped) {
                    // server stopped
                }
            }, "stub-push-clock");
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(Collections.synchronizedMap(new LinkedHashMap<String, Integer>()));
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        // nothing kept beyond the connection
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject in;
        try {
            in = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException notJson) {
            return;
        }
        if (in.has("reqtype")) {
            int type = in.get("reqtype").getAsInt();
            if (type == 200 || type == 201 || type == 202) {
                subscribe(conn, type, in);
            } else {
                conn.send(http.quote(in).toString());
            }
        } else if (in.has("ReqType")) {
            conn.send(in.get("ReqType").getAsInt() == 3022 ? dragonTiger(in).toString()
                    : Gateway.answer(md, in).toString());
        }
    }

    /** 200 adds, 201 removes, 202 replaces the subscriptions of this connection; the answer carries the server time. */
    private void subscribe(WebSocket conn, int type, JsonObject in) {
        Map<String, Integer> subs = conn.getAttachment();
        JsonElement data = in.get("data");
        if (type == 202) {
            subs.clear();
        }
        if (data != null && data.isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                String key = MarketData.key(StubHttp.integer(o, "market", 0), StubHttp.str(o, "code"));
                if (type == 201) {
                    subs.remove(key);
                } else {
                    subs.put(key, StubHttp.integer(o, "type", 1));
                }
            }
        }
        JsonObject ack = new JsonObject();
        ack.addProperty("reqtype", type);
        ack.add("reqid", in.get("reqid"));
        ack.addProperty("status", 0);
        ack.addProperty("msg", "ok");
        ack.addProperty("servertime", md.serverTime());
        ack.add("data", new JsonObject());
        conn.send(ack.toString());
    }

    /** Steps the market one minute on and pushes quotes (type bit 1) and ticks (bit 2) to the subscribers. */
    public synchronized boolean push() {
        if (!md.advance()) {
            return false;
        }
        for (WebSocket conn : getConnections()) {
            Map<String, Integer> subs = conn.getAttachment();
            if (subs == null || subs.isEmpty() || !conn.isOpen()) {
                continue;
            }
            JsonArray quotes = new JsonArray();
            JsonArray ticks = new JsonArray();
            List<Map.Entry<String, Integer>> entries;
            synchronized (subs) {
                entries = new ArrayList<>(subs.entrySet());
            }
            for (Map.Entry<String, Integer> e : entries) {
                MarketData.Sym s = md.symbols.get(e.getKey());
                if (s == null) {
                    continue;
                }
                if ((e.getValue() & 1) != 0) {
                    quotes.add(md.quote(s));
                }
                if ((e.getValue() & 2) != 0) {
                    JsonArray t = http.tick(s, Math.min(md.getCursor(), s.minutes.size() - 1));
                    JsonObject tick = new JsonObject();
                    tick.addProperty("market", s.market);
                    tick.addProperty("code", s.code);
                    tick.add("time", t.get(0));
                    tick.add("millisecond", t.get(1));
                    tick.add("flag", t.get(2));
                    tick.add("price", t.get(3));
                    tick.add("volume", t.get(4));
                    tick.add("amount", t.get(5));
                    tick.add("type", t.get(6));
                    ticks.add(tick);
                }
            }
            try {
                if (quotes.size() > 0) {
                    conn.send(pushFrame(250, "symbol", quotes));
                }
                if (ticks.size() > 0) {
                    conn.send(pushFrame(251, "tick", ticks));
                }
            } catch (WebsocketNotConnectedException closedMeanwhile) {
                // the app closed this socket after the check above: the others still get theirs
            }
        }
        return true;
    }

    private String pushFrame(int type, String key, JsonArray list) {
        JsonObject data = new JsonObject();
        data.add(key, list);
        JsonObject frame = new JsonObject();
        frame.addProperty("reqtype", type);
        frame.addProperty("reqid", 0);
        frame.addProperty("servertime", md.serverTime());
        frame.add("data", data);
        return frame.toString();
    }

    /**
     * ReqType 3022: per day on which the stock moved 7% or more, its turnover split into buying
     * and selling by where the close stands in the day's range (no institution data in the file).
     */
    private JsonObject dragonTiger(JsonObject in) {
        MarketData.Sym s = md.find(StubHttp.integer(in, "Market", -1), StubHttp.str(in, "Code"));
        JsonArray fields = in.has("Fields") ? in.getAsJsonArray("Fields") : new JsonArray();
        JsonArray datas = new JsonArray();
        datas.add(fields);
        if (s != null) {
            for (int i = 1; i < s.days.size(); i++) {
                MarketData.Bar d = s.days.get(i);
                double r = (d.close - s.days.get(i - 1).close) / s.days.get(i - 1).close;
                if (Math.abs(r) < 0.07) {
                    continue;
                }
                double buyShare = d.high == d.low ? 0.5 : (d.close - d.low) / (d.high - d.low);
                JsonArray row = new JsonArray();
                for (JsonElement f : fields) {
                    switch (f.getAsString()) {
                        case "Time": row.add(MarketData.dayStart(d.time)); break;
                        case "Days": row.add(1); break;
                        case "XwBuyAmt": row.add(d.amount * buyShare); break;
                        case "XwSellAmt": row.add(d.amount * (1 - buyShare)); break;
                        default: row.add(0); break;
                    }
                }
                datas.add(row);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("Market", StubHttp.integer(in, "Market", 0));
        body.addProperty("Code", StubHttp.str(in, "Code"));
        body.add("Datas", datas);
        JsonObject out = new JsonObject();
        out.addProperty("ReqType", 3022);
        out.add("ReqID", in.get("ReqID"));
        out.addProperty("Status", 0);
        out.addProperty("Msg", "ok");
        out.add("Body", body);
        return out;
    }
}
