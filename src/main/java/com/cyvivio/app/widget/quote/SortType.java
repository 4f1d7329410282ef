/*
 * Holds the integer and string codes used to choose and request list sort orders, plus a nested
 * SortUtil that maps server sort codes to field-name strings. The ST_* constants are the column
 * indices that SimpleSymbolRightAdapter's helper switches on. The SORT_SERVER_* codes go through
 * SortUtil, and SORT_NONE, SORT_UP and SORT_DOWN are one-letter direction codes. Because this is
 * an interface, every constant is implicitly public static final.
 */
package com.cyvivio.app.widget.quote;

import java.util.ArrayList;
import java.util.List;

public interface SortType {

    String SORT_NONE = "N";
    String SORT_UP = "A";
    String SORT_DOWN = "D";

    /**
     * The separate groups reuse the same numbers. SORT_LIM_UP_RISE_BLOCK, SORT_SERVER_INDUSTRY and
     * ST_NONE are all -1, and SORT_SERVER_SHUANG_ZI and PLUG_BULLISH_STOCK_3_ZF are both 5. A
     * value therefore only has meaning together with the group it came from.
     */
    int SORT_SERVER_AMOUNT = 0x0c;  //成交额
    int SORT_SERVER_MAIN_BUY = 0x0f;// 主力买
    int SORT_LIM_UP_RISE_BLOCK = -1;    //涨停板块
    int SORT_LIM_UP_RISE_NOW = 2;   //涨停个股当前涨幅
    int SORT_LIM_UP_RISE_RATE = 4;
    int PLUG_BULLISH_STOCK_LXFJ = 1;  //连续放巨第N天
    int PLUG_BULLISH_STOCK_RNFJ = 2;  //近N天放巨天数
    int PLUG_BULLISH_STOCK_BKZF = 4;  //板块涨幅 降序
    int PLUG_BULLISH_STOCK_3_ZF = 5;  //3日涨幅排行 降序
    int PLUG_BULLISH_STOCK_5_ZF = 6;  //5日涨幅排行 降序
    int PLUG_BULLISH_STOCK_10_ZF = 7;  //10日涨幅排行 降序
    int PLUG_BULLISH_STOCK_SZXD = 9;  //十字星 升序
    int PLUG_BULLISH_STOCK_ZJLX = 10;  //主力资金流出 升序
    int PLUG_BULLISH_STOCK_CJE = 11;  //成交额
    int SORT_SERVER_SHUANG_ZI = 5;
    int SORT_SERVER_LINK_PLATE_DAYS = 4;
    int SORT_SERVER_MONEY_IN = 9;
    int SORT_SERVER_INDUSTRY = -1;
    int SORT_SERVER_NAME = 1;
    int SORT_SERVER_PRICE_RISE_RATE = 2;
    int SORT_SERVER_NOW = 3;
    int SORT_SERVER_WEEK_RISE = 6;
    int SORT_SERVER_MONTH_RISE = 7;
    int SORT_SERVER_YEAR_RISE = 8;
    int SORT_SERVER_BLOCK_RANK = 0x0a;
    int SORT_SERVER_PRICE_AMPLITUDE = 0x0b;
    int SORT_SERVER_VOLUME_RATE = 0x0d;
    int SORT_SERVER_TRADE_RATE = 0x0e;
    int SORT_SERVER_MAIN_BUY_RATE = 0x10;
    int SORT_SERVER_PRICE_RISE = 0x11;
    int SORT_SERVER_RISE_RATE = 0x12;
    int SORT_SERVER_CIRCLE_MARKET = 0x13;


    /**
     * No two ST_* constants share a value. A switch over them depends on this: adding a case for a
     * new constant whose value equals one already used in handleConvertItemView is a compile
     * error.
     */
    int ST_NONE = -1;

    int ST_NAME = 0;//名称

    int ST_ZXJ = 1;//最新价

    int ST_ZDF = 2;//涨跌幅

    int ST_ZDE = 3;//涨跌额

    int ST_CJE = 0x04;//成交额

    int ST_CJL = 0x05;//成交量

    int ST_HSLV = 0x06;//换手率

    int ST_SYLV = 0x07;//市盈率(动)

    int ST_ZF = 0x08;//振幅

    int ST_SZ = 0x09;//市值

    int ST_LB = 0x0a;//量比

    int ST_WB = 0x0b;//委比


    //外盘内盘
    int ST_WP = 46;//外盘
    int ST_NP = 47;//内盘

    int ST_KPJ = 38;//开盘价
    int ST_ZSJ = 39;//昨收价


    int ST_CGS = 16;
    int ST_SHJ = 0x1c;
    int ST_JSHJ = 0x1d;
    int ST_JS = 0x2d;//结算
    int ST_ZJ = 0x2c;//昨结

    int ST_BUY = 0x30;//买入
    int ST_SELL = 0x31;//卖出

    int ST_CCE = 18;
    int ST_DQR = 0x13;//到期日
    int ST_XSJ = 0x14;//行使价
    int ST_JN = 0x18;
    int ST_JW = 0x19;
    int ST_YJLV = 0x17;


    int ST_YSBF = 0x1a;
    int ST_YXGG = 0x1b;//有效杠杆

    int ST_RXSJ = 50;
    int ST_ZJLX = 0x34;
    int ST_RXHZDZF = 0x33;


    int ST_ZGB = 0x35;

    int ST_GGBLV = 30;


    int ST_HGBLV = 31;
    int ST_DCZ = 32;

    int ST_AHZDF = 36;
    int ST_AHZDE = 37;
    int ST_AHYJ = 33;
    int ST_AHJG = 35;
    int ST_AHDM = 34;

    int ST_JHB = 21;
    int ST_JHL = 22;


    int ST_DHD = 55;


    int ST_CGBL = 17;
    int ST_RZC = 43;//日增仓
    int ST_CCL = 42;

    int ST_52ZG = 0x28;//52周高
    int ST_52ZD = 0x29;//52周低


    int ST_DJS = 14;//跌家数

    int ST_ZJS = 13;//涨家数

    int ST_LZG = 12;//领涨股
    int ST_ZSZ = 15;

    /**
     * The ST_HOT_* codes start at 201 and the ST_PRICE_INVEST_* codes start at 301, clear of the
     * column indices, which end at 55.
     */
    int ST_HOT_JZF = 201;
    int ST_HOT_QZF = 202;
    int ST_HOT_HSLV = 203;
    int ST_HOT_SYLV = 204;
    int ST_HOT_ANNUAL_RISE = 211;
    int ST_HOT_MONTH_RISE = 210;
    int ST_HOT_WEEK_RISE = 209;
    int ST_HOT_INDEX_RISE = 208;//大盘指数涨幅
    int ST_HOT_RISE_AND_FALL = 217;//涨跌比
    int ST_HOT_ZF = 218;//振幅
    int ST_HOT_STOCK_RISE = 219;//股指涨幅
    int ST_HOT_ZJLX = 220;//主力资金流向
    int ST_HOT_LIMIT_COUNT = 224;//连涨连跌

    int ST_PRICE_INVEST_SYLTTM = 301;
    int ST_PRICE_INVEST_SJL = 303;
    int ST_PRICE_INVEST_JZCSYL = 305;
    int ST_PRICE_INVEST_GDRSZJFD = 306;
    int ST_PRICE_INVEST_ZYYWSR = 308;
    int ST_PRICE_INVEST_MGXJL = 311;
    int ST_PRICE_INVEST_ZDF = 323;

    /**
     * Stateless helpers over the SORT_SERVER_* codes. As a class nested in an interface, it is
     * implicitly public and static.
     */
    class SortUtil{
        /**
         * Builds a new mutable list of 22 field names on every call, so a caller can change the
         * result without affecting later calls.
         */
        public static List<String> getAllField(){
            List<String> mFactList = new ArrayList<>();
            mFactList.add("exchange_id");
            mFactList.add("market_id");
            mFactList.add("code");
            mFactList.add("name");
            mFactList.add("name_tw");
            mFactList.add("price_rise_rate");
            mFactList.add("now");
            mFactList.add("link_plate_days");
            mFactList.add("shuang_zi");
            mFactList.add("week_rise");
            mFactList.add("month_rise");
            mFactList.add("year_rise");
            mFactList.add("money_in");
            mFactList.add("block_rank");
            mFactList.add("price_amplitude");
            mFactList.add("amount");
            mFactList.add("main_buy");
            mFactList.add("main_buy_rate");
            mFactList.add("price_rise");
            mFactList.add("rise_rate");
            mFactList.add("volume_rate");
            mFactList.add("trade_rate");
            return mFactList;
        }
        /**
         * For SORT_SERVER_NAME, SORT_SERVER_NOW and SORT_SERVER_PRICE_RISE_RATE this returns the
         * Chinese labels below instead of the field names that getSortType returns. Any unmatched
         * code, such as SORT_SERVER_CIRCLE_MARKET, yields "name".
         */
        public static String getFactorSortType(int sortType){
            switch (sortType){
                case SORT_SERVER_NAME:
                    return "简体名称";
                case SORT_SERVER_NOW:
                    return "最新";
                case SORT_SERVER_PRICE_RISE_RATE:
                    return "涨幅";
                case SORT_SERVER_INDUSTRY:
                    return "industry";
                case SORT_SERVER_BLOCK_RANK:
                    return "block_rank";
                case SORT_SERVER_PRICE_AMPLITUDE:
                    return "price_amplitude";
                case SORT_SERVER_AMOUNT:
                    return "amount";
                case SORT_SERVER_VOLUME_RATE:
                    return "volume_rate";
                case SORT_SERVER_TRADE_RATE:
                    return "trade_rate";
                case SORT_SERVER_LINK_PLATE_DAYS:
                    return "link_plate_days";
                case SORT_SERVER_SHUANG_ZI:
                    return "shuang_zi";
                case SORT_SERVER_WEEK_RISE:
                    return "week_rise";
                case SORT_SERVER_MONTH_RISE:
                    return "month_rise";
                case SORT_SERVER_YEAR_RISE:
                    return "year_rise";
                case SORT_SERVER_MONEY_IN:
                    return "money_in";
                case SORT_SERVER_MAIN_BUY:
                    return "main_buy";
                case SORT_SERVER_MAIN_BUY_RATE:
                    return "main_buy_rate";
                case SORT_SERVER_PRICE_RISE:
                    return "price_rise";
                case SORT_SERVER_RISE_RATE:
                    return "rise_rate";
                default:
                    return "name";
            }
        }
        /**
         * Same mapping as getFactorSortType, but always to field names. For example, 0x0c
         * (SORT_SERVER_AMOUNT) gives "amount" and 3 (SORT_SERVER_NOW) gives "now".
         */
        public static String getSortType(int sortType){
            switch (sortType){
                case SORT_SERVER_NOW:
                    return "now";
                case SORT_SERVER_PRICE_RISE_RATE:
                    return "price_rise_rate";
                case SORT_SERVER_INDUSTRY:
                    return "industry";
                case SORT_SERVER_BLOCK_RANK:
                    return "block_rank";
                case SORT_SERVER_PRICE_AMPLITUDE:
                    return "price_amplitude";
                case SORT_SERVER_AMOUNT:
                    return "amount";
                case SORT_SERVER_VOLUME_RATE:
                    return "volume_rate";
                case SORT_SERVER_TRADE_RATE:
                    return "trade_rate";
                case SORT_SERVER_LINK_PLATE_DAYS:
                    return "link_plate_days";
                case SORT_SERVER_SHUANG_ZI:
                    return "shuang_zi";
                case SORT_SERVER_WEEK_RISE:
                    return "week_rise";
                case SORT_SERVER_MONTH_RISE:
                    return "month_rise";
                case SORT_SERVER_YEAR_RISE:
                    return "year_rise";
                case SORT_SERVER_MONEY_IN:
                    return "money_in";
                case SORT_SERVER_MAIN_BUY:
                    return "main_buy";
                case SORT_SERVER_MAIN_BUY_RATE:
                    return "main_buy_rate";
                case SORT_SERVER_PRICE_RISE:
                    return "price_rise";
                case SORT_SERVER_RISE_RATE:
                    return "rise_rate";
                // SORT_SERVER_NAME shares the default branch, so unknown codes, including
                // SORT_SERVER_CIRCLE_MARKET (0x13), also sort by "name".
                case SORT_SERVER_NAME:
                default:
                    return "name";
            }
        }
    }
}
