/*
 * Holds one financial report record with its rate entries in data_rate. initDataRate must run
 * after data_rate is filled, since it rebuilds the private key map that getValueBy reads; before
 * that call, or for an absent key, getValueBy returns an empty string.
 */
package com.cyvivio.app.main.info.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinanceBean{
    public String feafureType;
    public String seccode;
    public String reportType;
    public String currency;
    public long ftDate;
    public int coverDate;

    public List<KeyValueBean> data_rate;
    public List<KeyValueBean> data;

    private Map<String,KeyValueBean> dataRateMap;
    public void initDataRate(){
        if (dataRateMap == null){
            dataRateMap = new HashMap<>();
        }
        dataRateMap.clear();
        if (data_rate != null && data_rate.size() > 0){
            for (KeyValueBean bean : data_rate) {
                // A later entry with the same key replaces an earlier one.
                dataRateMap.put(bean.key, bean);
            }
        }
    }

    public String getValueBy(String key){
        if (dataRateMap != null){
            KeyValueBean bean = dataRateMap.get(key);
            if (bean != null){
                return bean.value;
            }
        }
        return "";
    }
}
