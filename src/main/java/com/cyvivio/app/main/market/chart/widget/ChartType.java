/*
 * Lists the chart kinds used by the market chart widgets. Each kind fixes how many data points the
 * chart shows, and each sub-chart kind also names the indicator it draws. The main-chart sizes
 * SMALL, BIG and AB_HANDICAP are declared first so the K-line and sub-chart kinds after them can
 * copy their counts.
 */
package com.cyvivio.app.main.market.chart.widget;

/**
 * describe 图类型
 */
public enum ChartType {
    /**
     * 窄版主图
     */
    SMALL(60),
    /**
     * 宽版主图
     */
    BIG(120),
    /**
     * 日内走势图(脉冲)
     */
    MIN_NUMBER(13),
    /**
     * AB分时
     */
    AB_HANDICAP(60),

    ONE_DAY(240),

    FIVE_DAY(1200),

    HK_ONE_DAY(330),

    /**
     * Five times the single-day count: 330 * 5 = 1650, and US_FIVE_DAY below gives 390 * 5 = 1950.
     */
    HK_FIVE_DAY(330 * 5),

    US_ONE_DAY(390),

    US_FIVE_DAY(390 * 5),
    /**
     * 窄版主图
     */
    K_DAY_SMALL(SMALL.getPointNum()),
    K_MONTH_SMALL(SMALL.getPointNum()),
    K_WEEK_SMALL(SMALL.getPointNum()),
    K_MINUTES_SMALL(SMALL.getPointNum()),
    /**
     * 对应窄版主图的副图
     */
    KDJ_SMALL("KDJ", SMALL.getPointNum()),
    VOL_SMALL("VOL", SMALL.getPointNum()),
    RSI_SMALL("RSI", SMALL.getPointNum()),
    MACD_SMALL("MACD", SMALL.getPointNum()),
    TREND_SMALL("TREND", SMALL.getPointNum()),
    METHOD_SMALL("战法", SMALL.getPointNum()),
    OTHERS_SMALL(SMALL.getPointNum()),

    /**
     * 宽版主图
     */
    K_DAY_BIG(BIG.getPointNum()),
    K_MONTH_BIG(BIG.getPointNum()),
    K_WEEK_BIG(BIG.getPointNum()),
    K_MINUTES_BIG(BIG.getPointNum()),
    /**
     * 对应宽版主图的副图
     */
    KDJ(KDJ_SMALL.skill, BIG.getPointNum()),
    VOL(VOL_SMALL.skill, BIG.getPointNum()),
    RSI(RSI_SMALL.skill, BIG.getPointNum()),
    MACD(MACD_SMALL.skill, BIG.getPointNum()),
    TREND(TREND_SMALL.skill, BIG.getPointNum()),
    METHOD("战法", BIG.getPointNum()),
    OTHERS(BIG.getPointNum()),

    /**
     * AB分时
     */
    K_DAY_ABH(AB_HANDICAP.getPointNum()),
    K_MONTH_ABH(AB_HANDICAP.getPointNum()),
    K_WEEK_ABH(AB_HANDICAP.getPointNum()),
    K_MINUTES_ABH(AB_HANDICAP.getPointNum()),
    /**
     * 对应AB分时的副图
     */
    KDJ_ABH(KDJ_SMALL.skill, AB_HANDICAP.getPointNum()),
    VOL_ABH(VOL_SMALL.skill, AB_HANDICAP.getPointNum()),
    RSI_ABH(RSI_SMALL.skill, AB_HANDICAP.getPointNum()),
    MACD_ABH(MACD_SMALL.skill, AB_HANDICAP.getPointNum()),
    TREND_ABH(TREND_SMALL.skill, AB_HANDICAP.getPointNum()),
    METHOD_ABH("战法", AB_HANDICAP.getPointNum()),
    OTHERS_ABH(AB_HANDICAP.getPointNum());

    private int pointNum;

    private String skill;

    /**
     * Leaves skill null, as for the K-line and OTHERS kinds.
     */
    ChartType(int num){
        pointNum = num;
    }

    ChartType(String skill, int num){
        this.skill = skill;
        this.pointNum = num;
    }

    public int getPointNum() {
        return pointNum;
    }

    /**
     * Changes the count for every user of this constant across the app. Constants that copied it
     * at initialization, such as K_DAY_SMALL from SMALL, keep the old value.
     */
    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }
}
