/*
 * Labels the left axis of a sub chart from a list that the caller supplies, read in forward order;
 * the right and bottom axes are always blank. The adapter owns the left and right lists: setters
 * copy into them and getters return new copies, so callers never hold the internal lists. A
 * separate leftValue list is handed to the base class as the scale values and is created on first
 * use.
 */
package com.cyvivio.app.main.market.chart.adapter;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.quote.chart.layer.Coordinates;
import net.valvarex.toolkit.NumberUtils;

/**
 * 副图的坐标适配器
 */

public class SubScaleAdapter extends Coordinates.CoordinateScaleAdapter<String> {
    private List<String> left, right, leftValue;
    private int dec;
    private String skillType;
    private String[] units;

    public SubScaleAdapter(Context context, int marketId, int dec) {
        this.dec = dec;
        // Simplified and traditional characters for ten thousand and hundred million, used to
        // detect labels that already carry a unit.
        units = new String[]{"万","亿","萬", "億"};
        left = new ArrayList<>();
        right = new ArrayList<>();
    }

    public SubScaleAdapter(int dec) {
        this(null, -1, dec);
    }

    @Override
    public String getYLeftScaleString(List<String> dataList, int startPx, int pxXs, int index, int scaleNums) {
        if (left != null && left.size() > index) {
            String format = left.get(index);
            // Labels that already carry a unit (one of these characters, or K, M or B) are
            // returned unchanged; any other label goes through NumberUtils.format with dec.
            if (!TextUtils.isEmpty(format) && (format.contains(units[0]) || format.contains(units[1]) || format.contains(units[2])
                    || format.contains(units[3]) || format.contains("K") || format.contains("M") || format.contains("B"))) {
                return format;
            }
            return NumberUtils.format(format, dec, true);
        }
        return "";
    }

    @Override
    public List<String> getYLeftScaleValueList() {
        return leftValue;
    }

    public List<String> getLeft() {
        // Returns a copy, so callers cannot change the labels the adapter draws.
        ArrayList<String> dst = new ArrayList<>(left.size());
        dst.addAll(left);
        return dst;
    }

    public void setLeft(List<String> left) {
        // Clearing first means a null argument leaves the axis with no labels.
        this.left.clear();
        if (left != null) {
            this.left.addAll(left);
        }
    }

    public void setLeftValue(List<String> value) {
        // A null argument keeps the previous values, unlike setLeft, which clears them.
        if (value != null) {
            if (this.leftValue == null) this.leftValue = new ArrayList<>();
            this.leftValue.clear();
            this.leftValue.addAll(value);
        }
    }

    public List<String> getRight() {
        ArrayList<String> dst = new ArrayList<>(right.size());
        dst.addAll(right);
        return dst;
    }

    public void setRight(List<String> right) {
        this.right.clear();
        if (right != null) {
            this.right.addAll(right);
        }
    }

    public void setSkillType(String skillType) {
        this.skillType = skillType;
    }

    @Override
    public String getYRightScaleString(List<String> dataList, int startPx, int pxXs, int index, int scaleNums) {
        return "";
    }

    @Override
    public String getXBottomScaleString(List<String> dataList, int startPx, int pxXs, int index, int scaleNums) {
        return "";
    }

    @Override
    protected int getYLeftScaleColor(List<String> dataList, int startPx, int pxXs, int index, int scaleNums) {
        return Integer.MAX_VALUE;
    }
}
