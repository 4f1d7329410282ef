package net.valvarex.quote.chart.view;

import net.valvarex.quote.chart.layer.BaseViewContainer;

/**
 * A layer drawn over another one (such as the K-line) and bound to it: it has as many points as
 * the bound layer.
 */
public abstract class AbsBindContainer extends BaseViewContainer implements BindContainer {

    protected BaseViewContainer container;

    @Override
    public void setViewContainer(BaseViewContainer viewContainer) {
        this.container = viewContainer;
    }

    @Override
    public int getDataSize() {
        return container != null ? container.getDataSize() : 0;
    }
}
