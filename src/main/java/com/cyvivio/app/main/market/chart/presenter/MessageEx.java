/*
 * A plain holder with no logic of its own. Each setter stores its argument as given, list
 * references included, and each getter returns it. A list that its owner changes after handing it
 * in is therefore seen changed by whoever reads the message. Nothing is required at construction,
 * and every field starts at its Java default (0, false or null) until it is set.
 */
package com.cyvivio.app.main.market.chart.presenter;

import com.cyvivio.app.main.market.quotation.entity.Finance;

import net.valvarex.quote.chart.layer.CandleLine;

import java.util.List;

/**
 * One indicator calculation for the calculation thread: the K-lines, the indicators, their kind
 * (main chart, sub chart, trend) and where the results go. {@code what} groups the tasks of one
 * chart so they can be cancelled together.
 */
public class MessageEx {

    /**
     * Stays 0 unless set, so all messages whose creator never sets it fall into one group.
     */
    private int what;
    private int marketId;
    private String code;
    private List<CandleLine.CandleLineBean> dataList;
    private List<String> skillList;
    /**
     * mainSkill and trendSkill are separate flags; both start false, and each is set on its own.
     */
    private boolean mainSkill;
    private boolean trendSkill;
    private int indexKlineType;
    /**
     * May stay null; a FinanceDataProviderImpl built on a null Finance gives an empty JSON object.
     */
    private Finance finance;
    private OnCalculateIndexResultListener onResultListener;

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public int getMarketId() {
        return marketId;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<CandleLine.CandleLineBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<CandleLine.CandleLineBean> dataList) {
        this.dataList = dataList;
    }

    public List<String> getSkillList() {
        return skillList;
    }

    public void setSkillList(List<String> skillList) {
        this.skillList = skillList;
    }

    public boolean isMainSkill() {
        return mainSkill;
    }

    public void setMainSkill(boolean mainSkill) {
        this.mainSkill = mainSkill;
    }

    public boolean isTrendSkill() {
        return trendSkill;
    }

    public void setTrendSkill(boolean trendSkill) {
        this.trendSkill = trendSkill;
    }

    /** The engine's K-line type (KLT...). */
    public int getIndexKlineType() {
        return indexKlineType;
    }

    public void setIndexKlineType(int indexKlineType) {
        this.indexKlineType = indexKlineType;
    }

    public Finance getFinance() {
        return finance;
    }

    public void setFinance(Finance finance) {
        this.finance = finance;
    }

    public OnCalculateIndexResultListener getOnResultListener() {
        return onResultListener;
    }

    public void setOnResultListener(OnCalculateIndexResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }
}
