// Stand-in for the quote servers: the quote HTTP server (lowercase reqtype bodies), the
// quote gateway's HTTP face (ReqType bodies) and the factor API, all answered from MarketData.
package com.cyvivio.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.ToDoubleFunction;

/** One HTTP server: POST "/" is read by its envelope, paths under quote/ and dfc/ are the factor API. */
final class QuoteServer {

    private final HttpServer server;
    private final MarketData md;
    private final AtomicInteger connections = new AtomicInteger();

    QuoteServer(int port, MarketData md) throws IOException {
        this.md = md;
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

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String text = StubHttp.text(ex).trim();
            JsonObject in = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            if (path.contains("/quote/facade/") || path.contains("/dfc/")) {
                StubHttp.send(ex, Gateway.answer(md, path, in));
            } else if (in.has("ReqType")) {
                StubHttp.send(ex, gateway(in));
            } else if (in.has("reqtype")) {
                StubHttp.send(ex, quote(in));
            } else {
                StubHttp.notFound(ex);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject err = new JsonObject();
            err.addProperty("status", -1);
            err.addProperty("Status", -1);
            err.addProperty("msg", String.valueOf(e));
            err.addProperty("Msg", String.valueOf(e));
            StubHttp.send(ex, err);
        }
    }

    // ---- quote HTTP server: {reqtype, reqid, session, data} -> {status, msg, reqtype, reqid, servertime, data}

    JsonObject quote(JsonObject in) {
        int type = in.get("reqtype").getAsInt();
        JsonElement data = in.get("data");
        JsonObject d = data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
        JsonArray list = data != null && data.isJsonArray() ? data.getAsJsonArray() : new JsonArray();
        JsonObject out = new JsonObject();
        out.addProperty("status", 0);
        out.addProperty("msg", "ok");
        out.addProperty("reqtype", type);
        out.add("reqid", in.get("reqid"));
        out.addProperty("servertime", md.serverTime());
        JsonObject res = new JsonObject();
        switch (type) {
            case 1:
                int id = StubHttp.integer(d, "connectionid", 0);
                out.addProperty("connectionid", id == 0 ? connections.incrementAndGet() : id);
                break;
            case 4:
                break;
            case 50: {
                JsonArray markets = new JsonArray();
                for (JsonElement e : list) {
                    markets.add(marketInfo(e.getAsJsonObject().get("market").getAsInt()));
                }
                res.add("market", markets);
                break;
            }
            case 51:
            case 82:
                res.add("symbol", quotes(list));
                break;
            case 153:
                res.add("symbol", quotes(d.has("symbol") ? d.getAsJsonArray("symbol") : list));
                break;
            case 52: {
                List<MarketData.Sym> syms = md.listed(StubHttp.integer(d, "marketid", 0), StubHttp.integer(d, "idtype", 0));
                res.add("symbol", page(syms, StubHttp.integer(d, "beginpos", 0), StubHttp.integer(d, "count", 20)));
                break;
            }
            case 53:
            case 66: {
                List<MarketData.Sym> syms = new ArrayList<>();
                if (d.has("market")) {
                    for (JsonElement e : d.getAsJsonArray("market")) {
                        JsonObject m = e.getAsJsonObject();
                        syms.addAll(md.listed(StubHttp.integer(m, "marketid", 0), StubHttp.integer(m, "idtype", 0)));
                    }
                }
                boolean desc = "true".equals(StubHttp.str(d, "desc")) || StubHttp.integer(d, "desc", 0) == 1;
                syms = md.ranked(syms, field(StubHttp.integer(d, "type", 1)), desc);
                res.add("symbol", page(syms, StubHttp.integer(d, "beginpos", 0),
                        type == 66 ? 1 : StubHttp.integer(d, "count", 20)));
                break;
            }
            case 54:
            case 58: {
                List<Integer> markets = new ArrayList<>();
                if (d.has("market")) {
                    for (JsonElement e : d.getAsJsonArray("market")) {
                        markets.add(StubHttp.integer(e.getAsJsonObject(), "marketid", 0));
                    }
                }
                String key = StubHttp.str(d, "code");
                key = key.isEmpty() ? StubHttp.str(d, "tradecode") : key;
                key = key.isEmpty() ? StubHttp.str(d, "name") : key;
                res.add("symbol", page(md.search(key, markets), 0, 50));
                break;
            }
            case 59: {
                JsonArray times = new JsonArray();
                for (JsonElement e : list) {
                    times.add(tradeTime(StubHttp.integer(e.getAsJsonObject(), "tradetimeid", 1)));
                }
                res.add("tradetime", times);
                break;
            }
            case 63: {
                // block list 77: the index constituent lists, named by the index and ending in its code; else the industries
                JsonArray blocks = new JsonArray();
                boolean indexLists = StubHttp.integer(d, "blockid", 0) == 77;
                List<MarketData.Sym> named = indexLists ? md.indices() : md.blocks(MarketData.INDUSTRY);
                for (MarketData.Sym b : named) {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", indexLists ? b.name + b.code : b.name);
                    o.addProperty("blockid", indexLists ? MarketData.INDEX_BLOCK_BASE + named.indexOf(b) : md.blocks.indexOf(b) + 1);
                    o.addProperty("symbolcount", indexLists ? md.constituents(b).size() : b.members.size());
                    blocks.add(o);
                }
                res.add("block", blocks);
                break;
            }
            case 64:
                out.add("data", finance(md.find(StubHttp.integer(d, "market", 0), StubHttp.str(d, "code"))));
                return out;
            case 67: {
                JsonArray fin = new JsonArray();
                for (JsonElement e : list) {
                    JsonObject o = e.getAsJsonObject();
                    fin.add(finance(md.find(StubHttp.integer(o, "market", 0), StubHttp.str(o, "code"))));
                }
                out.add("data", fin);
                return out;
            }
            case 65:
            case 69: {
                JsonArray counts = new JsonArray();
                for (JsonElement e : list) {
                    JsonObject o = e.getAsJsonObject();
                    int market = StubHttp.integer(o, "market", -1);
                    int block = StubHttp.integer(o, "block", 0);
                    List<Integer> markets = new ArrayList<>();
                    if (market >= 0) {
                        markets.add(market);
                        // an index market (0, 1000) counts the stocks of its exchange
                        for (MarketData.Sym s : md.stocks()) {
                            if (market % 1000 == 0 && s.market / 1000 == market / 1000 && !markets.contains(s.market)) {
                                markets.add(s.market);
                            }
                        }
                    }
                    int[] n = market < 0 && block > 0 ? md.upDown(md.listed(block, 3)) : md.upDown(markets);
                    JsonObject c = new JsonObject();
                    c.addProperty("market", Math.max(market, 0));
                    c.addProperty("block", block);
                    c.addProperty("up", n[0]);
                    c.addProperty("down", n[1]);
                    c.addProperty("even", n[2]);
                    counts.add(c);
                }
                if (type == 65) {
                    res.add("res", counts);
                } else {
                    out.add("data", counts);
                    return out;
                }
                break;
            }
            case 150:
                res = kline(d);
                break;
            case 151:
                res = ticks(d);
                break;
            case 152: {
                MarketData.Sym s = md.find(StubHttp.integer(d, "market", 0), StubHttp.str(d, "code"));
                res = trend(s, s == null ? 0 : s.days.size() - 1);
                break;
            }
            case 158: {
                // the last five trade days, the newest first
                MarketData.Sym s = md.find(StubHttp.integer(d, "market", 0), StubHttp.str(d, "code"));
                JsonArray days = new JsonArray();
                for (int i = 0; s != null && i < 5 && s.days.size() - 1 - i >= 1; i++) {
                    days.add(trend(s, s.days.size() - 1 - i));
                }
                out.add("data", days);
                return out;
            }
            case 91: // no derivatives in the data: an empty object
            case 200:
            case 201:
            case 202:
                break;
            default:
                out.addProperty("status", 2018);
                out.addProperty("msg", "reqtype " + type + " is not served");
                break;
        }
        out.add("data", res);
        return out;
    }

    /**
     * The ranking fields of the quote server (reqtype 53 "type"): 1 rise rate, 2 price, 3 change,
     * 4 volume, 5 turnover rate, 6 volume ratio, 7 amplitude, 8 P/E (none in the data), 9 market
     * value, 14 amount, 54 the code.
     */
    private ToDoubleFunction<MarketData.Sym> field(int type) {
        switch (type) {
            case 2: return md::price;
            case 3: return s -> md.price(s) - md.lastClose(s);
            case 4: return s -> md.today(s).volume;
            case 5: return s -> s.shares == 0 ? 0 : md.today(s).volume / s.shares;
            case 6: return s -> md.quote(s).get("volumerate").getAsDouble();
            case 7: return s -> (md.today(s).high - md.today(s).low) / md.lastClose(s);
            case 8: return s -> 0;
            case 9: return s -> md.price(s) * s.shares;
            case 14: return s -> md.today(s).amount;
            case 54: return s -> Double.parseDouble(s.code.replaceAll("\\D", "0"));
            default: return md::riseRate;
        }
    }

    private JsonArray quotes(JsonArray wanted) {
        JsonArray symbols = new JsonArray();
        for (JsonElement e : wanted) {
            JsonObject o = e.getAsJsonObject();
            MarketData.Sym s = md.find(StubHttp.integer(o, "market", -1), StubHttp.str(o, "code"));
            if (s != null) {
                symbols.add(md.quote(s));
            }
        }
        return symbols;
    }

    private JsonArray page(List<MarketData.Sym> syms, int begin, int count) {
        JsonArray arr = new JsonArray();
        for (int i = Math.max(0, begin); i < syms.size() && arr.size() < count; i++) {
            arr.add(md.quote(syms.get(i)));
        }
        return arr;
    }

    /**
     * The market's info in the forms the app reads: times of day in UTC (sessions 09:30-11:30 and
     * 13:00-15:00 China time as the minutes 90-210 and 300-420, the clearing from the call auction's
     * 09:15 in seconds), and the hours the app adds to show them in market time.
     */
    private JsonObject marketInfo(int market) {
        JsonObject m = new JsonObject();
        m.addProperty("type", market);
        m.addProperty("bigmarket", market / 1000);
        m.addProperty("market", market);
        // the kind of symbol in the app's numbering (StockType.enST*): a Hong Kong one 4, else a Chinese share or
        // index 1 (0 would be Chinese commodity futures, whose previous close is the settle price)
        m.addProperty("symboltype", market / 1000 == 2 ? 4 : 1);
        m.addProperty("timezone", MarketData.ZONE_MINUTES / 60);
        // seconds of the day at which the market's day starts (09:15, the call auction)
        m.addProperty("opentime", (555 - MarketData.ZONE_MINUTES) * 60);
        m.addProperty("showvolumeunit", 100);
        m.addProperty("marketname", MarketData.marketName(market));
        m.addProperty("calctype", 0);
        m.addProperty("servertime", md.serverTime());
        m.addProperty("tradeday", md.getTradeDay() + " 00:00:00");
        JsonObject auction = new JsonObject();
        // 09:15-09:25 in seconds of the day, as CleanTimer and MarketUtils.getCallAuctionInterval read them
        auction.addProperty("begin", (555 - MarketData.ZONE_MINUTES) * 60);
        auction.addProperty("end", (565 - MarketData.ZONE_MINUTES) * 60);
        m.add("callauction", auction);
        // the last five trade days of the data and the weekday after them, as MarketInfo.getCurrentTradeDay reads them
        JsonArray days = new JsonArray();
        List<String> trade = md.tradeDays();
        for (String day : trade.subList(Math.max(0, trade.size() - 5), trade.size())) {
            days.add(day + " 00:00:00");
        }
        java.time.LocalDate next = java.time.LocalDate.parse(md.getTradeDay()).plusDays(1);
        while (next.getDayOfWeek().getValue() > 5) {
            next = next.plusDays(1);
        }
        days.add(next + " 00:00:00");
        m.add("tradetime", days);
        m.add("openclosetime", sessions("open", "close"));
        return m;
    }

    private static JsonArray sessions(String open, String close) {
        JsonArray arr = new JsonArray();
        int[][] s = {{570, 690}, {780, 900}};
        for (int[] t : s) {
            JsonObject o = new JsonObject();
            o.addProperty(open, t[0] - MarketData.ZONE_MINUTES);
            o.addProperty(close, t[1] - MarketData.ZONE_MINUTES);
            arr.add(o);
        }
        return arr;
    }

    private static JsonObject tradeTime(int id) {
        JsonObject week = new JsonObject();
        week.addProperty("week", 31);
        week.addProperty("open", 570 - MarketData.ZONE_MINUTES);
        week.addProperty("close", 900 - MarketData.ZONE_MINUTES);
        week.add("time", sessions("opentime", "closetime"));
        JsonArray times = new JsonArray();
        times.add(week);
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.add("time", times);
        return t;
    }

    /**
     * Finance (first commit's names) of what the data holds: shares (circulating, also taken for
     * the total), market value, the highs and lows of the data's year and last 52 weeks, the
     * change since the data's first close, average volume and turnover of the last 20 days, and the
     * moving averages of the closes (over what there is where the data is shorter).
     */
    private JsonObject finance(MarketData.Sym s) {
        JsonObject f = new JsonObject();
        if (s == null) {
            return f;
        }
        double price = md.price(s);
        List<MarketData.Bar> days = md.dailyBars(s);
        f.addProperty("market", s.market);
        f.addProperty("code", s.code);
        f.addProperty("allcapital", s.shares);
        f.addProperty("circcapital", s.shares);
        f.addProperty("marketcap", price * s.shares);
        String year = md.getTradeDay().substring(0, 4);
        double yearHigh = 0, yearLow = Double.MAX_VALUE, high = 0, low = Double.MAX_VALUE;
        for (MarketData.Bar d : days) {
            high = Math.max(high, d.high);
            low = Math.min(low, d.low);
            if (d.time.startsWith(year)) {
                yearHigh = Math.max(yearHigh, d.high);
                yearLow = Math.min(yearLow, d.low);
            }
        }
        f.addProperty("yearhigh", yearHigh);
        f.addProperty("yearlow", yearLow);
        f.addProperty("week52high", high);
        f.addProperty("week52low", low);
        f.addProperty("yearpricechange", price - days.get(0).close);
        double volume = 0, amount = 0;
        for (MarketData.Bar d : days.subList(Math.max(0, days.size() - 21), days.size() - 1)) {
            volume += d.volume;
            amount += d.amount;
        }
        int n = Math.min(20, days.size() - 1);
        f.addProperty("avgvolume", n == 0 ? 0 : volume / n);
        f.addProperty("avgturnover", n == 0 ? 0 : amount / n);
        for (int len : new int[]{10, 20, 50, 90, 250}) {
            double sum = 0;
            List<MarketData.Bar> last = days.subList(Math.max(0, days.size() - len), days.size());
            for (MarketData.Bar d : last) {
                sum += d.close;
            }
            f.addProperty("ma" + len, MarketData.round(sum / last.size()));
        }
        return f;
    }

    /**
     * {market, code, klinetype, weight, timetype, time0, time1, count} -> kline rows, the first the
     * bar before the ones asked for (the app takes its close as the first bar's previous close).
     */
    private JsonObject kline(JsonObject d) {
        MarketData.Sym s = md.find(StubHttp.integer(d, "market", 0), StubHttp.str(d, "code"));
        int type = StubHttp.integer(d, "klinetype", 10);
        JsonObject res = new JsonObject();
        res.addProperty("market", StubHttp.integer(d, "market", 0));
        res.addProperty("code", StubHttp.str(d, "code"));
        res.addProperty("klinetype", type);
        res.addProperty("weight", StubHttp.integer(d, "weight", 0));
        JsonArray rows = new JsonArray();
        if (s != null) {
            List<MarketData.Bar> bars = md.bars(s, type);
            // timetype 0: the bars of [time0, time1]; 1: count bars from time0 on; else count bars up to time1
            int timeType = StubHttp.integer(d, "timetype", 2);
            String from = time(StubHttp.str(d, "time0"), false);
            String until = time(StubHttp.str(d, "time1").isEmpty() ? StubHttp.str(d, "time0") : StubHttp.str(d, "time1"), true);
            if (type == 10 || type == 11 || type == 20) {
                // day, week and month bars by their date: the bar in progress stands at today's close
                from = from.length() < 10 ? from : from.substring(0, 10);
                until = until.length() < 10 ? until : until.substring(0, 10) + " 23:59:59";
            }
            int count = StubHttp.integer(d, "count", 0);
            int begin = 0;
            int end = bars.size();
            if (timeType == 0 || timeType == 1) {
                while (!from.isEmpty() && begin < end && bars.get(begin).time.compareTo(from) < 0) {
                    begin++;
                }
            }
            while (timeType != 1 && !until.isEmpty() && end > begin && bars.get(end - 1).time.compareTo(until) > 0) {
                end--;
            }
            if (count > 0 && end - begin > count) {
                if (timeType == 1) {
                    end = begin + count;
                } else {
                    begin = end - count;
                }
            }
            if (begin < end) {
                MarketData.Bar first = bars.get(begin);
                rows.add(row(s, begin > 0 ? bars.get(begin - 1)
                        : new MarketData.Bar(first.time, first.open, first.open, first.open, first.open, 0, 0)));
            }
            for (int i = begin; i < end; i++) {
                rows.add(row(s, bars.get(i)));
            }
        }
        res.add("kline", rows);
        return res;
    }

    private static JsonArray row(MarketData.Sym s, MarketData.Bar b) {
        JsonArray r = new JsonArray();
        r.add(b.time);
        r.add(MarketData.round(b.open));
        r.add(MarketData.round(b.high));
        r.add(MarketData.round(b.low));
        r.add(MarketData.round(b.close));
        r.add(b.volume);
        r.add(b.amount);
        r.add(s.shares == 0 ? 0 : b.volume / s.shares);
        r.add(s.shares);
        return r;
    }

    /** A time the app sends ("yyyy-M-d H:m:s", or a day only) as "yyyy-MM-dd HH:mm:ss"; a day only ends at its close. */
    static String time(String t, boolean end) {
        String[] p = t.trim().split("\\D+");
        if (p.length < 3 || p[0].isEmpty()) {
            return t.trim();
        }
        int[] v = new int[6];
        for (int i = 0; i < 6; i++) {
            v[i] = i < p.length ? Integer.parseInt(p[i]) : end ? new int[]{0, 0, 0, 23, 59, 59}[i] : 0;
        }
        return String.format(java.util.Locale.ROOT, "%04d-%02d-%02d %02d:%02d:%02d", v[0], v[1], v[2], v[3], v[4], v[5]);
    }

    /** The trend of daily bar d: [minute of the day (UTC), price, average, volume, amount, hold] after an empty row. */
    private JsonObject trend(MarketData.Sym s, int d) {
        JsonObject res = new JsonObject();
        JsonArray rows = new JsonArray();
        rows.add(new JsonArray());
        res.addProperty("tradeday", md.getTradeDay());
        if (s != null) {
            res.addProperty("market", s.market);
            res.addProperty("code", s.code);
            res.addProperty("prevclose", s.days.get(d - 1).close);
            res.addProperty("tradeday", s.days.get(d).time.substring(0, 10));
            double vol = 0, amount = 0;
            for (MarketData.Bar m : md.dayMinutes(s, d)) {
                vol += m.volume;
                amount += m.amount;
                JsonArray r = new JsonArray();
                r.add(minuteOfDay(m.time));
                r.add(m.close);
                r.add(MarketData.round(s.index || vol == 0 ? m.close : amount / vol));
                r.add(m.volume);
                r.add(m.amount);
                r.add(0);
                rows.add(r);
            }
        }
        res.add("trend", rows);
        return res;
    }

    private static int minuteOfDay(String time) {
        return Integer.parseInt(time.substring(11, 13)) * 60 + Integer.parseInt(time.substring(14, 16));
    }

    /**
     * Ticks: one deal per minute bar, [time, ms, flag, price, volume, amount, type], the newest
     * last; timevalue1 deals. Timetype 12 asks for those at or before timevalue0 seconds of the
     * (UTC) day (the oldest one the app lists), else the latest.
     */
    private JsonObject ticks(JsonObject d) {
        MarketData.Sym s = md.find(StubHttp.integer(d, "market", 0), StubHttp.str(d, "code"));
        JsonObject res = new JsonObject();
        res.addProperty("market", StubHttp.integer(d, "market", 0));
        res.addProperty("code", StubHttp.str(d, "code"));
        JsonArray rows = new JsonArray();
        rows.add(new JsonArray());
        if (s != null) {
            int count = Math.max(1, Math.abs(StubHttp.integer(d, "timevalue1", 50)));
            int last = Math.min(md.getCursor(), s.minutes.size() - 1);
            int before = StubHttp.integer(d, "timevalue0", 0);
            while (StubHttp.integer(d, "timetype", 2) == 12 && last >= 0 && minuteOfDay(s.minutes.get(last).time) * 60 > before) {
                last--;
            }
            for (int i = Math.max(0, last - count + 1); i <= last; i++) {
                rows.add(tick(s, i));
            }
        }
        res.add("tick", rows);
        return res;
    }

    JsonArray tick(MarketData.Sym s, int i) {
        MarketData.Bar m = s.minutes.get(i);
        double prev = i == 0 ? md.lastClose(s) : s.minutes.get(i - 1).close;
        JsonArray r = new JsonArray();
        r.add(m.time);
        r.add(0);
        r.add(m.close > prev ? 1 : m.close < prev ? 2 : 0);
        r.add(m.close);
        r.add(m.volume);
        r.add(m.amount);
        r.add(0);
        return r;
    }

    // ---- quote gateway: {ReqType, ReqID, Data} -> {ReqType, ReqID, Status, Msg, Data} ------------

    JsonObject gateway(JsonObject in) {
        return Gateway.answer(md, in);
    }
}
