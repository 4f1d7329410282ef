package net.valvarex.quote.chart;

import java.util.List;

/**
 * One indicator result on its way to a chart.
 */
public class IndexTransfer {

    public IndexResult indexResult;

    public List<Long> timeMills;

    /** The indicator, for a main-chart update. */
    public String skillOfMain;

    /** The indicator is to be taken off the chart. */
    public boolean isRemove;

    /** Only the indicator list changed; the values are kept. */
    public boolean isOnlyUpdateSkill;

    public IndexTransfer() {
    }

    public IndexTransfer(String skill) {
        this.skillOfMain = skill;
    }
}
