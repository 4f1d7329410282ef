/*
 * Fills an index quote's handicap panel: a common row of high, low, volume and amount, two extra
 * rows chosen by type, and the rise and fall counts. Each value is formatted with the shared
 * decimal count from getDec(). High, low and open are colored from their change against the last
 * close. The 52-week figures prefer the inherited week52High and week52Low fields and fall back to
 * the Finance entity when those are NaN.
 */
package com.cyvivio.app.main.market.fragment.page;

import com.cyvivio.R;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.UpDownNum;
import com.cyvivio.app.main.market.widget.CommonHandicap;
import com.cyvivio.app.main.market.widget.HandicapLine;
import com.cyvivio.common.BUtils;

import net.valvarex.toolkit.QuoteUtils;

public class IndexHandicapFragment extends AbsHandicapFragment {

    @Override
    protected String[] getDefaultTitles() {
        return mActivity.getResources().getStringArray(R.array.index_common_handicap_titles);
    }

    @Override
    protected String[] getMoreTitles() {
        return mActivity.getResources().getStringArray(R.array.index_more_handicap_titles);
    }

    @Override
    protected void updateCommonHandicap(Symbol symbol, Finance finance, CommonHandicap commonHandicap) {
        int dec = getDec();
        boolean hkUnit = Stocks.isUsingHKUnit(symbol.market);
        long unit = MarketUtils.getShowVolumeUnit(mActivity, symbol.market);
        String[] units = mActivity.getResources().getStringArray(R.array.number_unit);
        // Volume passes through getVolume twice: the inner call converts the raw volume by the
        // market's display unit, and the outer one formats it with the decimals, the HK unit flag
        // and the localized unit names.
        String volumeText = QuoteUtils.getVolume(QuoteUtils.getVolume(symbol.volume, unit), dec, hkUnit, units);
        String amountText = QuoteUtils.getAmount(symbol.amount, dec, hkUnit, units);
        String high = QuoteUtils.getPrice(symbol.high, dec);
        String low = QuoteUtils.getPrice(symbol.low, dec);

        // Slots 2 and 3 are passed as null here; updateHandicapUpDownNum writes the up and down
        // counts into indexes 2 and 3 of a CommonHandicap.
        commonHandicap.setValues(high, low, null, null, volumeText, amountText);
        commonHandicap.setValueColor(0, BUtils.getColor(mActivity, QuoteUtils.getChange(symbol.high, symbol.lastClose), R.attr.market_stock_detail_handicap_value));
        commonHandicap.setValueColor(1, BUtils.getColor(mActivity, QuoteUtils.getChange(symbol.low, symbol.lastClose), R.attr.market_stock_detail_handicap_value));
    }

    @Override
    protected void updateMoreHandicap(Symbol symbol, Finance finance, HandicapLine handicapLine, int type) {
        int dec = getDec();
        String[] values;
        switch (type) {
            case 0: {//今开	换手	52周高
                values = new String[3];
                values[0] = QuoteUtils.getPrice(symbol.open, dec);
                values[1] = QuoteUtils.getHslPercent(symbol.tradeRate, dec);
                // A NaN field means no inherited 52-week high is set, so the Finance value is
                // shown instead; the 52-week low below works the same way.
                values[2] = QuoteUtils.getPrice(Double.isNaN(week52High)?finance.week52High:week52High, dec);
                handicapLine.setValueColor(0, BUtils.getColor(mActivity, QuoteUtils.getChange(symbol.open, symbol.lastClose), R.attr.market_stock_detail_handicap_value));
            }break;
            case 1: {//昨收	振幅	52周低
                values = new String[3];
                values[0] = QuoteUtils.getPrice(symbol.lastClose, dec);
                values[1] = QuoteUtils.getAmplitudeString(symbol.high, symbol.low, symbol.lastClose, dec);
                values[2] = QuoteUtils.getPrice((Double.isNaN(week52Low)?finance.week52Low:week52Low), dec);
            }break;
            // Any type other than 0 or 1 shows three placeholders, so setValues still gets three
            // entries.
            default:
                values = new String[]{"--", "--", "--"};
        }
        handicapLine.setValues(values);
    }

    @Override
    protected void updateHandicapUpDownNum(UpDownNum upDownNum, CommonHandicap lineUpDownNum) {
        // A null count leaves the previous values and colors untouched.
        if(upDownNum != null){
            lineUpDownNum.setValue(2, String.valueOf(upDownNum.up));
            lineUpDownNum.setValue(3, String.valueOf(upDownNum.down));
            // The constants 1.0 and -1.0 give the two counts the same colors as a positive and a
            // negative change.
            lineUpDownNum.setValueColor(2, BUtils.getColor(mActivity, 1.0));
            lineUpDownNum.setValueColor(3, BUtils.getColor(mActivity, -1.0));
        }
    }
}
