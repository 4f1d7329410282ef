/*
 * Plain holder of one cell's text, colour, size and drawable id; the one-argument constructor
 * fills in colour 0xff444444, size 16 and drawable id -1.
 */
package com.cyvivio.app.widget.quote2;

public class DataCell {
    public String text;
    public int textColor;
    public float textSize;
    public int drawableId;


    public DataCell(String text) {
        this(text, 0xff444444, 16, -1);
    }

    public DataCell(String text, int textColor, float textSize, int drawableId) {
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
        this.drawableId = drawableId;
    }
}
