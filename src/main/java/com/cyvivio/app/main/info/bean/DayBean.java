package com.cyvivio.app.main.info.bean;

import java.util.List;

/**
 * The money-flow snapshots of the last days.
 */
public class DayBean {
    private List<FundSnapShotBean> result;

    public List<FundSnapShotBean> getResult() {
        return result;
    }
}
