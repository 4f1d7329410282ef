package com.cyvivio.app.main.market.chart.presenter;

import java.util.List;

/**
 * The indicators checked on the chart now.
 */
public interface IGetCheckedIndexCallback {

    List<String> getMainSkillList();

    List<String> getSubSkillList();
}
