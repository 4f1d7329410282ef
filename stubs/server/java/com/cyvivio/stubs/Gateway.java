// Stand-in for the unified quote gateway and the factor API: answers the gateway's
// ReqType requests (HTTP and websocket) and the factor paths from MarketData.
package com.cyvivio.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Gateway {

    private Gateway() {
    }

    /** A field of a symbol by the gateway's (English) or the factor service's (Chinese) name. */
    static JsonElement value(MarketData md, MarketData.Sym s, String field) {
        MarketData.Bar t = md.today(s);
        double last = md.lastClose(s);
        double price = t.close;
        switch (field) {
            case "market_id": case "marketId": case "market": return num(s.market);
            case "exchange_id": return num(s.market / 1000);
            case "code": return str(s.code);
            case "name": case "name_tw": case "简体名称": return str(s.name);
            case "now": case "price": case "最新": return num(price);
            case "昨收": return num(last);
            case "price_rise_rate": case "priceRiseRate": case "涨幅": return num((price - last) / last);
            case "price_rise": case "涨跌额": return num(MarketData.round(price - last));
            case "amount": case "成交额": return num(t.amount);
            case "volume": case "成交量": return num(t.volume);
            case "trade_rate": case "换手率": return num(s.shares == 0 ? 0 : t.volume / s.shares);
            case "volume_rate": case "量比": return md.quote(s).get("volumerate");
            case "price_amplitude": return num((t.high - t.low) / last);
            case "week_rise": case "本周涨幅": return num(md.riseOver(s, 5));
            case "month_rise": case "本月涨幅": return num(md.riseOver(s, 20));
            case "year_rise": case "本年涨幅": return num(md.riseOver(s, s.days.size()));
            case "circ_market_value": case "流通市值": return num(price * s.shares);
            case "history_float_share": return num(s.shares);
            case "industry": case "所属行业": {
                MarketData.Sym b = md.find(MarketData.BLOCK_MARKET, s.block);
                return str(b == null ? "" : b.name);
            }
            case "block_code": return str(s.block);
            case "涨停原因2": {
                MarketData.Sym b = md.find(MarketData.BLOCK_MARKET, s.block);
                return str(b == null || md.quote(s).get("now").getAsDouble() < md.quote(s).get("riselimit").getAsDouble()
                        ? "" : b.name);
            }
            case "block_market": return num(MarketData.BLOCK_MARKET);
            case "link_plate_days": case "连板数": {
                // boards in a row: today's, if at the limit now, after those up to yesterday
                boolean at = price >= MarketData.round(last * (1 + MarketData.band(s)));
                return num(at && !s.index ? limitUpRun(s, s.days.size() - 2) + 1 : 0);
            }
            case "block_rank": {
                // the rank of the stock's block by its rise now among the industries, 1 the best
                MarketData.Sym b = md.find(MarketData.BLOCK_MARKET, s.block);
                int rank = 1;
                for (MarketData.Sym x : md.blocks(MarketData.INDUSTRY)) {
                    rank += b != null && md.riseRate(x) > md.riseRate(b) ? 1 : 0;
                }
                return num(b == null ? 0 : rank);
            }
            case "main_buy": case "money_in": case "主力净买": return num(md.flow(s).get("main_net").getAsDouble());
            case "main_buy_rate": case "主力占比": return num(md.flow(s).get("main_rate").getAsDouble());
            case "rise_rate": case "涨速": {
                // the rise over the last five minutes
                int c = Math.min(md.getCursor(), s.minutes.size() - 1);
                double before = s.minutes.get(Math.max(0, c - 5)).close;
                return num((price - before) / before);
            }
            default: return num(0);
        }
    }

    private static JsonElement num(double v) {
        return v == Math.rint(v) && Math.abs(v) < 1e15 ? new com.google.gson.JsonPrimitive((long) v)
                : new com.google.gson.JsonPrimitive(v);
    }

    private static JsonElement str(String v) {
        return new com.google.gson.JsonPrimitive(v);
    }

    /** Rows [field names], [values]... for the symbols, sorted by sort_field when given. */
    static JsonArray table(MarketData md, List<MarketData.Sym> syms, JsonArray fields, JsonObject in) {
        List<MarketData.Sym> list = new ArrayList<>(syms);
        JsonArray sort = in.has("sort_field") ? in.getAsJsonArray("sort_field") : new JsonArray();
        if (sort.size() > 0) {
            JsonObject f = sort.get(0).getAsJsonObject();
            String name = StubHttp.str(f, "field");
            boolean desc = !"false".equals(StubHttp.str(f, "desc"));
            list.sort((a, b) -> {
                JsonElement x = value(md, a, name), y = value(md, b, name);
                int c = x.getAsJsonPrimitive().isNumber() ? Double.compare(x.getAsDouble(), y.getAsDouble())
                        : x.getAsString().compareTo(y.getAsString());
                return desc ? -c : c;
            });
        }
        int begin = StubHttp.integer(in, "begin", 0);
        int count = StubHttp.integer(in, "count", list.size());
        JsonArray rows = new JsonArray();
        rows.add(fields);
        for (int i = Math.max(0, begin); i < list.size() && i < begin + count; i++) {
            JsonArray row = new JsonArray();
            for (JsonElement f : fields) {
                row.add(value(md, list.get(i), f.getAsString()));
            }
            rows.add(row);
        }
        return rows;
    }

    /** The symbols a sort request names: symbols, indexs (constituents), markets or blocks. */
    static List<MarketData.Sym> chosen(MarketData md, JsonObject in) {
        List<MarketData.Sym> list = new ArrayList<>();
        if (in.has("symbols")) {
            for (JsonElement e : in.getAsJsonArray("symbols")) {
                JsonObject o = e.getAsJsonObject();
                int market = o.has("mid") ? StubHttp.integer(o, "mid", 0) : o.has("eid") ? StubHttp.integer(o, "eid", 0) * 1000 : -1;
                MarketData.Sym s = md.find(market, StubHttp.str(o, "c"));
                if (s != null) {
                    list.add(s);
                }
            }
        } else if (in.has("indexs") || in.has("blocks")) {
            for (JsonElement e : in.getAsJsonArray(in.has("indexs") ? "indexs" : "blocks")) {
                JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                String code = e.isJsonObject() ? StubHttp.str(o, "c") : e.getAsString();
                // a block may come by the id 21 and 1264 hand out (its position from 1)
                MarketData.Sym idx = code.matches("\\d{1,3}") && Integer.parseInt(code) >= 1 && Integer.parseInt(code) <= md.blocks.size()
                        ? md.blocks.get(Integer.parseInt(code) - 1) : md.find(o.has("eid") ? StubHttp.integer(o, "eid", 0) * 1000 : -1, code);
                if (idx != null && idx.isBlock()) {
                    list.addAll(idx.members);
                } else if (idx != null && idx.index) {
                    list.addAll(md.constituents(idx));
                }
            }
        } else if (in.has("markets")) {
            for (JsonElement e : in.getAsJsonArray("markets")) {
                list.addAll(md.listed(e.getAsInt(), 0));
            }
        }
        return list;
    }

    // ---- the factor API ---------------------------------------------------------------------

    /**
     * dfc/stock/rt: rows of the fields for the symbols asked; dfc/market/his: per trade day the
     * longest run of rising days among the stocks of the markets; both as body.symbols.
     * quote/facade/dayk_factor: per trade day of one symbol whether it closed at the limit up or
     * down, or touched it and left it (炸板 up, 撬板 down), as fields and body.
     */
    static JsonObject answer(MarketData md, String path, JsonObject in) {
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.addProperty("msg", "ok");
        JsonArray fields = in.has("fields") ? in.getAsJsonArray("fields") : new JsonArray();
        if (path.endsWith("dayk_factor")) {
            JsonObject sym = in.has("symbol") ? in.getAsJsonObject("symbol") : new JsonObject();
            MarketData.Sym s = null;
            for (MarketData.Sym x : md.stocks()) {
                if (x.code.equals(StubHttp.str(sym, "c")) && x.market / 1000 == StubHttp.integer(sym, "eid", 0)) {
                    s = x;
                }
            }
            JsonArray names = new JsonArray();
            names.add("交易日");
            names.addAll(fields);
            JsonArray body = new JsonArray();
            List<MarketData.Bar> days = s == null ? new ArrayList<>() : md.dailyBars(s);
            for (int i = 1; i < days.size(); i++) {
                long day = Long.parseLong(days.get(i).time.substring(0, 10).replace("-", ""));
                if (day < StubHttp.integer(in, "begin_date", 0) || day > StubHttp.integer(in, "end_date", 99999999)) {
                    continue;
                }
                MarketData.Bar d = days.get(i);
                double last = days.get(i - 1).close;
                double band = MarketData.band(s);
                double limit = MarketData.round(last * (1 + band));
                double floor = MarketData.round(last * (1 - band));
                JsonArray row = new JsonArray();
                row.add(day);
                for (JsonElement f : fields) {
                    switch (f.getAsString()) {
                        case "涨停": row.add(d.close >= limit ? 1 : 0); break;
                        case "跌停": row.add(d.close <= floor ? 1 : 0); break;
                        case "炸板": row.add(d.high >= limit && d.close < limit ? 1 : 0); break;
                        case "撬板": row.add(d.low <= floor && d.close > floor ? 1 : 0); break;
                        default: row.add(0); break;
                    }
                }
                body.add(row);
            }
            out.add("fields", names);
            out.add("body", body);
            return out;
        }
        JsonArray rows;
        if (path.endsWith("dfc/market/his")) {
            // an asked market the data holds no stock of (such as 3003, the whole A-share market) counts them all
            List<MarketData.Sym> stocks = new ArrayList<>();
            for (JsonElement e : in.has("markets") ? in.getAsJsonArray("markets") : new JsonArray()) {
                for (MarketData.Sym s : md.stocks()) {
                    if ((s.market == e.getAsInt() || s.market / 1000 == e.getAsInt()) && !stocks.contains(s)) {
                        stocks.add(s);
                    }
                }
            }
            stocks = stocks.isEmpty() ? md.stocks() : stocks;
            rows = new JsonArray();
            JsonArray head = new JsonArray();
            head.add("交易日");
            for (JsonElement f : fields) {
                if (!"交易日".equals(f.getAsString())) {
                    head.add(f);
                }
            }
            rows.add(head);
            List<String> days = md.tradeDays();
            for (int i = 1; i < days.size(); i++) {
                long day = Long.parseLong(days.get(i).replace("-", ""));
                if (!inRange(day, in.get("start_date"), in.get("end_date"))) {
                    continue;
                }
                JsonArray row = new JsonArray();
                row.add(day);
                for (int k = 1; k < head.size(); k++) {
                    String f = head.get(k).getAsString();
                    if (f.endsWith("_连板高度")) {
                        // stocks whose run of limit-up closes up to this day is N or more
                        int n = Integer.parseInt(f.substring(0, f.indexOf('_'))), count = 0;
                        for (MarketData.Sym s : stocks) {
                            count += limitUpRun(s, i) >= n ? 1 : 0;
                        }
                        row.add(count);
                    } else {
                        row.add("market".equals(f) ? in.getAsJsonArray("markets").get(0) : value(md, stocks.get(0), f));
                    }
                }
                rows.add(row);
            }
        } else {
            // every row names its symbol (exchange_id, market, code) whether asked or not: GddStrategyModel reads them unasked
            JsonArray named = new JsonArray();
            for (String key : new String[]{"exchange_id", "market", "code"}) {
                if (!fields.contains(new com.google.gson.JsonPrimitive(key))) {
                    named.add(key);
                }
            }
            named.addAll(fields);
            rows = table(md, chosen(md, in), named, in);
        }
        JsonObject body = new JsonObject();
        body.add("symbols", rows);
        out.add("body", body);
        return out;
    }

    /** The run of limit-up closes of a stock ending at daily bar i. */
    static int limitUpRun(MarketData.Sym s, int i) {
        int run = 0;
        for (int k = i; k > 0 && s.days.get(k).close >= MarketData.round(s.days.get(k - 1).close * (1 + MarketData.band(s))); k--) {
            run++;
        }
        return run;
    }

    /** Whether a yyyyMMdd day lies in [from, to], which come as yyyyMMdd or as seconds or milliseconds. */
    private static boolean inRange(long day, JsonElement from, JsonElement to) {
        return (from == null || day >= asDay(from.getAsLong(), 0)) && (to == null || day <= asDay(to.getAsLong(), 99999999));
    }

    private static long asDay(long v, long none) {
        if (v <= 0) {
            return none;
        }
        if (v < 100_000_000L) {
            return v;
        }
        return Long.parseLong(day(new com.google.gson.JsonPrimitive(v)).replace("-", ""));
    }

    // ---- the gateway ------------------------------------------------------------------------

    static JsonObject answer(MarketData md, JsonObject in) {
        int type = in.get("ReqType").getAsInt();
        JsonElement data = in.get("Data");
        JsonObject d = data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
        JsonArray list = data != null && data.isJsonArray() ? data.getAsJsonArray() : new JsonArray();
        JsonObject out = new JsonObject();
        out.addProperty("ReqType", type);
        out.add("ReqID", in.get("ReqID"));
        out.addProperty("Status", 0);
        out.addProperty("Msg", "ok");
        JsonElement res;
        switch (type) {
            case 1: // the QuoteClient's login
                res = new JsonObject();
                break;
            case 10:
            case 11: {
                JsonArray quotes = new JsonArray();
                JsonArray fields = d.has("fields") ? d.getAsJsonArray("fields") : new JsonArray();
                JsonArray rows = table(md, chosen(md, d), prepend(fields), d);
                for (int i = 1; i < rows.size(); i++) {
                    JsonObject q = new JsonObject();
                    JsonArray r = rows.get(i).getAsJsonArray();
                    q.add("marketId", r.get(0));
                    q.add("code", r.get(1));
                    for (int k = 0; k < fields.size(); k++) {
                        q.add(fields.get(k).getAsString(), r.get(k + 2));
                    }
                    quotes.add(q);
                }
                JsonObject o = new JsonObject();
                o.add("list", quotes);
                res = o;
                break;
            }
            case 20: {
                JsonObject o = new JsonObject();
                o.add("symbols", table(md, chosen(md, d), d.has("fields") ? d.getAsJsonArray("fields") : new JsonArray(), d));
                res = o;
                break;
            }
            case 21: {
                // the industries, sorted by the field the app shows under sort_type (DataCellHelper's
                // subject columns), paged by begin and count
                List<MarketData.Sym> blocks = md.blocks(MarketData.INDUSTRY);
                boolean desc = !"false".equals(StubHttp.str(d, "desc"));
                String key;
                switch (StubHttp.integer(d, "sort_type", 4)) {
                    case 1: key = "stopCountMonth"; break;
                    case 2: key = "stopCountDay"; break;
                    case 5: key = "blockRise3Days"; break;
                    case 6: key = "blockRise5Days"; break;
                    case 7: key = "blockRise10Days"; break;
                    case 9: key = "riseCount"; break;
                    case 10: key = "captical"; break;
                    case 11: key = "totalAmount"; break;
                    default: key = "blockRise"; break;
                }
                java.util.Map<MarketData.Sym, JsonObject> rows = sortByRank(md, blocks, true, key, desc);
                JsonArray subjects = new JsonArray();
                int begin = StubHttp.integer(d, "begin", 0);
                for (int i = Math.max(0, begin); i < blocks.size() && i < begin + StubHttp.integer(d, "count", 20); i++) {
                    subjects.add(rows.get(blocks.get(i)));
                }
                JsonObject o = new JsonObject();
                o.add("list", subjects);
                res = o;
                break;
            }
            case 30: // a plugin request: the body of the named plugin
                res = plugin(md, d);
                break;
            case 1201: {
                // one row a block asked (BlockID as 1203 gives it): the block's figures, its leading stock in Market/Code/StrName
                JsonArray rows = new JsonArray();
                for (JsonElement e : list) {
                    int id = StubHttp.integer(e.getAsJsonObject(), "BlockID", 0);
                    if (id >= 1 && id <= md.blocks.size()) {
                        JsonObject o = blockRank(md, md.blocks.get(id - 1), false);
                        o.addProperty("ID", id);
                        o.add("StrName", o.get("StockName"));
                        o.add("StockRise", o.get("StockRiseRate"));
                        o.add("AvgRise", o.get("IndexRise"));
                        o.add("index_rise", o.get("IndexRise"));
                        o.add("RiseCounts", o.get("RiseCount"));
                        o.add("FallCounts", o.get("FallCount"));
                        rows.add(o);
                    }
                }
                res = rows;
                break;
            }
            case 1202: {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"Category", "Market", "Type", "Desc", "StartPos", "Count"}) {
                    o.add(k, d.get(k));
                }
                int market = StubHttp.integer(d, "Market", 0);
                List<MarketData.Sym> syms = md.listed(market, 3).isEmpty() ? md.listed(market, 0) : md.listed(market, 3);
                JsonArray body = new JsonArray();
                for (MarketData.Sym s : syms) {
                    JsonObject m = new JsonObject();
                    m.addProperty("Market", s.market);
                    m.addProperty("Code", s.code);
                    body.add(m);
                }
                o.addProperty("TotalCount", body.size());
                o.add("Body", body);
                res = o;
                break;
            }
            case 1203: {
                // the blocks of the list asked: concept (53000), area (52000), else the industries;
                // Desc 1 (or none) the highest first; Type the hot-list column (SortType.ST_HOT_*)
                JsonArray ranks = new JsonArray();
                List<MarketData.Sym> blocks = list(md, StubHttp.integer(d, "BlockID", 54000));
                boolean desc = StubHttp.integer(d, "Desc", 1) == 1;
                String key;
                switch (StubHttp.integer(d, "Type", 208)) {
                    case 209: key = "WeekRise"; break;
                    case 210: key = "MonthRise"; break;
                    case 211: key = "AnnualRise"; break;
                    case 217: key = "RiseFall"; break;
                    case 218: case 219: key = "StockRiseRate"; break;
                    case 220: key = "main_net"; break;
                    case 224: key = "limit_up_count"; break;
                    default: key = "IndexRise"; break;
                }
                java.util.Map<MarketData.Sym, JsonObject> rows = sortByRank(md, blocks, false, key, desc);
                int begin = StubHttp.integer(d, "StartPos", 0);
                for (int i = begin; i < blocks.size() && i < begin + StubHttp.integer(d, "Count", 20); i++) {
                    ranks.add(rows.get(blocks.get(i)));
                }
                res = ranks;
                break;
            }
            case 1253: {
                MarketData.Sym s = md.find(StubHttp.integer(d, "Market", -1), StubHttp.str(d, "Code"));
                JsonArray related = new JsonArray();
                if (s != null) {
                    JsonObject r = new JsonObject();
                    r.addProperty("Market", s.market);
                    r.addProperty("Code", s.code);
                    JsonArray blocks = new JsonArray();
                    MarketData.Sym b = md.find(MarketData.BLOCK_MARKET, s.block);
                    if (b != null) {
                        JsonObject o = new JsonObject();
                        o.addProperty("BlockID", md.blocks.indexOf(b) + 1);
                        o.addProperty("BlockName", b.name);
                        o.addProperty("BlockMarket", b.market);
                        o.addProperty("BlockCode", b.code);
                        o.addProperty("IndexRise", md.riseRate(b));
                        o.addProperty("CoreType", 0);
                        blocks.add(o);
                    }
                    r.add("Blocks", blocks);
                    related.add(r);
                }
                res = related;
                break;
            }
            case 1260: {
                // the counts among the stocks of the board's index (an unknown one such as 999/"101": all
                // shares): Type 0 the counts now, else those at every minute of the day so far
                MarketData.Sym board = md.find(StubHttp.integer(d, "Market", -1), StubHttp.str(d, "Code"));
                List<MarketData.Sym> stocks = board != null && board.index && !board.isBlock() ? md.constituents(board) : md.stocks();
                JsonObject o = new JsonObject();
                JsonArray stat = new JsonArray();
                int last = Math.min(md.getCursor(), md.minuteCount() - 1);
                for (int i = StubHttp.integer(d, "Type", 0) == 0 ? last : 0; i <= last; i++) {
                    JsonObject c = upEvenDown(md, stocks, i);
                    c.addProperty("Code", StubHttp.str(d, "Code"));
                    stat.add(c);
                }
                o.add("StaticList", stat);
                res = o;
                break;
            }
            case 1207: {
                // the strategy pool: stocks now above every close of the last 20 days
                JsonArray body = new JsonArray();
                for (MarketData.Sym s : md.stocks()) {
                    if (s.isBlock() || s.days.size() < 21) {
                        continue;
                    }
                    double high = 0;
                    for (int i = s.days.size() - 21; i < s.days.size() - 1; i++) {
                        high = Math.max(high, s.days.get(i).close);
                    }
                    if (md.price(s) > high) {
                        JsonObject o = new JsonObject();
                        o.addProperty("Code", s.code);
                        o.addProperty("Market", s.market);
                        o.addProperty("HitTime", md.serverTime());
                        o.addProperty("HitPrice", md.price(s));
                        body.add(o);
                    }
                }
                JsonObject o = new JsonObject();
                o.add("Type", d.get("Type"));
                o.add("Time", d.get("Time"));
                o.addProperty("Count", body.size());
                o.addProperty("TotalCount", body.size());
                o.add("Body", body);
                res = o;
                break;
            }
            case 1282: {
                // today's money flow, one cumulative point per minute
                MarketData.Sym s = md.find(StubHttp.integer(d, "Market", -1), StubHttp.str(d, "Code"));
                JsonArray points = new JsonArray();
                if (s != null) {
                    md.flows(s, md.getCursor()).forEach(points::add);
                }
                res = points;
                break;
            }
            case 1417: {
                // the market's strategy on the day of Time (seconds; the last day when later): big and small
                // orders' net inflow that day, and the main net inflow of each of the five trade days up to
                // it, each point at its day's close (the app labels the points by day)
                MarketData.Sym s = md.find(StubHttp.integer(d, "Market", -1), StubHttp.str(d, "Code"));
                JsonObject o = new JsonObject();
                String asked = day(d.get("Time"));
                int last = 0;
                for (int i = 1; s != null && i < s.days.size(); i++) {
                    last = asked.isEmpty() || s.days.get(i).time.substring(0, 10).compareTo(asked) <= 0 ? i : last;
                }
                if (last > 0) {
                    JsonArray captical = new JsonArray();
                    JsonObject flow = null;
                    for (int i = Math.max(1, last - 4); i <= last; i++) {
                        flow = i == s.days.size() - 1 ? md.flow(s)
                                : MarketData.flows(md.dayMinutes(s, i), s.days.get(i - 1).close).get(md.minuteCount() - 1);
                        JsonObject c = new JsonObject();
                        c.addProperty("time", epochSeconds(s.days.get(i).time));
                        c.add("captical", flow.get("main_net"));
                        captical.add(c);
                    }
                    double big = flow.get("big_ex_amount").getAsDouble() + flow.get("big_amount").getAsDouble();
                    o.addProperty("type", 0);
                    o.addProperty("big", big);
                    o.addProperty("samll", flow.get("small_amount").getAsDouble());
                    o.addProperty("hold", big > 0 ? 1 : 0);
                    o.add("captical", captical);
                }
                res = o;
                break;
            }
            case 1264: {
                // the leading blocks of the list asked (as 1203): by the rise now (Current, Today), over 5 days
                // (Scores) and 20 days (Records)
                JsonObject o = new JsonObject();
                o.add("Block", d.get("Block"));
                o.add("Type", d.get("Type"));
                List<MarketData.Sym> blocks = list(md, StubHttp.integer(d, "Block", 54000));
                o.add("Current", leaders(md, blocks, 0));
                o.add("Today", leaders(md, blocks, 0));
                o.add("Scores", leaders(md, blocks, 5));
                o.add("Records", leaders(md, blocks, 20));
                res = o;
                break;
            }
            case 1287:
                res = shortLine(md, StubHttp.integer(d, "Type", 0), StubHttp.integer(d, "StartPos", 0),
                        StubHttp.integer(d, "Count", 20));
                break;
            case 1274: {
                // UpDown 1 the limit-up side, 0 the limit-down side; Type 6 stocks on a second or later
                // board, 2 on a first board, 3 those that touched the limit today and left it, else all
                // at the limit; sorted by the column the app shows under SortType: 2 price, else (4,
                // its default) the rise; paged by StartPos and Count
                boolean up = StubHttp.integer(d, "UpDown", 1) == 1;
                int kind = StubHttp.integer(d, "Type", 1);
                List<MarketData.Sym> hits = new ArrayList<>();
                for (MarketData.Sym s : md.stocks()) {
                    double limit = MarketData.round(md.lastClose(s) * (1 + (up ? 1 : -1) * MarketData.band(s)));
                    MarketData.Bar today = md.today(s);
                    boolean at = up ? md.price(s) >= limit : md.price(s) <= limit;
                    boolean touched = up ? today.high >= limit : today.low <= limit;
                    int before = up ? limitUpRun(s, s.days.size() - 2) : 0;
                    if (kind == 3 ? touched && !at : at && (kind != 6 || before > 0) && (kind != 2 || before == 0)) {
                        hits.add(s);
                    }
                }
                boolean byPrice = StubHttp.integer(d, "SortType", 4) == 2;
                boolean desc = StubHttp.integer(d, "Desc", 1) == 1;
                hits.sort((x, y) -> (desc ? -1 : 1) * (byPrice ? Double.compare(md.price(x), md.price(y))
                        : Double.compare(md.riseRate(x), md.riseRate(y))));
                JsonArray limits = new JsonArray();
                int begin = StubHttp.integer(d, "StartPos", 0);
                for (int i = Math.max(0, begin); i < hits.size() && i < begin + StubHttp.integer(d, "Count", 20); i++) {
                    limits.add(limUp(md, hits.get(i)));
                }
                res = limits;
                break;
            }
            case 1200: {
                JsonArray flows = new JsonArray();
                for (JsonElement e : list) {
                    JsonObject o = e.getAsJsonObject();
                    MarketData.Sym s = md.find(StubHttp.integer(o, "Market", -1), StubHttp.str(o, "Code"));
                    if (s != null) {
                        JsonObject f = hotStock(md, s, md.find(MarketData.BLOCK_MARKET, s.block));
                        f.addProperty("Name", s.name);
                        f.addProperty("Close", md.lastClose(s));
                        f.addProperty("Price", md.price(s));
                        f.add("RiseSpeed", value(md, s, "涨速"));
                        f.addProperty("CirclMarketVol", md.price(s) * s.shares);
                        flows.add(f);
                    }
                }
                res = flows;
                break;
            }
            case 1421: {
                // the blocks of each symbol of sym_list, as 1253 gives them for one
                JsonArray related = new JsonArray();
                JsonArray syms = d.has("sym_list") ? d.getAsJsonArray("sym_list") : new JsonArray();
                for (JsonElement e : syms) {
                    JsonObject one = new JsonObject();
                    one.addProperty("ReqType", 1253);
                    JsonObject q = new JsonObject();
                    q.add("Market", e.getAsJsonObject().get("market"));
                    q.add("Code", e.getAsJsonObject().get("code"));
                    one.add("Data", q);
                    related.addAll(answer(md, one).getAsJsonArray("Data"));
                }
                res = related;
                break;
            }
            case 1427: {
                // over [Begin, End]: stocks that rose and fell, the Shanghai index's and the stock's block's rise
                MarketData.Sym s = md.find(StubHttp.integer(d, "Market", -1), StubHttp.str(d, "Code"));
                String from = day(d.get("Begin")), to = day(d.get("End"));
                int up = 0, down = 0;
                for (MarketData.Sym x : md.stocks()) {
                    if (!x.isBlock()) {
                        double r = rise(md, x, from, to);
                        up += r > 0 ? 1 : 0;
                        down += r < 0 ? 1 : 0;
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("UpCount", up);
                o.addProperty("DownCount", down);
                o.addProperty("IndexRise300", rise(md, md.find(0, "000001"), from, to));
                MarketData.Sym b = s == null ? null : md.find(MarketData.BLOCK_MARKET, s.block);
                o.addProperty("HyBlock", b == null ? 0 : rise(md, b, from, to));
                res = o;
                break;
            }
            case 1279: {
                // per trade day in [Param1, Param2] (seconds): the stock's money flow by size, the
                // average rise of all stocks, rising blocks, limit-ups, and on days it moved 7% or more
                // the dragon-tiger seats' buying and selling (as 3003)
                MarketData.Sym s = md.find(StubHttp.integer(d, "Market", -1), StubHttp.str(d, "Code"));
                String from = d.has("Param1") && d.get("Param1").getAsLong() > 0 ? day(d.get("Param1")) : "";
                String to = d.has("Param2") && d.get("Param2").getAsLong() > 0 ? day(d.get("Param2")) : "9999";
                JsonArray params = new JsonArray();
                for (int i = 1; s != null && i < s.days.size(); i++) {
                    String date = s.days.get(i).time.substring(0, 10);
                    if (date.compareTo(from) < 0 || date.compareTo(to) > 0) {
                        continue;
                    }
                    JsonObject flow = MarketData.flows(md.dayMinutes(s, i), s.days.get(i - 1).close)
                            .get(md.dayMinutes(s, i).size() - 1);
                    JsonObject o = new JsonObject();
                    o.addProperty("Name", s.name);
                    o.addProperty("Name_T", s.name);
                    o.addProperty("Market", s.market);
                    o.addProperty("Code", s.code);
                    // the day's date at 00:00 UTC: the app moves it back 8 hours to China's midnight
                    o.addProperty("Time", java.time.LocalDate.parse(date).atStartOfDay(java.time.ZoneOffset.UTC).toEpochSecond());
                    String[][] names = {{"SysSuperIn", "big_ex_amount_buy"}, {"SysSuperOut", "big_ex_amount_sell"},
                            {"SysBigIn", "big_amount_buy"}, {"SysBigOut", "big_amount_sell"}, {"SysMidIn", "mid_amount_buy"},
                            {"SysMidOut", "mid_amount_sell"}, {"SysSmallIn", "small_amount_buy"}, {"SysSmallOut", "small_amount_sell"}};
                    for (String[] n : names) {
                        o.add(n[0], flow.get(n[1]));
                    }
                    double rises = 0;
                    int limitUps = 0, risingBlocks = 0, up = 0;
                    for (MarketData.Sym x : md.stocks()) {
                        rises += x.days.get(i).close / x.days.get(i - 1).close - 1;
                        limitUps += limitUpRun(x, i) > 0 ? 1 : 0;
                    }
                    for (MarketData.Sym b : md.blocks(MarketData.INDUSTRY)) {
                        risingBlocks += b.days.get(i).close > b.days.get(i - 1).close ? 1 : 0;
                    }
                    for (int k = Math.max(1, i - 4); k <= i; k++) {
                        up += s.days.get(k).close > s.days.get(k - 1).close ? 1 : 0;
                    }
                    o.addProperty("TrendInstensity", up);
                    o.addProperty("AvgRiseRate", rises / md.stocks().size());
                    o.addProperty("CoreBlockCount", risingBlocks);
                    o.addProperty("LimitUpCount", limitUps);
                    MarketData.Bar bar = s.days.get(i);
                    if (Math.abs(bar.close / s.days.get(i - 1).close - 1) >= 0.07) {
                        double buyShare = bar.high == bar.low ? 0.5 : (bar.close - bar.low) / (bar.high - bar.low);
                        o.addProperty("XW_BuyAoumt", bar.amount * buyShare);
                        o.addProperty("XW_SellAmount", bar.amount * (1 - buyShare));
                        o.addProperty("HotMoneyNetAmtBuy", bar.amount * 0.2 * buyShare);
                        o.addProperty("HotMoneyNetAmtSell", bar.amount * 0.2 * (1 - buyShare));
                    }
                    params.add(o);
                }
                res = params;
                break;
            }
            case 3003: {
                // the seats of a dragon-tiger entry (ID: symbol number * 1000 + daily bar, as "个股上榜日期"
                // gives it): five buying and five selling seats sharing a fifth of the day's turnover,
                // split into buying and selling by where the close stands in the day's range
                int id = StubHttp.integer(d, "ID", -1);
                List<MarketData.Sym> all = new ArrayList<>(md.symbols.values());
                JsonArray seats = new JsonArray();
                if (id >= 0 && id / 1000 < all.size() && id % 1000 >= 1 && id % 1000 < all.get(id / 1000).days.size()) {
                    MarketData.Bar day = all.get(id / 1000).days.get(id % 1000);
                    double buyShare = day.high == day.low ? 0.5 : (day.close - day.low) / (day.high - day.low);
                    for (int k = 0; k < 10; k++) {
                        boolean buying = k < 5;
                        double part = day.amount * 0.2 * (5 - k % 5) / 15;
                        JsonObject o = new JsonObject();
                        o.addProperty("BranchName", (buying ? "买入席位" : "卖出席位") + (k % 5 + 1));
                        o.addProperty("Buy", MarketData.round(part * (buying ? buyShare : 1 - buyShare)));
                        o.addProperty("Sell", MarketData.round(part * (buying ? 1 - buyShare : buyShare)));
                        o.addProperty("RankType", buying ? 1 : 2);
                        seats.add(o);
                    }
                }
                res = seats;
                break;
            }
            case 1403: {
                // the call auction, one indicative match a minute from 09:15 to 09:24 (Time in seconds since
                // 1970): the price steps from the last close to the day's open, the matched volume up to
                // the opening one (the first minute's), the rest of it unmatched
                MarketData.Sym s = md.find(StubHttp.integer(d, "Market", -1), StubHttp.str(d, "Code"));
                JsonObject o = new JsonObject();
                JsonArray body = new JsonArray();
                if (s != null) {
                    double open = md.today(s).open, last = md.lastClose(s), volume = s.minutes.get(0).volume;
                    for (int k = 1; k <= 10; k++) {
                        JsonObject a = new JsonObject();
                        a.addProperty("Time", MarketData.dayStart(md.getTradeDay()) + (554 + k) * 60);
                        a.addProperty("Price", MarketData.round(last + (open - last) * k / 10));
                        a.addProperty("MatchVolume", Math.floor(volume * k / 10));
                        a.addProperty("UnMatchVolume", volume - Math.floor(volume * k / 10));
                        a.addProperty("Flag", open >= last ? 1 : 2);
                        body.add(a);
                    }
                    o.addProperty("Market", s.market);
                    o.addProperty("Code", s.code);
                }
                o.add("Body", body);
                res = o;
                break;
            }
            default:
                // lists where the caller reads a list, else an empty object
                res = java.util.Arrays.asList(1206, 1224, 1225, 1255, 1282, 1287, 3002).contains(type)
                        ? new JsonArray() : new JsonObject();
                break;
        }
        out.add("Data", res);
        return out;
    }

    /** A time (seconds or milliseconds) as "yyyy-MM-dd" in China time; none: "". */
    private static String day(JsonElement t) {
        if (t == null || t.isJsonNull()) {
            return "";
        }
        long v = t.getAsLong();
        return java.time.Instant.ofEpochMilli(v > 100_000_000_000L ? v : v * 1000)
                .atZone(java.time.ZoneId.of("Asia/Shanghai")).toLocalDate().toString();
    }

    /** Rise of a symbol from the close before day "from" to the close of day "to". */
    private static double rise(MarketData md, MarketData.Sym s, String from, String to) {
        if (s == null) {
            return 0;
        }
        List<MarketData.Bar> days = md.dailyBars(s);
        int a = 0, b = days.size() - 1;
        for (int i = 0; i < days.size(); i++) {
            String t = days.get(i).time.substring(0, 10);
            if (!from.isEmpty() && t.compareTo(from) < 0) {
                a = i;
            }
            if (!to.isEmpty() && t.compareTo(to) <= 0) {
                b = i;
            }
        }
        return (days.get(b).close - days.get(a).close) / days.get(a).close;
    }

    /** The blocks of a list id the app sends (53000 concept, 52000 area), else the industries. */
    private static List<MarketData.Sym> list(MarketData md, int id) {
        String list = String.valueOf(id);
        return md.blocks(list.equals(MarketData.CONCEPT) || list.equals(MarketData.AREA) ? list : MarketData.INDUSTRY);
    }

    private static JsonArray leaders(MarketData md, List<MarketData.Sym> shown, int days) {
        List<MarketData.Sym> blocks = new ArrayList<>(shown);
        blocks.sort((a, b) -> Double.compare(days == 0 ? md.riseRate(b) : md.riseOver(b, days),
                days == 0 ? md.riseRate(a) : md.riseOver(a, days)));
        JsonArray list = new JsonArray();
        for (MarketData.Sym b : blocks) {
            JsonObject o = new JsonObject();
            o.addProperty("Block", md.blocks.indexOf(b) + 1);
            list.add(o);
        }
        return list;
    }

    private static JsonArray prepend(JsonArray fields) {
        JsonArray all = new JsonArray();
        all.add("market_id");
        all.add("code");
        all.addAll(fields);
        return all;
    }

    /** Seconds since 1970 of a server time ("yyyy-MM-dd HH:mm:ss", UTC). */
    static long epochSeconds(String time) {
        return java.time.LocalDateTime.parse(time.replace(' ', 'T')).toEpochSecond(java.time.ZoneOffset.UTC);
    }

    private static double priceAt(MarketData.Sym s, int minute) {
        return s.minutes.get(Math.min(minute, s.minutes.size() - 1)).close;
    }

    /** Rise and fall counts of the stocks at minute i, in the bands of UpEvenDown. */
    private static JsonObject upEvenDown(MarketData md, List<MarketData.Sym> stocks, int minute) {
        int[] n = new int[12];
        for (MarketData.Sym s : stocks) {
            double last = md.lastClose(s);
            double price = priceAt(s, minute);
            double r = (price - last) / last * 100;
            double limit = MarketData.band(s) * 100;
            n[r > 0 ? 0 : r < 0 ? 2 : 1]++;
            if (r >= limit - 0.05) n[3]++;
            else if (r <= -limit + 0.05) n[11]++;
            else if (r >= 7) n[4]++;
            else if (r >= 5) n[5]++;
            else if (r >= 2) n[6]++;
            else if (r > 0) n[7]++;
            else if (r == 0) continue;
            else if (r > -2) n[8]++;
            else if (r > -5) n[9]++;
            else if (r > -7) n[10]++;
            else n[11]++;
        }
        JsonObject c = new JsonObject();
        String[] keys = {"Rise", "Even", "Fall", "RiseLimit", "Rise7ToLimit", "Rise5To7", "Rise2To5", "Rise0To2",
                "Fall0To2", "Fall2To5", "Fall5To7", "FallLimit"};
        for (int i = 0; i < keys.length; i++) {
            c.addProperty(keys[i], n[i]);
        }
        MarketData.Sym any = md.stocks().get(0);
        c.addProperty("Time", epochSeconds(any.minutes.get(Math.min(minute, any.minutes.size() - 1)).time));
        return c;
    }

    /** Each block's rank row (blockRank), the blocks sorted in place by that row's key. */
    private static java.util.Map<MarketData.Sym, JsonObject> sortByRank(MarketData md, List<MarketData.Sym> blocks,
            boolean full, String key, boolean desc) {
        java.util.Map<MarketData.Sym, JsonObject> rows = new java.util.HashMap<>();
        for (MarketData.Sym b : blocks) {
            rows.put(b, blockRank(md, b, full));
        }
        blocks.sort((x, y) -> (desc ? -1 : 1) * Double.compare(rows.get(x).get(key).getAsDouble(), rows.get(y).get(key).getAsDouble()));
        return rows;
    }

    /**
     * Short-line moves of the day so far, newest first: a 0.5% rise (4) or fall (8) within five
     * minutes, and a minute with 1.5 times the day's average volume, bought (1024) or sold (2048),
     * its Value that minute's volume in lots of 100 shares (the app shows it in 手).
     * A Type other than 0 keeps only the moves of its bits.
     */
    private static JsonArray shortLine(MarketData md, int mask, int begin, int count) {
        List<JsonObject> moves = new ArrayList<>();
        for (MarketData.Sym s : md.stocks()) {
            if (s.isBlock()) {
                continue;
            }
            double volume = 0;
            for (int i = 0; i <= md.getCursor() && i < s.minutes.size(); i++) {
                MarketData.Bar m = s.minutes.get(i);
                if (i >= 5) {
                    double r = (m.close - priceAt(s, i - 5)) / priceAt(s, i - 5);
                    if (Math.abs(r) >= 0.005) {
                        moves.add(move(s, m, r > 0 ? 4 : 8, r));
                    }
                }
                if (i > 0 && m.volume >= 1.5 * volume / i) {
                    moves.add(move(s, m, m.close >= priceAt(s, i - 1) ? 1024 : 2048, m.volume / 100));
                }
                volume += m.volume;
            }
        }
        moves.removeIf(o -> mask != 0 && (o.get("Type").getAsInt() & mask) == 0);
        moves.sort((a, b) -> Long.compare(b.get("Time").getAsLong(), a.get("Time").getAsLong()));
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, begin); i < moves.size() && out.size() < count; i++) {
            moves.get(i).addProperty("Pos", i);
            out.add(moves.get(i));
        }
        return out;
    }

    private static JsonObject move(MarketData.Sym s, MarketData.Bar m, int type, double value) {
        JsonObject o = new JsonObject();
        o.addProperty("Name", s.name);
        o.addProperty("Name_T", s.name);
        o.addProperty("Time", epochSeconds(m.time));
        o.addProperty("Market", s.market);
        o.addProperty("Code", s.code);
        o.addProperty("Value", value);
        o.addProperty("Type", type);
        return o;
    }

    private static JsonObject blockRank(MarketData md, MarketData.Sym b, boolean subject) {
        JsonObject o = new JsonObject();
        int rise = 0, fall = 0;
        MarketData.Sym lead = b.members.get(0);
        double amount = 0, main = 0, value = 0;
        int limitUps = 0, monthLimitUps = 0;
        for (MarketData.Sym s : b.members) {
            double r = md.riseRate(s);
            rise += r > 0 ? 1 : 0;
            fall += r < 0 ? 1 : 0;
            lead = md.riseRate(s) > md.riseRate(lead) ? s : lead;
            amount += md.today(s).amount;
            main += md.flow(s).get("main_net").getAsDouble();
            value += md.price(s) * s.shares;
            limitUps += value(md, s, "link_plate_days").getAsInt() > 0 ? 1 : 0;
            // limit-up closes over the month (20 trade days): the earlier days', and today's so far
            for (int k = Math.max(1, s.days.size() - 20); k < s.days.size() - 1; k++) {
                monthLimitUps += limitUpRun(s, k) > 0 ? 1 : 0;
            }
        }
        monthLimitUps += limitUps;
        if (subject) {
            o.addProperty("blockMarket", b.market);
            o.addProperty("blockCode", b.code);
            o.addProperty("blockId", md.blocks.indexOf(b) + 1);
            o.addProperty("blockName", b.name);
            o.addProperty("isNew", 0);
            o.addProperty("blockRise", md.riseRate(b));
            o.addProperty("blockRise3Days", md.riseOver(b, 3));
            o.addProperty("blockRise5Days", md.riseOver(b, 5));
            o.addProperty("blockRise10Days", md.riseOver(b, 10));
            o.addProperty("totalAmount", amount);
            o.addProperty("riseCount", rise);
            o.addProperty("fallCount", fall);
            o.addProperty("captical", main);
            o.addProperty("stopCountDay", limitUps);
            o.addProperty("stopCountMonth", monthLimitUps);
            return o;
        }
        o.addProperty("BlockID", md.blocks.indexOf(b) + 1);
        o.addProperty("BlockName", b.name);
        o.addProperty("BlockName_T", b.name);
        o.addProperty("BlockCode", b.code);
        o.addProperty("BlockMarket", b.market);
        o.addProperty("TotalAmount", amount);
        o.addProperty("IndexRise", md.riseRate(b));
        o.addProperty("Change", md.riseRate(b));
        o.addProperty("WeekRise", md.riseOver(b, 5));
        o.addProperty("MonthRise", md.riseOver(b, 20));
        o.addProperty("AnnualRise", md.riseOver(b, b.days.size()));
        for (int n : new int[]{3, 5, 10, 20}) {
            o.addProperty("IndexRise" + n, md.riseOver(b, n));
        }
        o.addProperty("main_net", main);
        o.addProperty("limit_up_count", limitUps);
        o.addProperty("CircleValue", value);
        o.addProperty("CapticalFlow", main);
        o.addProperty("RiseFall", (double) rise / Math.max(1, fall));
        o.addProperty("RiseCount", rise);
        o.addProperty("FallCount", fall);
        o.addProperty("NoChange", b.members.size() - rise - fall);
        o.addProperty("StockName", lead.name);
        o.addProperty("StockName_T", lead.name);
        o.addProperty("Market", lead.market);
        o.addProperty("Code", lead.code);
        o.addProperty("StockPrice", md.price(lead));
        o.addProperty("StockRiseRate", md.riseRate(lead));
        return o;
    }

    private static JsonObject hotStock(MarketData md, MarketData.Sym s, MarketData.Sym block) {
        JsonObject o = new JsonObject();
        o.addProperty("Market", s.market);
        o.addProperty("Code", s.code);
        o.addProperty("StrName", s.name);
        o.addProperty("StockName", s.name);
        o.addProperty("StockRise", md.riseRate(s));
        o.addProperty("AvgRise", md.riseRate(s));
        o.addProperty("WeekRise", md.riseOver(s, 5));
        o.addProperty("MonthRise", md.riseOver(s, 20));
        o.addProperty("TotalAmount", md.today(s).amount);
        o.addProperty("Change", md.price(s) - md.lastClose(s));
        o.add("main_net", md.flow(s).get("main_net"));
        o.add("main_rate", md.flow(s).get("main_rate"));
        if (block != null) {
            o.addProperty("BlockMarket", block.market);
            o.addProperty("BlockCode", block.code);
            o.addProperty("BlockName", block.name);
        }
        return o;
    }

    static JsonObject limUp(MarketData md, MarketData.Sym s) {
        MarketData.Sym b = md.find(MarketData.BLOCK_MARKET, s.block);
        JsonObject o = new JsonObject();
        o.addProperty("Name", s.name);
        o.addProperty("Name_T", s.name);
        o.addProperty("Market", s.market);
        o.addProperty("Code", s.code);
        o.addProperty("Type", 0);
        o.addProperty("BlockName", b == null ? "" : b.name);
        o.addProperty("BlockName_T", b == null ? "" : b.name);
        o.addProperty("BlockID", b == null ? "" : String.valueOf(md.blocks.indexOf(b) + 1));
        o.addProperty("BlockMarket", MarketData.BLOCK_MARKET);
        o.addProperty("BlockCode", s.block);
        o.addProperty("Price", md.price(s));
        o.addProperty("RiseRate", md.riseRate(s));
        return o;
    }

    /** Plugin requests (ReqType 30, and the plugin websockets): "个股上榜日期" lists the days a stock moved 7% or more. */
    static JsonObject plugin(MarketData md, JsonObject d) {
        JsonObject body = d.has("body") && d.get("body").isJsonObject() ? d.getAsJsonObject("body") : d;
        MarketData.Sym s = md.find(StubHttp.integer(body, "Market", -1), StubHttp.str(body, "Code"));
        JsonArray array = new JsonArray();
        if (s != null) {
            for (int i = 1; i < s.days.size(); i++) {
                double r = (s.days.get(i).close - s.days.get(i - 1).close) / s.days.get(i - 1).close;
                if (Math.abs(r) >= 0.07) {
                    JsonObject o = new JsonObject();
                    o.addProperty("time", MarketData.dayStart(s.days.get(i).time));
                    o.addProperty("type", r > 0 ? "1" : "3");
                    o.addProperty("id", new ArrayList<>(md.symbols.values()).indexOf(s) * 1000 + i);
                    o.addProperty("res_type", 0);
                    array.add(o);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("array", array);
        return o;
    }
}
