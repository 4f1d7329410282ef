/*
 * Fills the stock quote panel on top of AbsHandicapFragment. Titles come from two string-array
 * resources, updateCommonHandicap writes six formatted values into the common panel and colours
 * three of them, and updateMoreHandicap fills one three-value row of the expanded panel per index.
 * Both update methods read the decimal count from getDec and choose the unit style from the
 * symbol's market. They take prices from Symbol and capital figures from Finance. Expanded rows
 * are found by index through the tags stored on the expanded layout's children.
 */
package com.cyvivio.app.main.market.fragment.page;

import com.cyvivio.R;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.widget.CommonHandicap;
import com.cyvivio.app.main.market.widget.HandicapLine;
import com.cyvivio.common.BUtils;

import net.valvarex.toolkit.QuoteUtils;

/**
 * 个股盘口
 */
public class StockHandicapFragment extends AbsHandicapFragment {

    @Override
    protected String[] getDefaultTitles() {
        return mActivity.getResources().getStringArray(R.array.stock_common_handicap_titles);
    }

    @Override
    protected String[] getMoreTitles() {
        return mActivity.getResources().getStringArray(R.array.stock_more_handicap_titles);
    }

    /**
     * Adds nothing to the base initialisation.
     */
    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void updateCommonHandicap(Symbol s, Finance f, CommonHandicap view) {
        int dec = getDec();

        // The market decides whether amounts use the Hong Kong unit style and which unit converts
        // raw volume for display.
        boolean hkUnit = Stocks.isUsingHKUnit(s.market);
        long volumeUnit = MarketUtils.getShowVolumeUnit(mActivity, s.market);

        // Unit labels passed to the volume and amount formatters.
        String[] numberUnits = mActivity.getResources().
                getStringArray(R.array.number_unit);

        // Volume is first converted to display units with volumeUnit and then formatted; amount is
        // formatted directly from the raw value.
        view.setValues(
                //最高
                QuoteUtils.getPrice(s.high, dec),
                //最低
                QuoteUtils.getPrice(s.low, dec),
                //开盘
                QuoteUtils.getPrice(s.open, dec),
                //换手率
                QuoteUtils.getHslPercent(s.tradeRate, dec),
                //成交量
                QuoteUtils.getVolume(QuoteUtils.getVolume(s.volume, volumeUnit), dec,
                        hkUnit, numberUnits),
                //成交额
                QuoteUtils.getAmount(s.amount, dec, hkUnit, numberUnits)
        );
        // 数值颜色值
        view.setValueColor(0, BUtils.getColor(mActivity, QuoteUtils.getChange(s.high, s.lastClose),
                R.attr.market_stock_detail_handicap_value));
        // Indexes 1 and 2 are low and open, in the order given to setValues, and each is coloured
        // by its change from the previous close.
        view.setValueColor(1, BUtils.getColor(mActivity, QuoteUtils.getChange(s.low, s.lastClose),
                R.attr.market_stock_detail_handicap_value));
        view.setValueColor(2, BUtils.getColor(mActivity, QuoteUtils.getChange(s.open, s.lastClose),
                R.attr.market_stock_detail_handicap_value));
    }

    @Override
    protected void updateMoreHandicap(Symbol s, Finance f, HandicapLine line, int index) {
        int dec = getDec();

        boolean hkUnit = Stocks.isUsingHKUnit(s.market);
        long volumeUnit = MarketUtils.getShowVolumeUnit(mActivity, s.market);

        String[] numberUnits = mActivity.getResources().
                getStringArray(R.array.number_unit);
        // Each case builds the three values of one expanded row, with the index giving the row
        // position.
        String[] vs;
        switch (index) {
            case 0:
                // Circulating market value is derived from the current price and the circulating
                // share capital.
                double cmv = QuoteUtils.getCmv(s.price, f.circCapital);
                vs = new String[]{
                        QuoteUtils.getPrice(s.lastClose, dec),
                        QuoteUtils.getAmount(f.circCapital, dec, hkUnit, numberUnits),
                        QuoteUtils.getAmount(cmv, dec, hkUnit, numberUnits)
                };
                break;
            case 1:
                // Total market value is derived the same way, from the price and the total share
                // capital.
                double mv = QuoteUtils.getMv(s.price, f.allCapital);
                vs = new String[]{
                        //振幅
                        QuoteUtils.getAmplitudeString(s.high, s.low, s.lastClose, dec),
                        //总股本
                        QuoteUtils.getAmount(f.allCapital, dec, hkUnit, numberUnits),
                        //总市值
                        QuoteUtils.getAmount(mv, dec, hkUnit, numberUnits)
                };
                break;
            case 2:
                // This row holds a ratio string built from the five-level buy and sell volumes,
                // the annual yield, and a P/E computed from the price and earnings per share.
                vs = new String[]{
                        QuoteUtils.getWbPctString(s.getFiveBuyVolume(), s.getFiveSellVolume(), dec),
                        //年化收益率
                        QuoteUtils.getPrice(f.yearYield, dec),
                        QuoteUtils.getPrice(QuoteUtils.getPe(s.price, f.perIncome), dec)
                };
                break;
            case 3:
                vs = new String[]{
                        //量比
                        QuoteUtils.getPrice(s.volumeRate, dec),
                        QuoteUtils.getPrice(f.dividendps, dec),
                        QuoteUtils.getPbString(s.price, f.perPureAsset, dec)
                };
                break;
            case 4:
                //委托买量
                double buyVolume = QuoteUtils.getVolume(s.getBuyVolume(), volumeUnit);
                // Both volumes are converted with the same market volume unit and then shown
                // through the amount formatter; lot size is shown unformatted.
                double sellVolume = QuoteUtils.getVolume(s.sellVolume, volumeUnit);
                vs = new String[]{
                        QuoteUtils.getAmount(buyVolume, dec, hkUnit, numberUnits),
                        QuoteUtils.getAmount(sellVolume, dec, hkUnit, numberUnits),
                        String.valueOf(s.lotSize)
                };
                break;
            case 5:
                vs = new String[]{
                        //52周最高
                        QuoteUtils.getPrice(Double.isNaN(week52High) ? f.week52High : week52High, dec),
                        //52周最低
                        QuoteUtils.getPrice(Double.isNaN(week52Low) ? f.week52Low : week52Low, dec),
                        //行业板块
                        getIndustryName()
                };
                break;
            default:
                // Any other index still gets three placeholders, so the row always receives a full
                // set of values.
                vs = new String[]{"--", "--", "--"};
        }
        line.setValues(vs);
    }

    protected HandicapLine getMoreHandicapLineBy(int index) {
        HandicapLine tag = null;
        int childCount = mMoreContentLayout.getChildCount();
        // An out-of-range index returns null rather than throwing; the row object is the child
        // view's tag, not the view itself.
        if (index >= 0 && index < childCount) {
            tag = (HandicapLine) mMoreContentLayout.
                    getChildAt(index).getTag();
        }
        return tag;
    }

    /**
     * Always -- here; a subclass can override it to supply the value shown last in row 5.
     */
    protected String getIndustryName() {
        return "--";
    }
}
