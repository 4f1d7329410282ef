package net.valvarex.quote.chart.view;

import net.valvarex.quote.chart.layer.BaseViewContainer;

/**
 * Something that follows another layer of the chart.
 */
public interface BindContainer {

    void setViewContainer(BaseViewContainer viewContainer);
}
