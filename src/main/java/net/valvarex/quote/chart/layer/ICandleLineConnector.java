/*
 * Declares a source of a Connector holding per-point colour ints and up/flat/down values.
 */
package net.valvarex.quote.chart.layer;

public interface ICandleLineConnector {
    Connector getConnector();
    /**
     * 用于记录各个cancel的颜色以及每一点的红/绿/平
     */
    class Connector{
        public int[]colors;
        public double[]isUps;
    }
}
