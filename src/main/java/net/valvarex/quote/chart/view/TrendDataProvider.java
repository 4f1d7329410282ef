package net.valvarex.quote.chart.view;

import java.util.List;
import java.util.Map;

/**
 * 分时图数据提供者（分时价格线、分时均线以及坐标数值）
 */
public interface TrendDataProvider {

  /**
   * 分时均价数据
   */
  List<String> parseTimeSharingAverage();
  /**
   * 分时价格数据
   */
  List<String> parseTimeSharingPrice();
  /**
   * 最高价格接口数据
   */
  double getMaxPrice();
  /**
   * 最小价格接口数据
   */
  double getMinPrice();

  /**
   * 坐标数据，左侧刻度在 leftscale 中
   * 
   * @param xNum x坐标数量参数
   * @param yNum y坐标数量参数
   */
  Map<String, List<String>> getTimeSharingScale(int xNum, int yNum);

  /**
   * 价笼上限（true）或下限（false）价格数据
   */
  List<String> parseLimitPrice(boolean up);

}
