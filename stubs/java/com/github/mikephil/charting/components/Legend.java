// Stand-in for MPAndroidChart 3.0.x (not served; a chart renderer that is not rebuilt): keeps the settings and data the code gives and draws them plainly.
package com.github.mikephil.charting.components;

/** The chart's legend. */
public class Legend extends ComponentBase {
}
