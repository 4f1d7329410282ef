package net.valvarex.quote.chart;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import net.valvarex.quote.chart.entity.TextIndexCellBeanGroup;

/**
 * The parsed result of one indicator: its lines, their values per bar (results[i] is
 * lines.get(i).values1) and the value range the chart shows.
 */
public class IndexResult {

    public List<IndexCellBean> lines = new ArrayList<>();

    public double[][] results;

    public List<TextIndexCellBeanGroup> textIndexCellBeanGroups = new ArrayList<>();

    private String skillType;

    private double max;

    private double min;

    private int dec = 2;

    private String prefix = "";

    public String getSkillType() {
        return skillType;
    }

    public void setSkillType(String skillType) {
        this.skillType = skillType;
    }

    public void setMaxMin(double max, double min) {
        this.max = max;
        this.min = min;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public int getDec() {
        return dec;
    }

    public void setDec(int dec) {
        this.dec = dec;
    }

    /** Text put before the values of the title. */
    public void setPrefix(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
    }

    private static boolean isValid(double value) {
        return Math.abs(value) < NewIndexMathTool.INVALID_VALUE && !Double.isNaN(value);
    }

    /**
     * [max, min] of the drawn lines over {@code count} bars from {@code start}, values the engine
     * marks invalid left out; with includeZero the range also reaches 0. With no value it is
     * [0, 0].
     */
    public double[] getMaxMin(int start, int count, boolean includeZero) {
        double maxValue = -Double.MAX_VALUE, minValue = Double.MAX_VALUE;
        for (int i = 0; i < lines.size(); i++) {
            IndexCellBean line = lines.get(i);
            if (line.doNotDrawLine() || line.isText()) continue;
            for (double[] values : new double[][]{line.values1, line.isStickLine() ? line.values2 : null}) {
                if (values == null) continue;
                int end = Math.min(values.length, start + count);
                for (int j = Math.max(0, start); j < end; j++) {
                    if (!isValid(values[j])) continue;
                    maxValue = Math.max(maxValue, values[j]);
                    minValue = Math.min(minValue, values[j]);
                }
            }
        }
        if (maxValue < minValue) return new double[]{0, 0};
        if (includeZero) {
            maxValue = Math.max(maxValue, 0);
            minValue = Math.min(minValue, 0);
        }
        return new double[]{maxValue, minValue};
    }

    /**
     * [max, min] over every bar of the result of {@code skill} (sub charts, so 0 is included).
     */
    public double[] getMaxMin(String skill) {
        return getMaxMin(0, Integer.MAX_VALUE, true);
    }

    public IndexCellBean findIndexCellBy(String lName) {
        for (IndexCellBean line : lines) {
            if (lName != null && lName.equals(line.LName)) return line;
        }
        return null;
    }

    /**
     * The title of bar {@code index}: each drawn line's name and value in its colour, for example
     * {@code <font color="#FF0000">MA5:10.25</font>}. An invalid value shows "--"; an index past the last bar (the
     * chart keeps empty room right of the newest candle) shows the last bar.
     */
    public String getLineHtmlText(int index, int dec) {
        StringBuilder builder = new StringBuilder(prefix);
        for (IndexCellBean line : lines) {
            if (line.doNotDrawLine() || line.LName == null || line.LName.isEmpty() || line.values1 == null) continue;
            int at = Math.min(index, line.values1.length - 1);
            if (at < 0) continue;
            double value = line.values1[at];
            String text = isValid(value) ? new BigDecimal(value).setScale(Math.max(dec, 0), RoundingMode.HALF_UP).toPlainString() : "--";
            if (builder.length() > 0) builder.append(' ');
            builder.append("<font color=\"").append(toHtmlColor(line.LColor)).append("\">")
                    .append(line.LName).append(':').append(text).append("</font>");
        }
        return builder.toString();
    }

    private static String toHtmlColor(String color) {
        if (color == null || color.isEmpty()) return "#555555";
        String hex = color.startsWith("0x") || color.startsWith("0X") ? color.substring(2) : color.startsWith("#") ? color.substring(1) : color;
        return "#" + hex;
    }
}
