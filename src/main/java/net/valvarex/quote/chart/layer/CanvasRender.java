package net.valvarex.quote.chart.layer;

import android.graphics.Canvas;

/**
 * Anything that draws itself on a chart's canvas.
 */
public interface CanvasRender {

    void draw(Canvas canvas);
}
