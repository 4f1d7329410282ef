package net.valvarex.quote.chart;

import org.json.JSONObject;

/**
 * The "Finance" part of an indicator request.
 */
public interface FinanceDataProvider {

    JSONObject getFinance();
}
