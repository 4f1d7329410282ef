package net.valvarex.quote.chart;

/**
 * K-line request types, as the quote requests name the cycles.
 */
public final class KlineType {

    private KlineType() {
    }

    /**
     * The request type of an engine K-line type; the inverse of
     * {@link NewIndexMathTool#getIndexKlineType(int)}. An unknown type gives the day K-line.
     */
    public static int getKlineTypeByIndex(int indexKlineType) {
        switch (indexKlineType) {
            case NewIndexMathTool.KLTMinute: return 1;
            case NewIndexMathTool.KLT3Minute: return 4;
            case NewIndexMathTool.KLT5Minute: return 2;
            case NewIndexMathTool.KLT15Minute: return 5;
            case NewIndexMathTool.KLT30Minute: return 6;
            case NewIndexMathTool.KLT60Minute: return 3;
            case NewIndexMathTool.KLT120Minute: return 7;
            case NewIndexMathTool.KLTWeek: return 11;
            case NewIndexMathTool.KLTMonth: return 20;
            default: return 10;
        }
    }
}
