/*
 * Base for quote panels made of parallel title and value TextViews. Subclasses return the two
 * arrays in matching order, and the final setters write by index, stopping at whichever is
 * shorter: the views or the supplied values.
 */
package com.cyvivio.app.main.market.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import net.valvarex.toolkit.UIUtils;

public abstract class Handicap {
    /**
     * This is static, so the first non-zero density passed by any instance is kept for all
     * instances, and later calls are ignored.
     */
    private static float iDensity;
    private static final int DEFAULT_SIZE = 12;
    private static final int SMALL_SIZE = 10;
    public void setDensity(float density){
        if (iDensity == 0.0f){
            iDensity = density;
        }
    }

    abstract TextView[] getTitleViews();

    abstract TextView[] getValueViews();

    public final void setValues(String ... values){
        if (values == null) return;
        TextView[] valueViews = getValueViews();
        int count = Math.min(valueViews.length,values.length);
        for (int i = 0; i < count; i++) {
            String text = values[i];
            if (text != null) {
                // On screens with a density up to 1.5, values of six or more characters use 10 sp
                // and shorter ones 12 sp; for example, "123.45" gets 10 and "9.87" gets 12. While
                // the density is unset (0), the size is left alone.
                if (iDensity > 0 && iDensity <= 1.5){
                    if (text.length() >= 6){
                        valueViews[i].setTextSize(SMALL_SIZE);
                    }else {
                        valueViews[i].setTextSize(DEFAULT_SIZE);
                    }
                }
                // Text containing both '<' and '>' is rendered as HTML. Null entries leave their
                // view unchanged.
                if (text.contains("<") && text.contains(">")){
                    valueViews[i].setText(UIUtils.fromHtml(text));
                }else {
                    valueViews[i].setText(text);
                }
            }
        }
    }

    /**
     * Out-of-range positions and null text are ignored. Unlike setValues, this neither resizes the
     * text nor parses HTML.
     */
    public final void setValue(int pos,String text){
        if (text != null) {
            TextView[] valueViews = getValueViews();
            if (pos>= 0 && pos < valueViews.length){
                valueViews[pos].setText(text);
            }
        }
    }

    public final void setValueColors(int ... colors){
        if (colors == null) return;
        TextView[] valueViews = getValueViews();
        int count = Math.min(valueViews.length,colors.length);
        for (int i = 0; i < count; i++) {
            valueViews[i].setTextColor(colors[i]);
        }
    }

    public final void setValueColor(int position,int color){
        TextView[] valueViews = getValueViews();
        if (position>= 0 && position < valueViews.length){
            valueViews[position].setTextColor(color);
        }
    }

    /**
     * A non-empty title resets its value to "--". An empty title blanks the title and hides its
     * value, and views past the last given title are hidden. Views are never made visible again
     * here, so anything hidden by an earlier call stays hidden.
     */
    public final void setTitles(String ... titles){
        if (titles == null) return;
        TextView[] titleViews = getTitleViews();
        TextView[] valueViews = getValueViews();
        int i = 0, count = Math.min(titleViews.length,titles.length);
        for (;i < count; i++) {
            if(!TextUtils.isEmpty(titles[i])) {
                titleViews[i].setText(titles[i]);
                valueViews[i].setText("--");
            }else {
                titleViews[i].setText("");
                valueViews[i].setVisibility(View.INVISIBLE);
            }
        }
        for (;i < titleViews.length;i++){
            titleViews[i].setVisibility(View.INVISIBLE);
            valueViews[i].setVisibility(View.INVISIBLE);
        }
    }


}
