// Stand-in for the quote servers' market data: reads stubs/server/data/stub-market.txt and
// computes quotes, bars of every cycle, trends, ticks, rankings, searches and counts from it.
package com.cyvivio.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.ToDoubleFunction;

/**
 * The market "now" is the last day of the file at the minute of {@link #getCursor()}: that day's
 * bar, the quotes and the trend are made of the minute bars up to it, and {@link #advance()} steps
 * one minute on (the push servers call it while they run).
 */
public final class MarketData {

    /** One bar; time is "yyyy-MM-dd HH:mm:ss" in UTC, as the servers send times. */
    static final class Bar {
        String time;
        double open, high, low, close, volume, amount;

        Bar(String time, double open, double high, double low, double close, double volume, double amount) {
            this.time = time;
            this.open = open;
            this.high = high;
            this.low = low;
            this.close = close;
            this.volume = volume;
            this.amount = amount;
        }

        /** Takes a later bar into this one (a longer cycle). */
        void add(Bar b) {
            high = Math.max(high, b.high);
            low = Math.min(low, b.low);
            close = b.close;
            volume += b.volume;
            amount += b.amount;
            time = b.time;
        }
    }

    /** A stock, index or block (its block: the list it stands in, INDUSTRY, CONCEPT or AREA). */
    public static final class Sym {
        final int market;
        final String code;
        final String name;
        final boolean index;
        final long shares;
        final String block;
        final List<Bar> days = new ArrayList<>();
        final List<Bar> minutes = new ArrayList<>();
        final List<Sym> members = new ArrayList<>();

        Sym(int market, String code, String name, boolean index, long shares, String block) {
            this.market = market;
            this.code = code;
            this.name = name;
            this.index = index;
            this.shares = shares;
            this.block = block;
        }

        boolean isBlock() {
            return !members.isEmpty();
        }
    }

    /** The market's zone: the data file's times are its wall times; the servers send them in UTC. */
    static final java.time.ZoneId MARKET_ZONE = java.time.ZoneId.of("Asia/Shanghai");

    /** The market's offset from UTC in minutes (480), the "timezone" hours the app adds being this / 60. */
    static final int ZONE_MINUTES = 480;

    /** "yyyy-MM-dd HH:mm:ss" in UTC of a day ("yyyy-MM-dd") at a wall time of the market ("HH:mm"). */
    static String utc(String day, String hhmm) {
        return java.time.LocalDateTime.parse(day + "T" + hhmm).atZone(MARKET_ZONE).withZoneSameInstant(java.time.ZoneOffset.UTC)
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Seconds since 1970 of the market's midnight starting a day ("yyyy-MM-dd"). */
    static long dayStart(String day) {
        return java.time.LocalDate.parse(day.substring(0, 10)).atStartOfDay(MARKET_ZONE).toEpochSecond();
    }

    /** Market id of the blocks (industry, concept and area boards) of this data. */
    public static final int BLOCK_MARKET = 57000;

    /** The block lists (their ids as the app asks 1203 by them). */
    static final String INDUSTRY = "54000", CONCEPT = "53000", AREA = "52000";

    final Map<String, Sym> symbols = new LinkedHashMap<>();
    final List<Sym> blocks = new ArrayList<>();
    private final List<String> dayList = new ArrayList<>();
    private volatile int cursor;

    MarketData() throws IOException {
        try (InputStream in = MarketData.class.getResourceAsStream("/stub-market.txt")) {
            if (in == null) {
                throw new IOException("stub-market.txt is not on the class path");
            }
            Map<Sym, String> named = new LinkedHashMap<>();
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                String[] f = line.trim().split("\\|", -1);
                switch (f[0]) {
                    case "K":
                        Sym b = new Sym(BLOCK_MARKET, f[1], f[2], true, 0, f.length > 3 ? f[3] : INDUSTRY);
                        blocks.add(b);
                        symbols.put(key(BLOCK_MARKET, f[1]), b);
                        if (f.length > 4) {
                            named.put(b, f[4]);
                        }
                        break;
                    case "S":
                        Sym s = new Sym(Integer.parseInt(f[1]), f[2], f[3], "I".equals(f[4]), Long.parseLong(f[5]), f[6]);
                        symbols.put(key(s.market, s.code), s);
                        if (!s.block.isEmpty() && !s.index) {
                            symbols.get(key(BLOCK_MARKET, s.block)).members.add(s);
                        }
                        break;
                    case "D": {
                        String d = f[3];
                        String day = d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6);
                        symbols.get(key(Integer.parseInt(f[1]), f[2])).days.add(new Bar(utc(day, "15:00"),
                                num(f[4]), num(f[5]), num(f[6]), num(f[7]), num(f[8]), num(f[9])));
                        if (!dayList.contains(day)) {
                            dayList.add(day);
                        }
                        break;
                    }
                    case "M": {
                        String t = f[3].substring(0, 2) + ":" + f[3].substring(2);
                        double p = num(f[4]);
                        symbols.get(key(Integer.parseInt(f[1]), f[2])).minutes.add(new Bar(utc(getTradeDay(), t),
                                p, p, p, p, num(f[5]), num(f[6])));
                        break;
                    }
                    default:
                        break;
                }
            }
            // a concept or area block names its members on its own line, as market:code (the symbols' key)
            for (Map.Entry<Sym, String> e : named.entrySet()) {
                for (String m : e.getValue().split(",")) {
                    e.getKey().members.add(symbols.get(m));
                }
            }
        }
        for (Sym block : blocks) {
            buildBlock(block);
        }
        for (Sym index : indices()) {
            if (index.days.isEmpty()) {
                buildAverage(index, constituents(index));
            }
        }
        cursor = Integer.getInteger("cyvivio.stub.minute", 120);
    }

    private static double num(String s) {
        return Double.parseDouble(s);
    }

    static String key(int market, String code) {
        return market + ":" + code;
    }

    /** A block's bars: its members' price ratios averaged onto a base of 1000. */
    private void buildBlock(Sym block) {
        Sym first = block.members.get(0);
        for (int i = 0; i < first.days.size(); i++) {
            double o = 0, h = 0, l = 0, c = 0, v = 0, a = 0;
            for (Sym m : block.members) {
                Bar d = m.days.get(i);
                double base = m.days.get(0).open / 1000;
                o += d.open / base;
                h += d.high / base;
                l += d.low / base;
                c += d.close / base;
                v += d.volume;
                a += d.amount;
            }
            int n = block.members.size();
            block.days.add(new Bar(first.days.get(i).time, o / n, h / n, l / n, c / n, v, a));
        }
        for (int i = 0; i < first.minutes.size(); i++) {
            double p = 0, v = 0, a = 0;
            for (Sym m : block.members) {
                Bar d = m.minutes.get(i);
                p += d.close / (m.days.get(0).open / 1000);
                v += d.volume;
                a += d.amount;
            }
            p /= block.members.size();
            block.minutes.add(new Bar(first.minutes.get(i).time, p, p, p, p, v, a));
        }
    }

    /** An index without bars of its own (A股均价): the plain average price of its constituents, their volumes summed. */
    private static void buildAverage(Sym index, List<Sym> members) {
        int n = members.size();
        for (int i = 0; i < members.get(0).days.size(); i++) {
            Bar a = new Bar(members.get(0).days.get(i).time, 0, 0, 0, 0, 0, 0);
            for (Sym m : members) {
                Bar d = m.days.get(i);
                a.open += d.open / n;
                a.high += d.high / n;
                a.low += d.low / n;
                a.close += d.close / n;
                a.volume += d.volume;
                a.amount += d.amount;
            }
            a.open = round(a.open);
            a.high = round(a.high);
            a.low = round(a.low);
            a.close = round(a.close);
            index.days.add(a);
        }
        for (int i = 0; i < members.get(0).minutes.size(); i++) {
            double p = 0, v = 0, amount = 0;
            for (Sym m : members) {
                p += m.minutes.get(i).close / n;
                v += m.minutes.get(i).volume;
                amount += m.minutes.get(i).amount;
            }
            p = round(p);
            index.minutes.add(new Bar(members.get(0).minutes.get(i).time, p, p, p, p, v, amount));
        }
    }

    // ---- the clock --------------------------------------------------------------------------

    public int getCursor() {
        return cursor;
    }

    /** Steps one minute bar on; returns false when the day's last minute was reached already. */
    public synchronized boolean advance() {
        if (cursor >= minuteCount() - 1) {
            return false;
        }
        cursor++;
        return true;
    }

    int minuteCount() {
        return symbols.values().iterator().next().minutes.size();
    }

    public String getTradeDay() {
        return dayList.get(dayList.size() - 1);
    }

    /** The server time: the trade day at the current minute (UTC). */
    public String serverTime() {
        Sym any = symbols.values().iterator().next();
        return any.minutes.get(Math.min(cursor, any.minutes.size() - 1)).time;
    }

    List<String> tradeDays() {
        return dayList;
    }

    public Sym find(int market, String code) {
        Sym s = symbols.get(key(market, code));
        if (s == null) {
            for (Sym x : symbols.values()) {
                if (x.code.equals(code) && (market < 0 || x.market / 1000 == market / 1000)) {
                    return x;
                }
            }
        }
        return s;
    }

    String nameOf(int market, String code) {
        Sym s = find(market, code);
        return s == null ? code : s.name;
    }

    // ---- derived bars -----------------------------------------------------------------------

    /** Today's bar, made of the minute bars up to the cursor. */
    Bar today(Sym s) {
        Bar first = s.minutes.get(0);
        Bar t = new Bar(utc(getTradeDay(), "15:00"), s.days.get(s.days.size() - 1).open, first.close, first.close,
                first.close, 0, 0);
        for (int i = 0; i <= cursor && i < s.minutes.size(); i++) {
            Bar m = s.minutes.get(i);
            t.high = Math.max(t.high, m.close);
            t.low = Math.min(t.low, m.close);
            t.close = m.close;
            t.volume += m.volume;
            t.amount += m.amount;
        }
        t.high = Math.max(t.high, t.open);
        t.low = Math.min(t.low, t.open);
        return t;
    }

    /** Daily bars with today's as it stands now. */
    List<Bar> dailyBars(Sym s) {
        List<Bar> list = new ArrayList<>(s.days.subList(0, s.days.size() - 1));
        list.add(today(s));
        return list;
    }

    double lastClose(Sym s) {
        return s.days.get(s.days.size() - 2).close;
    }

    /** Trade days whose minutes the minute K-lines and the five-day trend cover (today included). */
    static final int MINUTE_DAYS = 10;

    /**
     * The minute bars of daily bar d: for the last day the file's, up to the cursor; for an earlier
     * day a path through that day's bar at the same minutes (open, then the extreme away from the
     * close after an hour, the other extreme an hour before the close, the close), its volume and
     * amount spread evenly.
     */
    List<Bar> dayMinutes(Sym s, int d) {
        if (d >= s.days.size() - 1) {
            return s.minutes.subList(0, Math.min(cursor + 1, s.minutes.size()));
        }
        Bar day = s.days.get(d);
        int n = s.minutes.size();
        boolean up = day.close >= day.open;
        int[] at = {0, n / 4, n * 3 / 4, n - 1};
        double[] price = {day.open, up ? day.low : day.high, up ? day.high : day.low, day.close};
        List<Bar> out = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            int leg = i >= at[2] ? 2 : i >= at[1] ? 1 : 0;
            double p = round(price[leg] + (price[leg + 1] - price[leg]) * (i - at[leg]) / (at[leg + 1] - at[leg]));
            // more volume near the open and the close: weights 1 + 2x^2 over x in [-1, 1], which sum to about 5n/3
            double x = 2.0 * i / (n - 1) - 1, share = (1 + 2 * x * x) * 3 / (5 * n);
            out.add(new Bar(day.time.substring(0, 11) + s.minutes.get(i).time.substring(11), p, p, p, p,
                    Math.floor(day.volume * share), day.amount * share));
        }
        return out;
    }

    /**
     * Minute bars of the last MINUTE_DAYS days up to now, grouped by n minutes of each session
     * (1, 3, 5, 15, 30, 60, 120; the 09:30 minute joins the first), each at its last minute.
     */
    List<Bar> minuteBars(Sym s, int n) {
        List<Bar> out = new ArrayList<>();
        for (int d = Math.max(1, s.days.size() - MINUTE_DAYS); d < s.days.size(); d++) {
            List<Bar> mins = dayMinutes(s, d);
            double prev = s.days.get(d).open;
            Bar cur = null;
            int group = -1;
            for (int i = 0; i < mins.size(); i++) {
                Bar m = mins.get(i);
                if (cur == null || Math.max(0, i - 1) / n != group) {
                    group = Math.max(0, i - 1) / n;
                    cur = new Bar(m.time, prev, Math.max(prev, m.close), Math.min(prev, m.close), m.close, 0, 0);
                    out.add(cur);
                }
                cur.add(m);
                prev = m.close;
            }
        }
        return out;
    }

    /** Daily bars grouped by week (klinetype 11, weeks from Monday) or month (20). */
    List<Bar> periodBars(Sym s, int kind) {
        List<Bar> out = new ArrayList<>();
        Bar cur = null;
        String last = null;
        for (Bar d : dailyBars(s)) {
            String k = periodKey(d.time, kind);
            if (cur == null || !k.equals(last)) {
                cur = new Bar(d.time, d.open, d.high, d.low, d.close, 0, 0);
                out.add(cur);
                last = k;
            }
            cur.add(d);
        }
        return out;
    }

    private static String periodKey(String time, int kind) {
        java.time.LocalDate day = java.time.LocalDate.parse(time.substring(0, 10));
        return kind == 11 ? day.with(java.time.DayOfWeek.MONDAY).toString() : time.substring(0, 7);
    }

    /**
     * Bars of a K-line type as the chart asks for them (AbstractChartFragment.getKParameter):
     * minutes 1 (1), 3 (4), 5 (2), 15 (5), 30 (6), 60 (3), 120 (7); day 10, week 11, month 20.
     */
    List<Bar> bars(Sym s, int klineType) {
        switch (klineType) {
            case 1: return minuteBars(s, 1);
            case 4: return minuteBars(s, 3);
            case 2: return minuteBars(s, 5);
            case 5: return minuteBars(s, 15);
            case 6: return minuteBars(s, 30);
            case 3: return minuteBars(s, 60);
            case 7: return minuteBars(s, 120);
            case 11: case 20: return periodBars(s, klineType);
            default: return dailyBars(s);
        }
    }

    // ---- quotes -----------------------------------------------------------------------------

    double price(Sym s) {
        return s.minutes.get(Math.min(cursor, s.minutes.size() - 1)).close;
    }

    double riseRate(Sym s) {
        double last = lastClose(s);
        return (price(s) - last) / last;
    }

    /** Rise over the last n daily closes (n = 5 for the week, 20 the month, the file's first day the year). */
    double riseOver(Sym s, int n) {
        int i = Math.max(0, s.days.size() - 1 - n);
        return (price(s) - s.days.get(i).close) / s.days.get(i).close;
    }

    /** The daily price limit: 20% on 科创板 and 创业板, 30% on 北交所, else 10%. */
    static double band(Sym s) {
        return s.market == 1008 || s.market == 7 ? 0.2 : s.market == 5001 ? 0.3 : 0.1;
    }

    /** A quote in the field names of the quote HTTP server (Symbol). */
    JsonObject quote(Sym s) {
        Bar t = today(s);
        double last = lastClose(s);
        double price = t.close;
        JsonObject q = new JsonObject();
        q.addProperty("market", s.market);
        q.addProperty("code", s.code);
        q.addProperty("name", s.name);
        q.addProperty("shortname", s.name);
        q.addProperty("twname", s.name);
        q.addProperty("enname", s.code);
        // a block's trade code is its block id, which the detail page asks the up/down counts by
        q.addProperty("tradecode", s.market == BLOCK_MARKET ? String.valueOf(blocks.indexOf(s) + 1) : s.code);
        q.addProperty("tradetimeid", 1);
        q.addProperty("dec", 2);
        q.addProperty("lotsize", 100);
        q.addProperty("time", serverTime());
        q.addProperty("now", round(price));
        q.addProperty("open", round(t.open));
        q.addProperty("high", round(t.high));
        q.addProperty("low", round(t.low));
        q.addProperty("lastclose", round(last));
        q.addProperty("avg", round(t.volume == 0 || s.index ? price : t.amount / t.volume));
        q.addProperty("volume", t.volume);
        q.addProperty("amount", t.amount);
        Bar m = s.minutes.get(Math.min(cursor, s.minutes.size() - 1));
        q.addProperty("curvolume", m.volume);
        double limit = band(s);
        q.addProperty("riselimit", round(last * (1 + limit)));
        q.addProperty("falllimit", round(last * (1 - limit)));
        q.addProperty("riserate", (price - last) / last);
        if (s.market == CONNECT_FLOW) {
            // a connect's net inflow (millions) so far: the day's quota less its balance now
            q.addProperty("hold", round(t.open - price));
        }
        q.addProperty("traderate", s.shares == 0 ? 0 : t.volume / s.shares);
        double past = 0;
        for (int i = Math.max(0, s.days.size() - 6); i < s.days.size() - 1; i++) {
            past += s.days.get(i).volume;
        }
        double minutesGone = Math.max(1, cursor + 1);
        q.addProperty("volumerate", past == 0 ? 0 : (t.volume / minutesGone) / (past / 5 / minuteCount()));
        q.addProperty("pe", 0);
        double sell = 0;
        for (int i = 1; i <= cursor && i < s.minutes.size(); i++) {
            if (s.minutes.get(i).close < s.minutes.get(i - 1).close) {
                sell += s.minutes.get(i).volume;
            }
        }
        q.addProperty("sellvolume", sell);
        if (!s.index) {
            // Five levels one tick apart around the price, their sizes drawn from the last minutes; no
            // level beyond the day's limits (at the limit up nobody sells, at the limit down nobody buys).
            for (int i = 0; i < 5; i++) {
                int back = Math.max(0, Math.min(cursor, s.minutes.size() - 1) - i);
                if (round(price - 0.01 * (i + 1)) >= round(last * (1 - limit))) {
                    q.addProperty("buyprice" + i, round(price - 0.01 * (i + 1)));
                    q.addProperty("buyvolume" + i, Math.round(s.minutes.get(back).volume / 300) * 100);
                }
                if (round(price + 0.01 * (i + 1)) <= round(last * (1 + limit))) {
                    q.addProperty("sellprice" + i, round(price + 0.01 * (i + 1)));
                    q.addProperty("sellvolume" + i, Math.round(s.minutes.get(Math.max(0, back - 5)).volume / 300) * 100);
                }
            }
        }
        return q;
    }

    /**
     * The day's money flow up to minute "upto", one cumulative point per minute: each minute's
     * turnover is a buy when its price rose, a sell when it fell, and falls into a size class by
     * its volume against the day's average minute so far (extra big 2x, big 1.5x, mid 1x, small).
     */
    List<JsonObject> flows(Sym s, int upto) {
        return flows(s.minutes.subList(0, Math.min(upto + 1, s.minutes.size())), lastClose(s));
    }

    /** The money flow of minute bars after a previous close, as {@link #flows(Sym, int)}. */
    static List<JsonObject> flows(List<Bar> minutes, double lastClose) {
        List<JsonObject> points = new ArrayList<>();
        String[] classes = {"big_ex", "big", "mid", "small"};
        double[] buyAmt = new double[4], sellAmt = new double[4], buyVol = new double[4], sellVol = new double[4];
        double other = 0, otherVol = 0, amount = 0, vol = 0;
        for (int i = 0; i < minutes.size(); i++) {
            Bar m = minutes.get(i);
            double prev = i == 0 ? lastClose : minutes.get(i - 1).close;
            double ratio = i == 0 ? 1 : m.volume / (vol / i);
            int c = ratio >= 2 ? 0 : ratio >= 1.5 ? 1 : ratio >= 1 ? 2 : 3;
            if (m.close > prev) {
                buyAmt[c] += m.amount;
                buyVol[c] += m.volume;
            } else if (m.close < prev) {
                sellAmt[c] += m.amount;
                sellVol[c] += m.volume;
            } else {
                other += m.amount;
                otherVol += m.volume;
            }
            amount += m.amount;
            vol += m.volume;
            JsonObject p = new JsonObject();
            p.addProperty("Time", m.time);
            for (int k = 0; k < 4; k++) {
                p.addProperty(classes[k] + "_amount", buyAmt[k] - sellAmt[k]);
                p.addProperty(classes[k] + "_amount_buy", buyAmt[k]);
                p.addProperty(classes[k] + "_amount_sell", sellAmt[k]);
                p.addProperty(classes[k] + "_vol_buy", buyVol[k]);
                p.addProperty(classes[k] + "_vol_sell", sellVol[k]);
            }
            p.addProperty("other_amount", other);
            p.addProperty("other_vol", otherVol);
            p.addProperty("amount", amount);
            p.addProperty("vol", vol);
            double main = buyAmt[0] + buyAmt[1] - sellAmt[0] - sellAmt[1];
            p.addProperty("all", main);
            p.addProperty("main_net", main);
            p.addProperty("main_rate", amount == 0 ? 0 : main / amount);
            points.add(p);
        }
        return points;
    }

    /** The money flow now: the last point of {@link #flows}. */
    JsonObject flow(Sym s) {
        List<JsonObject> f = flows(s, cursor);
        return f.get(f.size() - 1);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** The A shares: the lists, rankings and pools are of these; the Hong Kong share is reached by its symbol. */
    List<Sym> stocks() {
        List<Sym> list = new ArrayList<>();
        for (Sym s : symbols.values()) {
            if (!s.index && s.market != HK_MAIN_BOARD) {
                list.add(s);
            }
        }
        return list;
    }

    /** Block ids of the index constituent lists (block list 77), one per index in file order. */
    static final int INDEX_BLOCK_BASE = 7710;

    /** The market of the Hong Kong main-board share. */
    static final int HK_MAIN_BOARD = 2002;

    /** The market of the stock connects' money flows (reached by their symbols, in no index list). */
    static final int CONNECT_FLOW = 2017;

    List<Sym> indices() {
        List<Sym> list = new ArrayList<>();
        for (Sym s : symbols.values()) {
            if (s.index && s.market != BLOCK_MARKET && s.market != CONNECT_FLOW) {
                list.add(s);
            }
        }
        return list;
    }

    /** The blocks of one list (INDUSTRY, CONCEPT, AREA). */
    List<Sym> blocks(String list) {
        List<Sym> out = new ArrayList<>();
        for (Sym b : blocks) {
            if (b.block.equals(list)) {
                out.add(b);
            }
        }
        return out;
    }

    /** The stocks of an index: those of the markets its data line names. */
    List<Sym> constituents(Sym index) {
        List<Sym> list = new ArrayList<>();
        List<String> markets = List.of(index.block.split(","));
        for (Sym s : stocks()) {
            if (markets.contains(String.valueOf(s.market))) {
                list.add(s);
            }
        }
        return list;
    }

    /**
     * The symbols a list id names. With idtype 3 a block id: from 1 the blocks in file order, from
     * INDEX_BLOCK_BASE the index constituents, 8400 and 8500 the Shanghai and Shenzhen stocks of
     * the stock connects, 8300 and 8600 the Hong Kong shares of the connects from Shanghai and from
     * Shenzhen (the data names no split: both hold them all); else a market id: its shares, or its
     * indices where it holds no shares (北证50 stands in the 北交所 market beside its shares, in none
     * of its lists).
     */
    List<Sym> listed(int id, int idtype) {
        List<Sym> list = new ArrayList<>();
        if (idtype == 3) {
            if (id >= 1 && id <= blocks.size()) {
                list.addAll(blocks.get(id - 1).members);
            } else if (id >= INDEX_BLOCK_BASE && id < INDEX_BLOCK_BASE + indices().size()) {
                list.addAll(constituents(indices().get(id - INDEX_BLOCK_BASE)));
            } else if (id == 8400 || id == 8500) {
                for (Sym s : stocks()) {
                    if (s.market / 1000 == (id == 8400 ? 0 : 1) && s.market != 5001) {
                        list.add(s);
                    }
                }
            } else if (id == 8300 || id == 8600) {
                list.addAll(listed(HK_MAIN_BOARD, 0));
            }
            return list;
        }
        for (Sym s : symbols.values()) {
            if (s.market == id) {
                list.add(s);
            }
        }
        if (list.stream().anyMatch(s -> !s.index)) {
            list.removeIf(s -> s.index);
        }
        return list;
    }

    /** The symbols sorted by a field, each once (lists asked for together may share some). */
    List<Sym> ranked(List<Sym> syms, ToDoubleFunction<Sym> field, boolean desc) {
        List<Sym> list = new ArrayList<>(new LinkedHashSet<>(syms));
        Comparator<Sym> c = Comparator.comparingDouble(field);
        list.sort(desc ? c.reversed() : c);
        return list;
    }

    /** Symbols whose code, name or pinyin-free name part contains the key. */
    List<Sym> search(String key, List<Integer> markets) {
        List<Sym> list = new ArrayList<>();
        String k = key.trim().toLowerCase(Locale.ROOT);
        if (k.isEmpty()) {
            return list;
        }
        for (Sym s : symbols.values()) {
            if ((markets.isEmpty() || markets.contains(s.market))
                    && (s.code.toLowerCase(Locale.ROOT).contains(k) || s.name.contains(key.trim()))) {
                list.add(s);
            }
        }
        return list;
    }

    /** Up, down and flat counts among the stocks of the markets (an empty list: all). */
    int[] upDown(List<Integer> markets) {
        List<Sym> list = new ArrayList<>();
        for (Sym s : stocks()) {
            if (markets.isEmpty() || markets.contains(s.market)) {
                list.add(s);
            }
        }
        return upDown(list);
    }

    /** Up, down and flat counts among the stocks. */
    int[] upDown(Iterable<Sym> stocks) {
        int[] n = new int[3];
        for (Sym s : stocks) {
            double r = riseRate(s);
            n[r > 0 ? 0 : r < 0 ? 1 : 2]++;
        }
        return n;
    }

    // ---- the business server's data endpoints -----------------------------------------------

    /** /stockData/data/queryResult: a page of stock rows sorted by sortName. */
    JsonObject queryResult(JsonObject in) {
        String sortName = StubHttp.str(in, "sortName");
        boolean desc = !"asc".equalsIgnoreCase(StubHttp.str(in, "sortType"));
        int page = Math.max(1, StubHttp.integer(in, "page", 1));
        int size = Math.max(1, StubHttp.integer(in, "size", 20));
        List<JsonObject> rows = new ArrayList<>();
        for (Sym s : stocks()) {
            if (s.isBlock()) {
                continue;
            }
            JsonObject r = quote(s);
            r.addProperty("price", r.get("now").getAsDouble());
            r.addProperty("riseRate", riseRate(s));
            rows.add(r);
        }
        if (!sortName.isEmpty()) {
            Comparator<JsonObject> c = Comparator.comparingDouble(
                    r -> r.has(sortName) && r.get(sortName).isJsonPrimitive()
                            && r.get(sortName).getAsJsonPrimitive().isNumber() ? r.get(sortName).getAsDouble() : 0);
            rows.sort(desc ? c.reversed() : c);
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            data.add(rows.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", rows.size());
        result.addProperty("page", page);
        result.addProperty("num", data.size());
        result.addProperty("position", (page - 1) * size);
        result.add("data", data);
        return AppServer.result(0, "ok", result);
    }

    /**
     * The stock-picking versions (数据说话): every stock is picked at the close of its first daily
     * bar and held until now. Version 1 (启航版) holds all of them; version 2 (先锋版) splits them
     * into the main boards (pre) and 科创板/创业板/北交所 (suf), version 3 (大师版) into those that
     * gained and those that lost. Item 1 of a version counts all its picks, items 2 and 3 its two lists.
     */
    JsonObject chooseStock(String path, JsonObject in) {
        List<List<JsonObject>> versions = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(), main = new ArrayList<>(), growth = new ArrayList<>(),
                gained = new ArrayList<>(), lost = new ArrayList<>();
        for (Sym s : stocks()) {
            Bar first = s.days.get(0);
            double rate = (price(s) - first.close) / first.close * 100;
            int moves = 0;
            for (int i = 1; i < s.days.size(); i++) {
                moves += Math.abs(s.days.get(i).close / s.days.get(i - 1).close - 1) >= 0.05 ? 1 : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("stockMarket", s.market);
            o.addProperty("stockCode", s.code);
            o.addProperty("stockName", s.name);
            o.addProperty("choosePrice", String.format(Locale.ROOT, "%.2f", first.close));
            o.addProperty("chooseTime", first.time.substring(0, 10));
            o.addProperty("nowPrice", String.format(Locale.ROOT, "%.2f", price(s)));
            o.addProperty("earnRateYear", String.format(Locale.ROOT, "%.2f", rate));
            o.addProperty("tradeTimes", moves);
            o.addProperty("holdDays", s.days.size());
            all.add(o);
            (s.market == 1 || s.market == 1001 ? main : growth).add(o);
            (rate > 0 ? gained : lost).add(o);
        }
        Comparator<JsonObject> byRate = Comparator.comparingDouble(o -> -o.get("earnRateYear").getAsDouble());
        for (List<JsonObject> l : List.of(all, main, growth, gained, lost)) {
            l.sort(byRate);
        }
        int version = StubHttp.integer(in, "versionId", 1);
        if (path.endsWith("stockList")) {
            JsonArray pre = new JsonArray(), suf = new JsonArray();
            (version == 1 ? all : version == 2 ? main : gained).forEach(pre::add);
            if (version == 1) {
                return AppServer.reply(0, "ok", "data", pre);
            }
            (version == 2 ? growth : lost).forEach(suf::add);
            JsonObject obj = new JsonObject();
            obj.add("preList", pre);
            obj.add("sufList", suf);
            return AppServer.reply(0, "ok", "data", obj);
        }
        String[] names = {"启航版", "先锋版", "大师版"};
        List<List<List<JsonObject>>> items = List.of(List.of(all), List.of(all, main, growth), List.of(all, gained, lost));
        JsonArray out = new JsonArray();
        for (int v = 0; v < 3; v++) {
            JsonObject d = new JsonObject();
            d.addProperty("orgVersionId", v + 1);
            d.addProperty("orgVersionName", names[v]);
            d.addProperty("tradeDayLastYear", all.get(0).get("chooseTime").getAsString());
            JsonArray list = new JsonArray();
            for (int k = 0; k < items.get(v).size(); k++) {
                List<JsonObject> picks = items.get(v).get(k);
                double sum = 0;
                for (JsonObject o : picks) {
                    sum += o.get("earnRateYear").getAsDouble();
                }
                JsonObject item = new JsonObject();
                item.addProperty("chooseType", k + 1);
                item.addProperty("stockNum", picks.size());
                item.addProperty("earnRateYear", picks.isEmpty() ? 0 : round(sum / picks.size()));
                list.add(item);
            }
            d.add("orgVersionEarnRateVoItemList", list);
            out.add(d);
        }
        return AppServer.reply(0, "ok", "data", out);
    }

    /** News items: one for each day on which a stock of the file closed 5% or more up or down, newest first. */
    private List<JsonObject> news() {
        List<JsonObject> items = new ArrayList<>();
        for (Sym s : symbols.values()) {
            for (int i = 1; i < s.days.size() - 1 && !s.index; i++) {
                double r = (s.days.get(i).close - s.days.get(i - 1).close) / s.days.get(i - 1).close;
                if (Math.abs(r) >= 0.05) {
                    String day = s.days.get(i).time.substring(0, 10);
                    Bar d = s.days.get(i);
                    JsonObject item = new JsonObject();
                    item.addProperty("title", String.format(Locale.ROOT, "%s %s%s %.2f%%", s.name, day,
                            r > 0 ? "收涨" : "收跌", Math.abs(r * 100)));
                    item.addProperty("time", day);
                    item.addProperty("date", day);
                    item.addProperty("media", marketName(s.market));
                    item.addProperty("source", marketName(s.market));
                    item.addProperty("content", String.format(Locale.ROOT,
                            "%s(%s) %s 开盘 %.2f，最高 %.2f，最低 %.2f，收盘 %.2f，成交额 %.0f。",
                            s.name, s.code, day, d.open, d.high, d.low, d.close, d.amount));
                    item.addProperty("market", s.market);
                    item.addProperty("code", s.code);
                    items.add(item);
                }
            }
        }
        items.sort(Comparator.comparing((JsonObject o) -> o.get("time").getAsString()).reversed());
        for (int i = 0; i < items.size(); i++) {
            items.get(i).addProperty("id", i + 1);
            items.get(i).addProperty("strId", String.valueOf(i + 1));
        }
        return items;
    }

    static String marketName(int market) {
        switch (market) {
            case 0: case 1: return "上海";
            case 7: return "科创板";
            case 1008: return "创业板";
            case 5001: return "北交所";
            case HK_MAIN_BOARD: return "港股";
            case BLOCK_MARKET: return "板块";
            default: return "深圳";
        }
    }

    /**
     * The info server's lists: categories are the markets of the file, lists page its news (of a
     * category, or of a stock by en_prod_code), details give one item by id.
     */
    JsonObject infoList(String path, JsonObject in) {
        JsonArray out = new JsonArray();
        List<JsonObject> items = news();
        if (path.startsWith("/info/query_")) {
            // the A-share info server: a stock's news (the data holds no notices or reports), data is one object
            String symbol = StubHttp.str(in, "en_prod_code").replaceAll("[^0-9A-Za-z].*", "");
            String id = StubHttp.str(in, "id");
            int page = Math.max(1, StubHttp.integer(in, "page", 1));
            int count = Math.max(1, StubHttp.integer(in, "count", 20));
            JsonObject data = new JsonObject();
            int skipped = 0;
            for (JsonObject o : items) {
                if (path.endsWith("_info") && o.get("strId").getAsString().equals(id)) {
                    data = o.deepCopy();
                    data.add("publ_date", o.get("date"));
                } else if (path.equals("/info/query_news_list") && symbol.equals(o.get("code").getAsString())
                        && skipped++ >= (page - 1) * count && out.size() < count) {
                    out.add(o);
                }
            }
            if (path.endsWith("_list")) {
                data.add("list", out);
            }
            return AppServer.reply(0, "ok", "data", data);
        }
        if (path.endsWith("category")) {
            List<Integer> markets = new ArrayList<>();
            for (Sym s : symbols.values()) {
                if (!s.index && !markets.contains(s.market)) {
                    markets.add(s.market);
                    JsonObject c = new JsonObject();
                    c.addProperty("id", String.valueOf(s.market));
                    c.addProperty("code", String.valueOf(s.market));
                    c.addProperty("name", marketName(s.market));
                    c.addProperty("traditionalName", marketName(s.market));
                    c.addProperty("weight", String.valueOf(markets.size()));
                    out.add(c);
                }
            }
        } else if (path.endsWith("detail") || path.endsWith("_info") || path.endsWith("teacher_article")) {
            String id = StubHttp.str(in, "id");
            id = id.isEmpty() ? StubHttp.str(in, "newsId") : id;
            for (JsonObject o : items) {
                if (o.get("strId").getAsString().equals(id)) {
                    out.add(o);
                }
            }
        } else if (path.endsWith("api/info/list")) {
            // editorial collections: this server writes none
            JsonObject result = new JsonObject();
            if (in.has("collections") && in.get("collections").isJsonArray()) {
                for (com.google.gson.JsonElement c : in.getAsJsonArray("collections")) {
                    result.add(c.getAsString(), new JsonArray());
                }
            }
            return AppServer.result(0, "ok", result);
        } else {
            String category = StubHttp.str(in, "categoryId");
            String symbol = StubHttp.str(in, "en_prod_code").replaceAll("[^0-9A-Za-z].*", "");
            symbol = symbol.isEmpty() ? StubHttp.str(in, "code") : symbol;
            int page = Math.max(1, StubHttp.integer(in, "page", StubHttp.integer(in, "pageNum", 1)));
            int count = Math.max(1, StubHttp.integer(in, "count", StubHttp.integer(in, "pageSize", 20)));
            int skipped = 0;
            for (JsonObject o : items) {
                if ((!category.isEmpty() && !category.equals(o.get("market").getAsString()))
                        || (!symbol.isEmpty() && !symbol.equals(o.get("code").getAsString()))) {
                    continue;
                }
                if (skipped++ >= (page - 1) * count && out.size() < count) {
                    out.add(o);
                }
            }
        }
        JsonObject r = AppServer.reply(0, "ok", "data", out);
        r.add("result", out);
        return r;
    }
}
