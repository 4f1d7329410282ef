package net.valvarex.quote.chart.entity;

/**
 * A {@code <param>} of an indicator, the value a user may change (defaultStr).
 */
public class Param extends Node {

    public String name;
    public String desc;
    public String max;
    public String min;
    public String defaultStr;
    public String bshow;
    public String step;
    public String userclr;
    public String unit;

    /** Marked by the parameter screen; such a parameter is dropped before saving. */
    public boolean isDeleted;

    public Param copy() {
        Param to = new Param();
        to.name = name;
        to.desc = desc;
        to.max = max;
        to.min = min;
        to.defaultStr = defaultStr;
        to.bshow = bshow;
        to.step = step;
        to.userclr = userclr;
        to.unit = unit;
        to.isDeleted = isDeleted;
        return to;
    }

    @Override
    public String toXmlString() {
        return "<param" + checkNull("name", name) + checkNull("desc", desc) + checkNull("max", max)
                + checkNull("min", min) + checkNull("default", defaultStr) + checkNull("bshow", bshow)
                + checkNull("step", step) + checkNull("userclr", userclr) + checkNull("unit", unit) + " />";
    }
}
