package net.valvarex.quote.chart;

import com.fx.plusplus.TechIndexLibHelper;

import net.valvarex.toolkit.NumberUtils;

/**
 * One output line of an indicator with its values per bar. How it is drawn follows LType, the
 * engine's draw code (see TechIndexLibHelper.EIDS*, remapped by KlineIndexBean), and EData, which
 * holds "width empty" for bars: a width of -1 means wide bars without gaps, empty 0 filled, 1
 * hollow, -1 dashed.
 */
public class IndexCellBean {

    public String LName;
    public String LType;
    public String LTypeEx;
    public String DStyle;
    public String LColor;
    public String LThick;
    public String EData;
    public String ValueNum;
    public String Kind;
    public String LWidth;
    public String indexName;

    /** The indicator this line belongs to. */
    public String skill;

    public double[] values1;
    public double[] values2;
    public double[] values3;
    public double[] values4;
    public String[] valueTexts;

    private int type() {
        return NumberUtils.toInt(LType);
    }

    public boolean doNotDrawLine() {
        return type() == TechIndexLibHelper.EIDSNotDrawLine;
    }

    public boolean isLine() {
        int t = type();
        return t == TechIndexLibHelper.EIDSDrawLine2 || t == TechIndexLibHelper.EIDSDrawLine4 || t == TechIndexLibHelper.EIDSDrawLine || t == TechIndexLibHelper.EIDSPolyLine;
    }

    public boolean isStickLine() {
        int t = type();
        return t == TechIndexLibHelper.EIDSStickLineVol || t == TechIndexLibHelper.EIDSStickLine2 || t == TechIndexLibHelper.EIDSThickStickLine || t == TechIndexLibHelper.EIDSStickLine;
    }

    public boolean isStickLineVol() {
        return type() == TechIndexLibHelper.EIDSStickLineVol;
    }

    public boolean isThickStickLine() {
        return type() == TechIndexLibHelper.EIDSThickStickLine;
    }

    public boolean isText() {
        return type() == TechIndexLibHelper.EIDSDrawText;
    }

    public boolean isIcon() {
        return type() == TechIndexLibHelper.EIDSDrawIcon;
    }

    public boolean isDrawPoint() {
        int t = type();
        return t == TechIndexLibHelper.EIDSDrawPoint || t == TechIndexLibHelper.EIDSDrawSingleDot || t == TechIndexLibHelper.EIDSDrawPoint2;
    }

    /**
     * An icon drawn above its bar (the engine's extended type 1), else below.
     */
    public boolean isDrawUp() {
        return "1".equals(LTypeEx);
    }

    /** The bar style: [width, empty]. */
    public String[] handleStyleData() {
        String[] parts = EData == null ? new String[0] : EData.trim().split(" ");
        return new String[]{parts.length > 0 ? parts[0] : "", parts.length > 1 ? parts[1] : "0"};
    }

    public boolean isStickLineHasSpace() {
        return type() != TechIndexLibHelper.EIDSStickLine || !"-1".equals(handleStyleData()[0]);
    }

    public boolean isStickLineFill() {
        return "0".equals(handleStyleData()[1]);
    }

    public boolean isStickLineDash() {
        return "-1".equals(handleStyleData()[1]);
    }

    /** Line thickness, 1 when not given. */
    public float getThick() {
        float thick = NumberUtils.toFloat(LThick);
        return thick > 0 ? thick : 1f;
    }
}
