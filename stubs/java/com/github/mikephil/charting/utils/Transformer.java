// Stand-in for MPAndroidChart 3.0.x (not served; a chart renderer that is not rebuilt): keeps the settings and data the code gives and draws them plainly.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/** Maps values (x, y) to pixels of the content area; y grows upwards. */
public class Transformer {

    private final Matrix matrix = new Matrix();

    /** Maps the value range [xMin, xMax] x [yMin, yMax] onto the content area. */
    public void prepare(RectF content, float xMin, float xMax, float yMin, float yMax) {
        matrix.reset();
        matrix.setRectToRect(new RectF(xMin, -yMax, xMax, -yMin), content, Matrix.ScaleToFit.FILL);
        matrix.preScale(1f, -1f);
    }

    public void rectValueToPixel(RectF r) {
        matrix.mapRect(r);
    }

    public void pointValuesToPixel(float[] pts) {
        matrix.mapPoints(pts);
    }
}
