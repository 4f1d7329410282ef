package net.valvarex.quote.chart.entity;

import java.util.List;

/**
 * Second-level group of the indicator file ({@code <group2>}) with its indicators.
 */
public class IndexGroup extends Node {

    public String name;

    public List<Index> indexList;

    @Override
    public String toXmlString() {
        return "<group2 name=\"" + checkNull(name) + "\">" + toXmlString(indexList) + "</group2>";
    }
}
