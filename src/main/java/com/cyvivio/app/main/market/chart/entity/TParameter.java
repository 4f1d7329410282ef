/*
 * Carries the indicator names of a trend chart request as two string lists, main and sub, each
 * null until set.
 */
package com.cyvivio.app.main.market.chart.entity;

import java.util.List;

/**
 * The indicators of a trend (intraday) chart request.
 */
public class TParameter {

    private List<String> mainSkillList;

    private List<String> subSkillList;

    public List<String> getMainSkillList() {
        return mainSkillList;
    }

    /**
     * Stores the given list itself, so later changes to it show through the getter.
     */
    public void setMainSkillList(List<String> mainSkillList) {
        this.mainSkillList = mainSkillList;
    }

    public List<String> getSubSkillList() {
        return subSkillList;
    }

    public void setSubSkillList(List<String> subSkillList) {
        this.subSkillList = subSkillList;
    }
}
