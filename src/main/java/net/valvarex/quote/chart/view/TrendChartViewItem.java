/*
 * Draws an intraday price chart from four BrokenLine layers: the price line, the average line, and
 * dashed upper and lower cage limit lines. Every constructor ends in initLines, which builds and
 * styles the four layers and sets up the cross line. setPriceData then makes these layers the only
 * children of mChartViewImp and loads their lists from a TrendDataProvider. Its five-argument
 * overload also fixes one shared Y range, from the provider's left scale when available, and sets
 * up the grid. Because setAllMaxMinValue and setDefaultShowPointNumbers push the same values into
 * all four layers, the layers stay aligned on one scale. changeParameter copies the price line's
 * current state into the cross line.
 */
package net.valvarex.quote.chart.view;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.valvarex.quote.chart.CUtils;
import net.valvarex.quote.chart.R;
import net.valvarex.quote.chart.layer.BrokenLine;
import net.valvarex.quote.chart.layer.Coordinates;
import net.valvarex.quote.chart.layer.CrossLine;
import net.valvarex.quote.chart.layer.InjectionObject;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.UIUtils;

/**
 * 分时表view
 */
public class TrendChartViewItem extends ChartViewItem {

  private BrokenLine mPriceLineElement;

  private BrokenLine mAverageLineElement;
  /**
   * 上限价格线
   */
  private BrokenLine cageHighPriceElement;
  /**
   * 下限价格线
   */
  private BrokenLine cageLowPriceElement;

  public TrendChartViewItem(Context pContext, AttributeSet pAttrs, int pDefStyle) {
    super(pContext, pAttrs, pDefStyle);
    // The view's bottom padding is used as the bottom margin of the price line.
    initLines(pContext, getPaddingBottom());
  }

  public TrendChartViewItem(Context pContext, AttributeSet pAttrs) {
    super(pContext, pAttrs, 0);
    initLines(pContext, getPaddingBottom());
  }

  public TrendChartViewItem(Context pContext) {
    // The default bottom margin is 10dp, converted to pixels.
    this(pContext, CUtils.dp2px(pContext, 10));
  }

  public TrendChartViewItem(Context context, int marginBottom) {
    super(context, true, marginBottom);
    initLines(context, marginBottom);
  }

  protected void initLines(Context pContext, int marginBottom) {
    mPriceLineElement = new BrokenLine("分时价格线");
    mPriceLineElement.setPaddingBottom(marginBottom);
    mPriceLineElement.setFill(true);
    int startColor = CUtils.getColorByAttr(pContext, R.attr.market_stock_detail_chart_price_line_start);
    int endColor = CUtils.getColorByAttr(pContext, R.attr.market_stock_detail_chart_price_line_end);
    mPriceLineElement.setLineColor(startColor);
    mPriceLineElement.setLineFillColor(startColor, endColor, 30);
    // The layer does not compute its own extremes; the shared range is passed in through
    // setAllMaxMinValue.
    mPriceLineElement.setCalculateDataExtremum(false);
    mPriceLineElement.setLineStrokeWidth(2.5f);
    mPriceLineElement.setShow(true);

    mAverageLineElement = new BrokenLine("分时均线");
    mPriceLineElement.setPaddingBottom(marginBottom);
    mAverageLineElement.setFill(false);
    mAverageLineElement.setLineColor(CUtils.getColorByAttr(pContext, R.attr.market_stock_detail_chart_avg_line));
    mAverageLineElement.setCalculateDataExtremum(false);
    mAverageLineElement.setLineStrokeWidth(2.5f);
    mAverageLineElement.setShow(true);

    // One dash effect is shared by both cage lines. Following Android's on/off interval pairs, it
    // draws 5px dashes with 3px gaps.
    final DashPathEffect dashPathEffect = new DashPathEffect(new float[] { 5, 3 }, 0);

    BrokenLine element = new BrokenLine("价笼上限价格线");
    element.setFill(false);
    element.setLineColor(CUtils.getColorByAttr(pContext, R.attr.market_stock_detail_chart_cage_high_line));
    element.setCalculateDataExtremum(false);
    element.setLineStrokeWidth(2f);
    element.setShow(true);
    element.setPathEffect(dashPathEffect);
    cageHighPriceElement = element;

    element = new BrokenLine("价笼下限价格线");
    element.setFill(false);
    element.setLineColor(CUtils.getColorByAttr(pContext, R.attr.market_stock_detail_chart_cage_low_line));
    element.setCalculateDataExtremum(false);
    element.setLineStrokeWidth(2f);
    element.setShow(true);
    element.setPathEffect(dashPathEffect);
    cageLowPriceElement = element;

    mChartViewImp.needChangeYLeftScaleColor(true);
    CrossLine crossLine = getCrossLine();
    // The cross line starts at data index 0, matching the draw index each layer is reset to in
    // setPriceData.
    crossLine.setDrawPointIndex(0);
    crossLine.setCrossLineName("TrendChartView");
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * Break indices reach only the price and average lines. The cage lines are drawn without breaks.
   */
  public void setLineBreakList(List<Integer> lineBreakIndex) {
    if (mPriceLineElement != null) {
      mPriceLineElement.setBreakIndex(lineBreakIndex);
    }

    if (mAverageLineElement != null) {
      mAverageLineElement.setBreakIndex(lineBreakIndex);
    }
  }

  /**
   * @return the drawPointIndex
   */
  @Override
  public final int getDrawPointIndex() {
    // The view's draw index is read from the price line alone, and the other layers are assumed to
    // match it.
    return mPriceLineElement.getDrawPointIndex();
  }

  /**
   * All four layers get the same visible point count, so the same index falls at the same x
   * position on each line.
   */
  public final void setDefaultShowPointNumbers(int pDefaultShowPointNumbers) {
    mPriceLineElement.setDefaultShowPointNumbers(pDefaultShowPointNumbers);
    mAverageLineElement.setDefaultShowPointNumbers(pDefaultShowPointNumbers);
    cageHighPriceElement.setDefaultShowPointNumbers(pDefaultShowPointNumbers);
    cageLowPriceElement.setDefaultShowPointNumbers(pDefaultShowPointNumbers);

  }

  public void setPriceData(TrendDataProvider trendHelper) {
    // Clearing the children first stops repeated calls from adding the four layers again on top of
    // the old ones.
    mChartViewImp.removeAllChildren();
    mChartViewImp.addChild(mPriceLineElement);
    mChartViewImp.addChild(mAverageLineElement);
    mChartViewImp.addChild(cageHighPriceElement);
    mChartViewImp.addChild(cageLowPriceElement);

    List<String> priceData = trendHelper.parseTimeSharingPrice();
    mPriceLineElement.setDataList(priceData);
    // Each layer is reset to draw from index 0 whenever new data arrives.
    mPriceLineElement.setDrawPointIndex(0);
    List<String> averageData = trendHelper.parseTimeSharingAverage();
    mAverageLineElement.setDataList(averageData);
    mAverageLineElement.setDrawPointIndex(0);

    List<String> cageHighPriceData = trendHelper.parseLimitPrice(true);
    cageHighPriceElement.setDataList(cageHighPriceData);
    cageHighPriceElement.setDrawPointIndex(0);
    // The end tag is enabled only when the list has points, so an empty cage series draws no tag.
    // The upper line uses BorderType.UP and the lower line uses BOTTOM.
    cageHighPriceElement.setLineEndTag( !cageHighPriceData.isEmpty(),
        UIUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_cage_high_fill_color),
        new Pair<Integer, Integer>(1, 2),BorderProvider.BorderType.UP);
    List<String> cageLowPriceData = trendHelper.parseLimitPrice(false);
    cageLowPriceElement.setDataList(cageLowPriceData);
    cageLowPriceElement.setDrawPointIndex(0);
    cageLowPriceElement.setLineEndTag(!cageLowPriceData.isEmpty(),
        UIUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_cage_low_fill_color),
        new Pair<Integer, Integer>(2, 1),BorderProvider.BorderType.BOTTOM);
    // The two cage lines are bound to each other, so each can use the other as its border
    // provider.
    cageHighPriceElement.bindBorderProvider(cageLowPriceElement);
    cageLowPriceElement.bindBorderProvider(cageHighPriceElement);
    // Coordinate data comes from the price series only.
    mChartViewImp.setCoordinateDataList(priceData);
  }

  /**
   * @param trendHelper
   * @param numberOfLongitude 经度数
   * @param numberOfLdLatitude 纬度数
   * @param dataCount 数据量
   * @param adapter 坐标调整adapter
   */
  public void setPriceData(TrendDataProvider trendHelper, int numberOfLongitude, int numberOfLdLatitude,
      int dataCount, CoordinateScaleAdapter<String> adapter) {
    setPriceData( trendHelper);
    // The provider's max and min are the fallback. They are replaced only when the left scale has
    // at least two entries.
    float allMaxValue = (float) trendHelper.getMaxPrice();
    float allMinValue = (float) trendHelper.getMinPrice();

    Map<String, List<String>> coordinateValues = trendHelper.getTimeSharingScale(3, 2);
    List<String> leftScaleList = coordinateValues.get("leftscale");
    if (leftScaleList != null && leftScaleList.size() >= 2) {
      // The last scale entry becomes the maximum and the first becomes the minimum. For example,
      // leftscale ["10.00","10.50","11.00"] gives max 11.00 and min 10.00.
      allMaxValue = NumberUtils.toFloat(leftScaleList.get(leftScaleList.size() - 1));
      allMinValue = NumberUtils.toFloat(leftScaleList.get(0));
    }
    setAllMaxMinValue(allMaxValue, allMinValue, dataCount);
    if (adapter != null) {
      // leftScaleList may be null here if the map has no "leftscale" entry. The adapter receives
      // it as it is.
      Coordinates.CoordinateScaleAdapter<String> scaleAdapter = adapter.getAdapter(leftScaleList);
      mChartViewImp.setCoordinateScaleAdapter(scaleAdapter);
    }
    mChartViewImp.setCoordinateLongitudeNum(numberOfLongitude);
    mChartViewImp.setCoordinateLatitudeNum(numberOfLdLatitude);
    mChartViewImp.setCoordinateLineColor(CUtils.getColorByAttr(getContext(),
        R.attr.market_stock_detail_chart_coordinate));
  }

  /**
   * 设置Y轴最大最小值
   * 
   * @param pAllMaxValue max Value
   * @param pAllMinValue min Value
   * @param pAllDataNumbers data length
   */
  public void setAllMaxMinValue(float pAllMaxValue, float pAllMinValue, int pAllDataNumbers) {
    // The same range and data count go to all four layers and to the chart's Y axis, so prices on
    // different lines map to the same pixel height.
    mPriceLineElement.setAllMaxMinValue(pAllMaxValue, pAllMinValue, pAllDataNumbers);
    mAverageLineElement.setAllMaxMinValue(pAllMaxValue, pAllMinValue, pAllDataNumbers);
    cageHighPriceElement.setAllMaxMinValue(pAllMaxValue, pAllMinValue, pAllDataNumbers);
    cageLowPriceElement.setAllMaxMinValue(pAllMaxValue, pAllMinValue, pAllDataNumbers);
    mChartViewImp.setYMax(pAllMaxValue);
    mChartViewImp.setYMin(pAllMinValue);
  }

  /**
   * 按价格线参数更新十字线参数
   */
  public void changeParameter() {
    // Call this after the price line's visible count, draw index or width changes. The cross line
    // takes half the price line's pixel width.
    mChartViewImp.getCrossLine().setMaxPointNums(mPriceLineElement.getShowPointNumbers());
    mChartViewImp.getCrossLine().setDrawPointIndex(mPriceLineElement.getDrawPointIndex());
    mChartViewImp.getCrossLine().setPxWidth(mPriceLineElement.getPxWidth() / 2.0f);
  }

  /**
   * @return the priceLineElement
   */
  public final BrokenLine getPriceLineElement() {
    return mPriceLineElement;
  }

  @Override
  public void setInjectionObject(InjectionObject injectionObject) {
    // The layer fields are null until initLines has run. The checks let this override run before
    // the layers exist.
    super.setInjectionObject(injectionObject);
    if (mPriceLineElement != null) {
      mPriceLineElement.setInjectionObject(injectionObject);
    }

    if (mAverageLineElement != null) {
      mAverageLineElement.setInjectionObject(injectionObject);
    }

    if (cageHighPriceElement != null) {
      cageHighPriceElement.setInjectionObject(injectionObject);
    }

    if (cageLowPriceElement != null) {
      cageLowPriceElement.setInjectionObject(injectionObject);
    }

  }

  @Override
  protected boolean needTitleView() {
    // This chart shows no title view.
    return false;
  }

  @Override
  protected TextView createShadowTitleView(Context pContext) {
    // The shadow title is built the same way as a normal title view.
    return createTitleView(pContext);
  }
}
