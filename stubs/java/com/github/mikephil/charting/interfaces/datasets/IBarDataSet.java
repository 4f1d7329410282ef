// Stand-in for MPAndroidChart 3.0.x (not served; a chart renderer that is not rebuilt): keeps the settings and data the code gives and draws them plainly.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {

    YAxis.AxisDependency getAxisDependency();

    int getHighLightColor();

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    int getColor(int index);
}
