package net.valvarex.quote.chart;

import com.fx.plusplus.KlineDataProvider;

import org.json.JSONArray;

/**
 * K-lines and indicator formulas for one calculation.
 */
public interface IndexKlineDataProvider extends KlineDataProvider, IndexDataProvider {

    /** The K-lines as the engine's request array ("KLine"). */
    JSONArray getKlineData();
}
