/*
 * Holds one chart element's index state and market state, along with its kline extremes, intensity
 * and stability values. It maps those states to a display color and to the A/B/C and up/down
 * groupings, and copy transfers every field from another element.
 */
package net.valvarex.quote.chart.entity;

@SuppressWarnings("ALL")
public class CyvivioIndexElement {
    /**
     * ESMICOUNT has no color of its own and falls to the fallback string in getColor.
     */
    public enum MarketState {
        ESMIDT,
        ESMIDH,
        ESMIKT,
        ESMIKH,
        ESMICOUNT
    };

    /**
     * Each constant's value equals its ordinal, from 0 for ESISNONE up to 10 for ESISCOUNT.
     */
    public enum IndexState {
        ESISNONE(0),
        ESISKCGW(1),
        ESISDTOC(2),
        ESISDTCY(3),
        ESISDTCC(4),
        ESISDCKO(5),
        ESISKTOC(6),
        ESISKTCY(7),
        ESISKTCC(8),
        ESISKCDO(9),
        ESISCOUNT(10);

        private final int value;

        IndexState(int value) {
            this.value = value;
        }

        int getValue() {
            return value;
        }
    };

    public IndexState indexState;
    public MarketState marketState;
    public double maxKlineValue;
    public double minKlineValue;
    public int intensityLevel;
    public double intensity;
    public double stability;
    public int isStability;  //是否稳定

    public double lineData;

       public CyvivioIndexElement()
       {
           lineData=0;
       }

    /**
     * Picks a fixed hex color string per market state; a null state or ESMICOUNT gets the last,
     * fallback string.
     */
    public String getColor() {
        if (marketState == MarketState.ESMIDT)
            return "#00FF00";
        else if (marketState == MarketState.ESMIDH)
            return "#0000FF";
        else if (marketState == MarketState.ESMIKT)
            return "#FF0000";
        else if (marketState == MarketState.ESMIKH)
            return "#FFFF00";
        else
            return "#666666";
    }

    /**
     * isA, isB and isC together cover each IndexState except ESISCOUNT exactly once, so for any
     * other non-null state exactly one of them is true; a null state or ESISCOUNT makes all three
     * false.
     */
    public boolean isA()
    {
        return (indexState== IndexState.ESISNONE || indexState== IndexState.ESISKCGW
        || indexState== IndexState.ESISDTCC || indexState== IndexState.ESISKTCC);
    }

    public boolean isB()
    {
        return (indexState== IndexState.ESISDTOC || indexState== IndexState.ESISDTCY
                || indexState== IndexState.ESISKCDO);
    }

    public boolean isC()
    {
        return (indexState== IndexState.ESISKTOC || indexState== IndexState.ESISKTCY
                || indexState== IndexState.ESISDCKO);
    }

    //下跌
    public boolean isDown()
    {
        // The down set and the up set share no state, so at most one of isDown and isUp is true;
        // states such as ESISKCGW or ESISDTCY are neither.
        return (indexState== IndexState.ESISDTOC || indexState== IndexState.ESISKTCC
                || indexState== IndexState.ESISKCDO);
    }

    //上涨
    public boolean isUp()
    {
        return (indexState== IndexState.ESISDTCC || indexState== IndexState.ESISKTOC
                || indexState== IndexState.ESISDCKO);
    }

    /**
     * Overwrites all nine fields with those of bie; a null argument leaves this element unchanged.
     */
    public void copy(CyvivioIndexElement bie) {
        if(bie!=null) {
            indexState = bie.indexState;
            marketState = bie.marketState;
            maxKlineValue = bie.maxKlineValue;
            minKlineValue = bie.minKlineValue;
            intensityLevel = bie.intensityLevel;
            intensity = bie.intensity;
            stability = bie.stability;
            isStability = bie.isStability;
            lineData = bie.lineData;
        }

    }
}
