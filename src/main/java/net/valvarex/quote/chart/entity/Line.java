package net.valvarex.quote.chart.entity;

/**
 * A {@code <line>} of an indicator: a horizontal reference line at value y.
 */
public class Line extends Node {

    public String y;

    public Line copy() {
        Line to = new Line();
        to.y = y;
        return to;
    }

    @Override
    public String toXmlString() {
        return "<line" + checkNull("y", y) + " />";
    }
}
