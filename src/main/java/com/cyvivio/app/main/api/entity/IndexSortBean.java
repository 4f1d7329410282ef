/*
 * Sort row with sentinel defaults: marketId -1, empty strings and -1 growth rates. checkSymbols is
 * true only once history_float_share is non-null.
 */
package com.cyvivio.app.main.api.entity;

import dz.app.quote.DZBaseBean;

public class IndexSortBean extends DZBaseBean {

    public int marketId = -1;
    public String code = "";
    public String name = "";
    public float net_profit_yoy = -1.0f;
    public float tot_income_yoy= -1.0f;
    public Object history_float_share = null;
    public double circ_market_value = 0.0;


    public boolean checkSymbols() {
        return history_float_share != null;
    }
}
