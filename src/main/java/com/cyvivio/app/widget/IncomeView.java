/*
 * Draws a horizontal bar whose length is a rate on a scale where 120 fills the full width, with
 * the percentage in white near the bar's end and a stock name and code in two gray lines just past
 * it. setRate stores the values, sets the bar color and redraws; onDraw derives all positions from
 * the view size and the rate. Text paints are built anew on each draw.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class IncomeView extends View {
    private float rate = 0;
    private String stockName = "";
    private String stockCode = "";
    private Paint paint = new Paint();
    /**
     * Read while the field is initialized, before any constructor body, so both constructors can
     * use it.
     */
    DisplayMetrics dm = getResources().getDisplayMetrics();

    public IncomeView(Context context) {
        super(context);
    }

    /**
     * Only this constructor sets the red color and 20 dp stroke that give the bar its thickness;
     * the one-argument constructor keeps a default paint until setRate sets the color.
     */
    public IncomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#F74141"));
        float thickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm);
        paint.setStrokeWidth(thickness);
    }


    public void setRate(int rate, String stockName, String stockCode, int drawColor) {
        this.rate = rate;
        this.stockName = stockName;
        this.stockCode = stockCode;
        paint.setColor(drawColor);
        invalidate();
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float widthScreen = getWidth();
        // A negative rate is made positive in the field itself, so the bar and label always show
        // the magnitude.
        if (this.rate < 0) {
            this.rate = 0 - this.rate;

        }
        // A width of 600 px with rate 30 gives a bar 600 × 30 / 120 = 150 px long.
        float widthRate = widthScreen * (this.rate / 120);
        float sp10 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, dm);
        float sp16 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm);
        // The bar is a line through the vertical center, so its thickness is the paint's stroke
        // width.
        canvas.drawLine(0, getHeight() / 2, widthRate, getHeight() / 2, paint);
        TextPaint textPaint = myTextPaint();
        TextPaint textWhitePaint = myTextWhitePaint();
        textWhitePaint.setColor(Color.parseColor("#FFFFFF"));

        float lengthSp = 0;
        // Two-digit or larger rates shift the label 26 dp back from the bar's end and smaller ones
        // 16 dp, so the wider text still ends near the bar's end.
        if (this.rate >= 10) {
            lengthSp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, dm);
        } else {
            lengthSp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
        }

        canvas.drawText((int)this.rate + "%", widthRate - lengthSp, getHeight() / 2 + 10, textWhitePaint);
        // Starts at the bar's end with its first baseline 10 sp from the top; the leading spaces
        // pad the text away from the bar.
        drawMultiLineText("  " + stockName + "\n" + "  "+stockCode, widthRate, sp10, textPaint, canvas);
    }

    /**
     * Draws each newline-separated line one line height lower than the one before; the line height
     * is descent minus ascent, plus the stroke width when the paint strokes.
     */
    void drawMultiLineText(String str, float textX, float textY, Paint paint, android.graphics.Canvas canvas) {
        String[] arrString = str.split("\n");
        float TextHeight = -paint.ascent() + paint.descent();
        if (paint.getStyle() == Paint.Style.FILL_AND_STROKE || paint.getStyle() == Paint.Style.STROKE)
            TextHeight += paint.getStrokeWidth();
        for (int i = 0; i < arrString.length; i++) {
            canvas.drawText(arrString[i], textX, textY + i * TextHeight, paint);
        }
    }


    /**
     * Builds a new 10 sp bold gray paint for the stock name and code on each call.
     */
    public TextPaint myTextPaint() {
        TextPaint myTextPaint = null;
        myTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        myTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        myTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        myTextPaint.setColor(Color.parseColor("#666666"));
        return myTextPaint;
    }

    /**
     * Builds a new 10 sp regular white paint for the percentage label on each call.
     */
    public TextPaint myTextWhitePaint() {
        TextPaint myTextPaint = null;
        myTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        myTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        myTextPaint.setTypeface(Typeface.DEFAULT);
        myTextPaint.setColor(Color.parseColor("#FFFFFF"));
        return myTextPaint;
    }
}
