package net.valvarex.quote.list;

import java.util.HashMap;

/**
 * The value of one cell for one row, filled by the converter and read by the cell. A text size of
 * zero means unset.
 */
public class DataCell {

    public String text;

    public int textColor;

    public float textSize;

    public String code;

    public int codeColor;

    public float codeTextSize;

    public int drawableId;

    public int gravity;

    public String mark;

    public int markBackground;

    public Object extra;

    public Object extraParams;

    public int symbolFlag;

    public AutoFit autoFit;

    public final HashMap<String, Runnable> runnableHashMap = new HashMap<>();

    /**
     * Key under which the cell's action number {@code index} is kept in runnableHashMap.
     */
    public String getKeyBy(int index) {
        return "action_" + index;
    }
}
