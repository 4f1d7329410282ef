/*
 * Declares callbacks for height, margin and selected-area changes plus two getters;
 * MacdHistogram.move uses getMoveStateObject to let the returned object gate each horizontal
 * scroll step.
 */
package net.valvarex.quote.chart.layer;

/**
 * 动态变换高度的监听器回调
 */
public interface OnKlineAbHandicapChangeListener {
    void onHeightChanged(int height, int type);

    void onMarginChanged(int margin);

    CalculateAbHandicapMovement getMoveStateObject();

    int onGettingDays();

    void onSelectedAreaChanged(boolean selectedState, float startX, float endX);
}
