/*
 * Gathers market string codes, several independent numbering schemes for security and market
 * types, numeric market ids, and ready-made stock objects for common indexes and instruments. The
 * integer groups reuse the same small values, so a number means something only within its own
 * group.
 */
package com.cyvivio.app.main.market.quotation;

import com.cyvivio.app.entity.BaseStock;

public interface StockType {
    /**
     * String market identifiers; the four Stock Connect codes below reappear as the codes of the
     * SimpleStock constants further down.
     */
    String CAS = "CAS";
    String INDEX = "INDEX";
    String HK = "HK";
    String SH = "SH";
    String SZ = "SZ";
    String US = "US";
    String hgt = "SHHK05";
    String sgt = "SZHK05";
    /**
     * ggt_s and ggt_h are used with identifier type 3 in HK_HKSZ_STOCK and HK_HKSH_STOCK, while
     * hgt and sgt are used with type 1.
     */
    String ggt_s = "SZHK04";
    String ggt_h = "SHHK04";
    String HSI = "HSI";

    /**
     * Security-type codes, separate from the enST codes below; values such as 0 to 16 also occur
     * in that group.
     */
    int ST_HK_INDEX = 0;
    int ST_HK_STOCK = 1;
    int ST_HK_WARRANT = 2;
    int ST_OPTION = 3;
    int ST_US_INDEX = 7;
    int ST_US_STOCK = 8;
    int ST_FUTURES = 9;
    int ST_FUND = 10;
    int ST_FOREX = 11;
    int ST_BLOCK = 12;
    int ST_SYMBOL = 13;
    int ST_CN_OPTION = 14;
    int ST_CN_WARRANT = 15;
    int ST_GOLD_SYMBOL = 16;
    int ST_HK_INDEX_FUTURES = 19;

    /**
     * A second type numbering whose values overlap the ST_ codes above, so a value cannot be
     * matched against both groups.
     */
    int enSTFuturesCn = 0;//**期货*/
    int enSTStockCn = 1;//*股票*/
    int enSTMony = 2;// 外汇
    int enSTExp = 3;//**选择权*/
    int enSTStockHk = 4;
    int enSTFuturesForeign = 5;//**国际期货*/
    int enSTWarrantCn = 6;//**窝轮*/
    int enSTWarrantHk = 7;//**窝轮*/
    int enStRelaMonth = 8;//**现货期货*/
    int enStSpot = 9;//**现货*/
    int enSTExpForeign = 10;//**国际期权*/
    int enSTGoldSpot = 11; //**上海现货（上交所数字现货）*/
    int enSTFuturesHK = 12;  //港交所期货
    int enSTCnFuOptins = 20; //**国内期货期权*/



    //指数及外汇
    int US_INDEX = 30000;
    int US_EN_INDEX = 30001;
    int US_ASIA_INDEX = 30002;
    int US_CURRENCY_INDEX = 30003;
    int US_FOREX = 32000;
    int HK_FOREX = 33000;

    //ADR
    int HK_ADR = 8000;

    //期货
    int CN_SH_FUTURES = 3000;//上期所
    int CN_DL_FUTURES = 3001;//大商所
    int CN_ZZ_FUTURES = 3002;//郑州
    int CN_ZJ_FUTURES = 3003;//中金所

    //港股
    int HK_INDEX = 2005;
    int HK_WARRANT = 2003;
    int HK_MAIN_BLOCK = 2002;
    int HK_MAIN_BLOCK_BLOCK = 1999;
    int HK_STOCK_INDEX_FUTURES = 2006;//港股指数期货
    int HK_INDEX_STOCK_FUTURES = 2015;//恒生指数期货
    int HK_OPTION = 2007;//港期权
    int HK_COMMODITY_FUTURES = 2008;//期货(HK)
    int HK_CURRENCY_FUTURES = 2009;//期货(HK)
    int HK_BULL_BEAR = 2004;//牛熊证
    int HK_GEM = 2031; //港GEM
    int HK_FUND = 2032; //基金
    int HK_FE = 2018; //反向 ETF
    int HK_HSI_BLOCK = 7700;
    int HK_HSCEI_BLOCK = 7702;
    int HK_HSCCI_BLOCK = 7701;
    int HK_STOCK_FUTURES = 2010;//个股期货
    int HK_FUND_ETF = 2000;
    int HK_HOT_INDUSTRY = 57000;// 热门行业
    int HK_GEM_BLOCK = 2040;// HK 创业板板块
    int HK_HKSH = 8300;
    int HK_HKSZ = 8600;

    int HS_SHHK = 2016;
    int HS_SHHK2 = 8400;
    int HS_SZHK = 2021;
    int HS_SZHK2 = 8500;

    //沪深
    int HS_SH_A_STOCK = 1;
    /**
     * Shanghai market ids start at 0 and Shenzhen at 1000, which is why HS_SHSZI uses 0 and
     * HS_SZSZI uses 1000.
     */
    int HS_SH_INDEX = 0;
    int HS_SH_FUND = 3;
    int HS_SH_BOND = 5;
    int HS_SH_KCB = 7; // 科创板
    int HS_SZ_INDEX = 1000;
    int HS_SZ_SUB_STOCK = 1004;
    int HS_SZ_GEM = 1008;
    int HS_SZ_BOND_STOCK = 1006;
    int HS_SZ_AVERAGE_PRICE = 57009;// A股均价
    int HS_BJS_STOCK = 5001;
    int HS_SZ_FUND = 1003;
    int HS_SZ_A_STOCK = 1001;


    /**
     * More type codes that fall in the same range as the ST_ group, where 5 and 6 are not
     * otherwise used.
     */
    int ST_HS_INDEX = 5;
    int ST_HS_STOCK = 6;
    int HS_HOT_CONCEPT = 57031;//热门概念
    int HS_HOT_AREA = 57029;//热门地域
    int HS_HOT_INDUSTRY = 57032;//热门行业

    /**
     * Same values as reqtypeBrokerList and reqtypeWarrant in RequestType, but defined as
     * stock-type values here.
     */
    int INDUSTRY_BLOCK = 76;
    int BLOCK_COMPONENT = 77;


    /**
     * Interface fields are static and shared, and SymbolMark fields are public and mutable, so any
     * change to these objects, such as a PushParameter rewriting pushType, affects every user of
     * the constant.
     */
    SimpleStock HS_SHSZI = new SimpleStock(0, "000001");
    SimpleStock HS_SZSZI = new SimpleStock(1000, "399001");
    SimpleStock HS_SZGEM = new SimpleStock(1000, "399006");
    SimpleStock HS_SZZXB = new SimpleStock(1000, "395003");
    SimpleStock HS_SZHS300 = new SimpleStock(1000, "399300");
    SimpleStock HS_HSZ50 = new SimpleStock(0, "000016");
    SimpleStock HS_KCB50 = new SimpleStock(0, "000688");
    SimpleStock HS_BZ50 = new SimpleStock(5001, "899050");
    SimpleStock HS_INDEX_STOCKS_HS300 = new SimpleStock(0, "000300");
    SimpleStock HS_ZDIBK001 = new SimpleStock(57009, "ZDIBK-001");

    /**
     * Hong Kong index marks under market 2005 (HK_INDEX).
     */
    SimpleStock HK_HSI = new SimpleStock(2005, "HSI");
    SimpleStock HK_HSCEI = new SimpleStock(2005, "HSCEI");
    SimpleStock HK_GEMI = new SimpleStock(2005, "GEM");

    SimpleStock HK_EXCHANGE = new SimpleStock(2002, "00388");
    /**
     * The same code "HSI" as HK_HSI but under market 2006, which gives it a different key and
     * makes it a different mark.
     */
    SimpleStock HK_HSI_OPTIONS = new SimpleStock(2006, "HSI");
    SimpleStock HK_HSTECH = new SimpleStock(2005, "HSTECH");
    SimpleStock HK_00001 = new SimpleStock(2002, "00001");
    /**
     * Built as a BaseStock rather than a SimpleStock, and carries names in addition to market and
     * code.
     */
    BaseStock   HK_BS_00001 = new BaseStock(2002, "00001", "长和", "長和", "長和", -1);
    SimpleStock US_INDI = new SimpleStock(30000, "INDI");
    SimpleStock US_SPI = new SimpleStock(30000, "SPI");
    SimpleStock US_VIXI = new SimpleStock(30000, "VIXI");

    SimpleStock HK_CNYHKD = new SimpleStock(33000, "CNYHKD");
    SimpleStock US_USDHKD = new SimpleStock(32000, "HKD");
    /**
     * Uses market 2017, which matches none of the named market constants in this interface.
     */
    SimpleStock HK_HKSH_STOCK = new SimpleStock(2017, "SHHK04", 3);
    SimpleStock HK_HKSZ_STOCK = new SimpleStock(2017, "SZHK04",3);

    SimpleStock HS_SHHK_STOCK = new SimpleStock(2017, "SHHK05", 1);
    SimpleStock HS_SZHK_STOCK = new SimpleStock(2017, "SZHK05", 1);

    /**
     * Hong Kong index futures marks under market 2015 (HK_INDEX_STOCK_FUTURES), each with the same
     * final argument, 12.
     */
    BaseStock HK_HSI_INDEX = new BaseStock(2015, "THSIC0", "恒指当月 全日", "恒指當月 全日", "THSIC0", 12);
    BaseStock HK_SMALL_HSI_INDEX = new BaseStock(2015, "TMHIC0", "小恒指当月 全日", "小恒指當月 全日", "TMHIC0", 12);
    BaseStock HK_SOE_INDEX = new BaseStock(2015, "THHIC0", "国企当月 全日", "國企當月 全日", "THHIC0", 12);
    BaseStock HK_SMALL_SOE_INDEX = new BaseStock(2015, "TMCHC0", "小国指当月 全日", "小國指當月 全日", "TMCHC0", 12);
}
