/*
 * Fetches quote and k-line data through QuotationPresenter inside ThreadUtils.requestSync tasks.
 * It turns the results into HSHKBaseStock or FundFlowData values for an IFundFlowListener. Quote
 * requests cover either one of StockType.HK_HKSH_STOCK and HK_HKSZ_STOCK, or a caller's list.
 * K-line requests cover one stock, or both of those two, whose results arrive separately and are
 * tagged by isSh. The caller keeps the series it receives and passes them back to
 * calculateFundFlowData, which aligns them by time string and adds them into one net flow series.
 * Every callback checks the listener for null.
 */
package com.cyvivio.app.main.market.hkstock.hkhs.presenter;

import com.cyvivio.app.main.market.hkstock.hkhs.entity.HSHKBaseStock;
import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.StockType;
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.velvono.common.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.listener.UpdatableAdapter;

public class HSHKFundFlowPresenter implements BasePresenter {
    /**
     * The same shared instance is returned by calculateFundFlowData whenever either of the two
     * flow lists is empty.
     */
    private static final List<FundFlowData> EMPTY_LIST = new ArrayList<>(0);
    private final IFundFlowListener mListener;

    public HSHKFundFlowPresenter(IFundFlowListener listener) {
        mListener = listener;
    }

    public void requestSymbolQuotation(final boolean isSh) {
        // isSh selects which of the two StockType constants is quoted; the request list holds just
        // that one stock.
        final SimpleStock stock = isSh ? StockType.HK_HKSH_STOCK : StockType.HK_HKSZ_STOCK;
        final List<SimpleStock> stocks = new ArrayList<>(1);
        stocks.add(new SimpleStock(stock.marketId, stock.code));
        ThreadUtils.requestSync(() -> new QuotationPresenter()
                .requestSymbolQuotation(stocks, new UpdatableAdapter<Symbol>() {
                    @Override
                    public void onUpdateDataList(List<Symbol> list, int code, String msg) {
                        // Only the first returned symbol is converted. Its price fills restLimit
                        // as well as price.
                        Symbol symbol = list.get(0);

                        HSHKBaseStock baseStock = new HSHKBaseStock();
                        baseStock.copyOnly(list.get(0));
                        baseStock.restLimit = symbol.price;
                        baseStock.riseRate = symbol.riseRate;
                        baseStock.price = symbol.price;

                        // SHHK04 and SZHK04 go through calculateNetFundFlow, and any other code
                        // through calculateHSNetFundFlow. Both subtract the price from a fixed
                        // amount. For example, a price of 12000 gives about 30000 in the first
                        // case and about 40000 in the second.
                        if ("SHHK04".equals(baseStock.code) || "SZHK04".equals(baseStock.code)) {
                            baseStock.netFundFlow = HSHKFundFlowPresenter.calculateNetFundFlow(
                                    baseStock.price);
                        } else {
                            baseStock.netFundFlow = HSHKFundFlowPresenter.calculateHSNetFundFlow(
                                    baseStock.price);
                        }

                        if (mListener != null) {
                            mListener.onUpdateFundFlow(baseStock, isSh);
                        }
                    }
                }));
    }

    /**
     * Converts each returned symbol through create and reports the results in the order the
     * quotation layer returned them.
     */
    public void requestSymbolQuotation(final List<SimpleStock> stocks) {
        ThreadUtils.requestSync(() -> new QuotationPresenter()
                .requestSymbolQuotation(stocks, new UpdatableAdapter<Symbol>() {
                    @Override
                    public void onUpdateDataList(List<Symbol> list, int code, String msg) {
                        List<HSHKBaseStock> formatList = new ArrayList<>(list.size());
                        for (Symbol symbol : list) {
                            formatList.add(HSHKFundFlowPresenter.this.create(symbol));
                        }

                        if (mListener != null) {
                            mListener.onUpdateFundFlowList(formatList);
                        }
                    }
                }));
    }

    /**
     * Copies the symbol, then sets netFundFlow from symbol.hold in both branches. The code picks
     * the type: SHHK04 gives TYPE_HK_SH, SZHK04 gives TYPE_HK_SZ, SHHK05 gives TYPE_HS_SH, and any
     * other code gives TYPE_HS_SZ.
     */
    private HSHKBaseStock create(Symbol symbol) {
        HSHKBaseStock baseStock = new HSHKBaseStock();
        baseStock.copyOnly(symbol);
        baseStock.restLimit = symbol.price;
        baseStock.riseRate = symbol.riseRate;
        baseStock.price = symbol.price;
        baseStock.time = symbol.time;

        double netFundFlow;
        if ("SHHK04".equals(baseStock.code) || "SZHK04".equals(baseStock.code)) {
            netFundFlow = symbol.hold;
            baseStock.netFundFlow = netFundFlow;

            baseStock.type = "SHHK04".equals(baseStock.code) ? TYPE_HK_SH : TYPE_HK_SZ;
        } else {
            netFundFlow = symbol.hold;
            baseStock.netFundFlow = netFundFlow;

            baseStock.type = "SHHK05".equals(baseStock.code) ? TYPE_HS_SH : TYPE_HS_SZ;
        }

        return baseStock;
    }

    /**
     * Values written to HSHKBaseStock.type by create.
     */
    public static final int TYPE_HK_SH = 0;
    public static final int TYPE_HK_SZ = 1;
    public static final int TYPE_HS_SH = 2;
    public static final int TYPE_HS_SZ = 3;


    /**
     * Maps each candle's close price and time into FundFlowData for onUpdateStockChart. An empty
     * result or an error reports an empty list. When the first data set has null or no klines, the
     * listener is not called.
     */
    public void requestKlineDataBy(int kLineType, SimpleStock stock) {
        ThreadUtils.requestSync(() -> new QuotationPresenter()
                .requestKlineDataBy(stock, kLineType, DateTimeUtils.getCurrentTimeString(),
                        new IUpdatable<KlineDataSet>() {
                            @Override
                            public void onUpdateDataList(List<KlineDataSet> list, int code, String msg) {
                                KlineDataSet dataSet = list.get(0);
                                if (dataSet.klines != null && dataSet.klines.size() > 0) {
                                    final List<FundFlowData> temp = new ArrayList<>(dataSet.klines.size());
                                    for (CandleLine.CandleLineBean data : dataSet.klines) {
                                        FundFlowData formatData = new FundFlowData();

                                        formatData.price = data.getClosePrice();
                                        formatData.time = data.getTime();

                                        temp.add(formatData);
                                    }

                                    if (mListener != null) {
                                        mListener.onUpdateStockChart(temp);
                                    }

                                }
                            }

                            @Override
                            public void onUpdateEmptyList(String msg) {
                                if (mListener != null) {
                                    mListener.onUpdateStockChart(new ArrayList<>(0));
                                }
                            }

                            @Override
                            public void onUpdateError(int code, String msg) {
                                if (mListener != null) {
                                    mListener.onUpdateStockChart(new ArrayList<>(0));
                                }
                            }
                        }));
    }

    public void requestFundFlowDataBy(int kLineType) {
        // Both k-line requests run one after the other in the same background task. Each reports
        // through its own listener tagged with isSh, so the two series arrive as separate
        // callbacks.
        ThreadUtils.requestSync(() -> {
            QuotationPresenter presenter = new QuotationPresenter();
            presenter.requestKlineDataBy(StockType.HK_HKSH_STOCK, kLineType,
                    DateTimeUtils.getCurrentTimeString(), createListener(true));
            presenter.requestKlineDataBy(StockType.HK_HKSZ_STOCK, kLineType,
                    DateTimeUtils.getCurrentTimeString(), createListener(false));
        });
    }

    /**
     * Unlike requestKlineDataBy, this listener also reports an empty list when the data set has
     * null or no klines, so each side always gets a callback.
     */
    private IUpdatable<KlineDataSet> createListener(final boolean isSh) {

        return new IUpdatable<KlineDataSet>() {
            @Override
            public void onUpdateDataList(List<KlineDataSet> list, int code, String msg) {
                KlineDataSet dataSet = list.get(0);
                if (dataSet.klines != null && dataSet.klines.size() > 0) {
                    final List<FundFlowData> temp = new ArrayList<>(dataSet.klines.size());
                    for (CandleLine.CandleLineBean data : dataSet.klines) {
                        FundFlowData formatData = new FundFlowData();
                        formatData.price = data.getClosePrice();
                        formatData.time = data.getTime();

                        temp.add(formatData);
                    }

                   if (mListener != null) {
                       mListener.onUpdateFundChart(temp, isSh);
                   }
                } else {
                    if (mListener != null) {
                        mListener.onUpdateFundChart(new ArrayList<>(0), isSh);
                    }
                }
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                if (mListener != null) {
                    mListener.onUpdateFundChart(new ArrayList<>(0), isSh);
                }
            }

            @Override
            public void onUpdateError(int code, String msg) {
                if (mListener != null) {
                    mListener.onUpdateFundChart(new ArrayList<>(0), isSh);
                }
            }
        };
    }

    /**
     * Returns the empty list unless both flow lists have data. A non-empty stock line list sets
     * the time axis; without one, the longer flow list does.
     */
    public List<FundFlowData> calculateFundFlowData(List<FundFlowData> mGgtHList,
            List<FundFlowData> mGgtSList, List<FundFlowData> mStockLineList) {
        List<FundFlowData> list;
        if (mGgtHList.size() > 0 && mGgtSList.size() > 0) {
            if (mStockLineList.size() > 0) {
                list = calculateNetFundFlowWithStockList(mGgtHList, mGgtSList, mStockLineList);
            } else {
                list = calculateNetFundFlowOnlyGgt(mGgtHList, mGgtSList);
            }
        } else {
            list = EMPTY_LIST;
        }
        return list;
    }

    /**
     * Produces one point for each stock-line time. If either flow list lacks that time, the point
     * is 0. Otherwise it is the sum of both calculateNetFundFlow values times 1000000. For
     * example, prices 12000 and 20000 give about (30000 + 22000) × 1000000.
     */
    private List<FundFlowData> calculateNetFundFlowWithStockList(List<FundFlowData> mGgtHList,
            List<FundFlowData> mGgtSList, List<FundFlowData> mStockLineList) {
        int stockCount = mStockLineList.size();
        Map<String, FundFlowData> ggthMap = toMap(mGgtHList);
        Map<String, FundFlowData> ggtsMap = toMap(mGgtSList);
        List<FundFlowData> result = new ArrayList<>(stockCount);

        for (int index = 0; index < stockCount; index++) {
            FundFlowData lineData = mStockLineList.get(index);

            FundFlowData groothTemp = ggthMap.get(lineData.time);
            FundFlowData groogsTemp = ggtsMap.get(lineData.time);
            if (groothTemp == null || groogsTemp == null) {
                FundFlowData data = new FundFlowData();
                data.price = 0;
                data.time = lineData.time;

                result.add(data);
            } else {
                double netFundFlow1 = calculateNetFundFlow(groothTemp.price);
                double netFundFlow2 = calculateNetFundFlow(groogsTemp.price);

                FundFlowData data = new FundFlowData();
                data.price = (netFundFlow1 + netFundFlow2) * 1000000;
                data.time = lineData.time;

                result.add(data);
            }
        }

        return result;
    }

    private List<FundFlowData> calculateNetFundFlowOnlyGgt(List<FundFlowData> mGgtHList,
            List<FundFlowData> mGgtSList) {
        int sizeH = mGgtHList.size();
        int sizeS = mGgtSList.size();
        int max = Math.max(sizeH, sizeS);

        // If the sizes are equal, sizeH > sizeS is false, so the S list drives the loop and the H
        // list is looked up by time. A time missing from the shorter list adds 0.
        List<FundFlowData> maxList = sizeH > sizeS ? mGgtHList : mGgtSList;
        Map<String, FundFlowData> map = toMap(sizeH > sizeS ? mGgtSList : mGgtHList);

        List<FundFlowData> result = new ArrayList<>(max);
        for (int i = 0; i < max; i++) {
            FundFlowData maxData = maxList.get(i);
            FundFlowData minData = map.get(maxData.time);


            double maxNetFundFlow = calculateNetFundFlow(maxData.price);
            double minNetFundFlow = 0;
            if (minData != null) {
                minNetFundFlow = calculateNetFundFlow(minData.price);
            }

            FundFlowData data = new FundFlowData();
            data.price = (maxNetFundFlow + minNetFundFlow) * 1000000;
            data.time = maxData.time;

            result.add(data);
        }

        return result;
    }

    /**
     * Keys are the time strings; a later entry with a repeated time replaces the earlier one.
     */
    private Map<String, FundFlowData> toMap(List<FundFlowData> list) {
        Map<String, FundFlowData> map = new HashMap<>();
        for (FundFlowData data : list) {
            map.put(data.time, data);
        }
        return map;
    }

    private static double calculateHSNetFundFlow(double amount) {
        // The constant is a float product, widened to double for the subtraction.
        return 5.2f * 10000 - amount;
    }

    private static double calculateNetFundFlow(double amount) {
        return 4.2f * 10000 - amount;
    }

}
