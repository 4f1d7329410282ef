/*
 * A parameter declaration of an indicator, held as strings, copied field by field and written back
 * as one self-closing XML element.
 */
package net.valvarex.quote.chart.entity;

/**
 * A {@code <defaultparam>} of an indicator.
 */
public class DefaultParam extends Node {

    public String name;
    public String desc;
    public String max;
    public String min;
    /**
     * Written as the attribute default, which is a Java keyword and so cannot be a field name.
     */
    public String defaultStr;

    public DefaultParam copy() {
        DefaultParam to = new DefaultParam();
        to.name = name;
        to.desc = desc;
        to.max = max;
        to.min = min;
        to.defaultStr = defaultStr;
        return to;
    }

    @Override
    public String toXmlString() {
        return "<defaultparam" + checkNull("name", name) + checkNull("desc", desc) + checkNull("max", max)
                + checkNull("min", min) + checkNull("default", defaultStr) + " />";
    }
}
