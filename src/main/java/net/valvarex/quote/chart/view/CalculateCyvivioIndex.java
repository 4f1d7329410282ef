package net.valvarex.quote.chart.view;

import java.util.List;

import net.valvarex.quote.chart.IndexCellBean;
import net.valvarex.quote.chart.IndexResult;
import net.valvarex.quote.chart.IndexTransfer;
import net.valvarex.quote.chart.NewIndexMathTool;
import net.valvarex.quote.chart.entity.CyvivioIndexElement.IndexState;
import net.valvarex.quote.chart.entity.CyvivioIndexElement.MarketState;
import net.valvarex.quote.chart.layer.CandleLine;

/**
 * Completes the 金盾指标 result with its "Level" line, which is not drawn: per bar the market state
 * and the position state ("MarketState,IndexState" in valueTexts), the intensity level in values3
 * (2 when the close lies 3 % or more from the indicator's line, else 1) and 2 in values4 once the
 * side has held for five bars. A close at or above the line is the long (多) side: with the line
 * rising a long trend (DT), falling a long hold (DH); below it, a falling line is a short trend
 * (KT), a rising one a short hold (KH). The side's run gives the state: the switch bar (DCKO long
 * to short, KCDO short to long), the second bar opening (OC), up to the fifth holding the position
 * (CC), then held (CY); a short side whose line turns up is watched (KCGW).
 */
public class CalculateCyvivioIndex {

    public static class TempIndexTransfer {
        public List kList;
        public IndexTransfer transfer;
        public boolean isFirst;
        public boolean isFuture;
        public int startIndex;
    }

    private static final double STRONG_DISTANCE = 0.03;

    private static final int STABLE_RUN = 5;

    private final TempIndexTransfer temp;

    public CalculateCyvivioIndex(TempIndexTransfer temp) {
        this.temp = temp;
    }

    public TempIndexTransfer getNewTempIndexTransfer() {
        IndexResult result = temp.transfer.indexResult;
        if (result == null || result.lines.isEmpty() || result.findIndexCellBy("Level") != null) return temp;
        double[] line = result.lines.get(0).values1;
        int size = Math.min(line == null ? 0 : line.length, temp.kList == null ? 0 : temp.kList.size());
        IndexCellBean level = new IndexCellBean();
        level.LName = "Level";
        level.LType = "15";
        level.indexName = result.getSkillType();
        level.values1 = new double[size];
        level.values2 = new double[size];
        level.values3 = new double[size];
        level.values4 = new double[size];
        level.valueTexts = new String[size];
        Boolean lastLong = null;
        int run = 0;
        for (int i = 0; i < size; i++) {
            double close = ((CandleLine.CandleLineBean) temp.kList.get(i)).getClosePrice();
            double value = line[i];
            if (Math.abs(value) >= NewIndexMathTool.INVALID_VALUE || value == 0) {
                level.valueTexts[i] = MarketState.ESMICOUNT.name() + "," + IndexState.ESISNONE.name();
                continue;
            }
            boolean isLong = close >= value;
            boolean rising = i == 0 || line[i] >= line[i - 1];
            run = lastLong != null && lastLong == isLong ? run + 1 : 1;
            MarketState marketState = isLong ? (rising ? MarketState.ESMIDT : MarketState.ESMIDH)
                    : (rising ? MarketState.ESMIKH : MarketState.ESMIKT);
            IndexState indexState;
            if (lastLong == null) indexState = IndexState.ESISNONE;
            else if (run == 1) indexState = isLong ? IndexState.ESISKCDO : IndexState.ESISDCKO;
            else if (run == 2) indexState = isLong ? IndexState.ESISDTOC : IndexState.ESISKTOC;
            else if (run <= STABLE_RUN) indexState = isLong ? IndexState.ESISDTCC : IndexState.ESISKTCC;
            else indexState = isLong ? IndexState.ESISDTCY : (rising ? IndexState.ESISKCGW : IndexState.ESISKTCY);
            lastLong = isLong;
            level.values1[i] = value;
            level.values3[i] = Math.abs(close - value) / value >= STRONG_DISTANCE ? 2 : 1;
            level.values4[i] = run >= STABLE_RUN ? 2 : 0;
            level.valueTexts[i] = marketState.name() + "," + indexState.name();
        }
        result.lines.add(level);
        if (result.results != null) {
            double[][] results = new double[result.results.length + 1][];
            System.arraycopy(result.results, 0, results, 0, result.results.length);
            results[result.results.length] = level.values1;
            result.results = results;
        }
        return temp;
    }
}
