/*
 * Holds a chart selection, option contract details and selection-list positions in memory, and
 * saves them to a private SharedPreferences file named by getName(). read loads every field,
 * keeping the current value when a key is missing. write saves the four chart and selection ints,
 * plus the five option fields through the private writeOption(Editor), all with one apply. The
 * public writeOption(Context) saves only the option fields and leaves the other four values on
 * disk as they were.
 */
package com.cyvivio.app.main.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvivio.R;

public final class ValuePreference extends AbstractPreference {
    /**
     * Holds a view id rather than a position. It starts as the id R.id.chart_day_k, and any stored
     * int replaces it on read.
     */
    private int defaultCheckedCycleId = R.id.chart_day_k;
    private int defaultCheckedPosition = 2;
    /**
     * Until a stored value or a setter replaces them, the market id is -1 and the three option
     * strings are null.
     */
    private int optionMarketId = -1;
    private String optionCommodityCode = null;
    private String optionCode = null;
    private String optionName = null;
    private int optionFuturesIndex = 0;
    private int cyvivioSelectionDayPosition = 4;
    private int cyvivioSelectionSortPosition = 1;

    ValuePreference(Context context, String name) {
        super(context, name);
    }

    @Override
    public void read(Context c) {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(getName(), Context.MODE_PRIVATE);
        defaultCheckedCycleId = sp.getInt("defaultCheckedCycleId", defaultCheckedCycleId);
        defaultCheckedPosition = sp.getInt("defaultCheckedPosition", defaultCheckedPosition);

        optionMarketId = sp.getInt("optionMarketId", optionMarketId);
        // getString returns the fallback when the key is absent, so a missing option string keeps
        // whatever the field held before read: null on a fresh instance.
        optionCommodityCode = sp.getString("optionCommodityCode", optionCommodityCode);
        optionCode = sp.getString("optionCode", optionCode);
        optionName = sp.getString("optionName", optionName);
        optionFuturesIndex = sp.getInt("optionFuturesIndex", optionFuturesIndex);
        cyvivioSelectionDayPosition = sp.getInt("cyvivioSelectionDayPosition", cyvivioSelectionDayPosition);
        cyvivioSelectionSortPosition = sp.getInt("cyvivioSelectionSortPosition", cyvivioSelectionSortPosition);
    }

    @Override
    public void write(Context context) {
        Context c = context.getApplicationContext();
        SharedPreferences sp = c.getSharedPreferences(getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("defaultCheckedCycleId", defaultCheckedCycleId);
        editor.putInt("defaultCheckedPosition", defaultCheckedPosition);
        editor.putInt("cyvivioSelectionDayPosition", cyvivioSelectionDayPosition);
        editor.putInt("cyvivioSelectionSortPosition", cyvivioSelectionSortPosition);
        // The option fields go into the same editor, so this single apply saves all nine values
        // together.
        writeOption(editor);
        editor.apply();
    }

    /**
     * Saves just the five option fields. Unsaved changes to the chart and selection ints stay in
     * memory only.
     */
    public void writeOption(Context c) {
        SharedPreferences sp = c.getApplicationContext().getSharedPreferences(getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        writeOption(editor);
        editor.apply();
    }

    private void writeOption(SharedPreferences.Editor editor) {
        editor.putInt("optionMarketId", optionMarketId);
        // SharedPreferences treats putString with null as removing the key. A null code, name or
        // commodity code is therefore stored as absent, and read then keeps the field's current
        // value rather than restoring null.
        editor.putString("optionCommodityCode", optionCommodityCode);
        editor.putString("optionCode", optionCode);
        editor.putString("optionName", optionName);
        editor.putInt("optionFuturesIndex", optionFuturesIndex);
    }

    public int getDefaultCheckedCycleId() {
        return defaultCheckedCycleId;
    }

    public void setDefaultCheckedCycleId(int defaultCheckedCycleId) {
        this.defaultCheckedCycleId = defaultCheckedCycleId;
    }

    public int getDefaultCheckedPosition() {
        return defaultCheckedPosition;
    }

    public void setDefaultCheckedPosition(int defaultCheckedPosition) {
        this.defaultCheckedPosition = defaultCheckedPosition;
    }

    public int getOptionMarketId() {
        return optionMarketId;
    }

    public void setOptionMarketId(int optionMarketId) {
        this.optionMarketId = optionMarketId;
    }

    public String getOptionCommodityCode() {
        return optionCommodityCode;
    }

    public void setOptionCommodityCode(String optionCommodityCode) {
        this.optionCommodityCode = optionCommodityCode;
    }

    public String getOptionCode() {
        return optionCode;
    }

    public void setOptionCode(String optionCode) {
        this.optionCode = optionCode;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public int getOptionFuturesIndex() {
        return optionFuturesIndex;
    }

    public void setOptionFuturesIndex(int optionFuturesIndex) {
        this.optionFuturesIndex = optionFuturesIndex;
    }

    public int getCyvivioSelectionDayPosition() {
        return cyvivioSelectionDayPosition;
    }

    public void setCyvivioSelectionDayPosition(int cyvivioSelectionDayPosition) {
        this.cyvivioSelectionDayPosition = cyvivioSelectionDayPosition;
    }

    public int getCyvivioSelectionSortPosition() {
        return cyvivioSelectionSortPosition;
    }

    public void setCyvivioSelectionSortPosition(int cyvivioSelectionSortPosition) {
        this.cyvivioSelectionSortPosition = cyvivioSelectionSortPosition;
    }
}
