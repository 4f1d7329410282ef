/*
 * Turns one Symbol quote into the text and colour of a single cell in the right-hand column area
 * of a quote table. getData first derives shared inputs: the price precision, the secondary
 * precision, the change colour, the market's unit mode and the unit label array. It then maps the
 * column position to a field index and formats just that field with QuoteUtils. Warrant columns
 * read from the SymbolWarrant attached to the symbol, and any index without a case yields "--".
 * The copy-push hooks forward to the symbol and report true for a null symbol.
 */
package com.cyvivio.app.widget.quote;

import android.content.Context;

import com.cyvivio.R;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.SymbolWarrant;
import com.cyvivio.common.BUtils;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.QuoteUtils;

import java.util.Date;

public class NewSimpleSymbolRightAdapter extends AbsNewSimpleRightAdapter<Symbol> {
    public NewSimpleSymbolRightAdapter(Context context, IConvert<Symbol> iConvert) {
        super(context, iConvert);
    }

    @Override
    public QuoteRowTableView.ColCell getData(Symbol t, int col) {
        Context context = mContext;
        // getDec drives prices and most amounts; getOtherDec is used only by the change, PE and
        // volume ratio columns.
        int precision = t.getDec();
        int otherPrecision = t.getOtherDec();
        // One colour derived from the day's change is shared by the price, percent-change and
        // change columns, so those three always agree.
        int changeColor = BUtils.getColor(context, t.getChange(context));
        boolean isHkUnit = Stocks.isUsingHKUnit(t.market);
        String[] amountUnits = context.getResources().getStringArray(R.array.number_unit);
        final SymbolWarrant warrant = t.getSymbolWarrant();
        QuoteRowTableView.ColCell colCell = new QuoteRowTableView.ColCell();
        // Every column starts in the plain title colour; only the three change columns and the bid
        // and ask columns replace it.
        colCell.color = BUtils.getColorByAttr(context, R.attr.quote_list_item_title);
        // The position goes through its title to a field index, so the cases key on the field
        // rather than where it sits; with no IConvert the index is -1 and the default branch shows
        // "--".
        switch (getIndexByPosition(col)) {
            case 1://最新
                colCell.color = changeColor;
                colCell.data = QuoteUtils.getPrice(t.price, precision);
                break;
            case 2:
                colCell.data = QuoteUtils.getPercentWithSign(t.getChangePct(context), precision);
                colCell.color = changeColor;
                break;
            case 3:
                colCell.data = QuoteUtils.getWithSign(t.getChange(context), otherPrecision);
                colCell.color = changeColor;
                break;

            case 4://成交额
                colCell.data = QuoteUtils.getAmount(t.amount, precision, isHkUnit, amountUnits);
                break;
            case 5://成交量
                // Raw volume is first scaled by the market's display unit, and the scaled value is
                // then formatted with the unit labels.
                long volumeUnit = MarketUtils.getShowVolumeUnit(context, t.market);
                double v1 = QuoteUtils.getVolume(t.volume, volumeUnit);
                colCell.data = QuoteUtils.getVolume(v1, precision, isHkUnit, amountUnits);
                break;
            case 6://换手率
                colCell.data = QuoteUtils.getHslPercent(t.tradeRate, precision);
                break;

            case 7://市盈
                double pe = QuoteUtils.getPe(t.price, t.getFinance().perIncome);
                colCell.data = QuoteUtils.getPrice(pe, otherPrecision);
                break;
            case 8://高低振幅
                colCell.data = QuoteUtils.getAmplitudeString(t.high, t.low, t.lastClose,
                        precision);
                break;
            case 9://总市值
                double mv = QuoteUtils.getMv(t.price, t.getFinance().allCapital);
                colCell.data = QuoteUtils.getAmount(mv, precision, isHkUnit, amountUnits);
                break;
            case 10://量比
                colCell.data = QuoteUtils.getPrice(t.volumeRate, otherPrecision);
                break;
            case 11://委比
                colCell.data = QuoteUtils.getWbPctString(t.getFiveBuyVolume(),
                        t.getFiveSellVolume(), precision);
                break;
            case 13:
                colCell.data = String.valueOf(t.getUpDownNum().up);
                break;
            case 14:
                colCell.data = String.valueOf(t.getUpDownNum().down);
                break;
            // Indexes 16 and 42 both show t.hold with the same formatting.
            case 16:
            case 42: //持仓量
                colCell.data = QuoteUtils.getVolume(t.hold, precision, isHkUnit, amountUnits);
                break;
            case 17://持仓量变化占比
                colCell.data = QuoteUtils.getHoldRatePercent(t.curHold, t.hold, precision);
                break;
            case 19: //到期日
                // expireDate is parsed with the trade date-time pattern and reformatted as
                // year-month-day.
                Date date = DateTimeUtils.getDate(DateTimeUtils.formatSimpleFullDateTrade,
                            warrant.expireDate);
                colCell.data = DateTimeUtils.convertToDate(date.getTime(), "yyyy-MM-dd");
                break;
            case 20: //行权价
                colCell.data = QuoteUtils.getPrice(warrant.strikePrice, precision);
                break;
            case 21:
                // A NaN street ratio is shown as "--" instead of being formatted; otherwise it
                // gets two decimals and a percent sign.
                if (!Double.isNaN(warrant.streetRatio)) {
                    colCell.data = QuoteUtils.getPrice(warrant.streetRatio, 2) + "%";
                } else {
                    colCell.data = "--";
                }
                break;
            case 22: //街货量
                // Street volume always uses the HK unit mode and passes no unit labels, unlike the
                // other volume columns, which follow the market.
                colCell.data = QuoteUtils.getVolume(warrant.streetVolume, precision, true, null);
                break;
            case 23: //溢价
                colCell.data = QuoteUtils.getPrice(warrant.premium, 2) + "%";
                break;
            case 24://内外价
                colCell.data = QuoteUtils.getPrice(warrant.inAndOutAmount, precision);
                break;
            case 26:
                // This column is shown only for non bull/bear warrants; bull/bear ones get "--".
                if (warrant.isBullBear()) {
                    colCell.data = "--";
                } else {
                    colCell.data = QuoteUtils.getPrice(warrant.stretchBand, 2);
                }
                break;
            case 27:
                colCell.data = QuoteUtils.getPrice(warrant.effectiveLever, 2);
                break;
            case 28:
                // For non bull/bear warrants the call price is replaced by NaN before formatting,
                // leaving QuoteUtils to render the missing value.
                double callbackPrice = warrant.isBullBear() ? warrant.callPrice : Double.NaN;
                colCell.data = QuoteUtils.getPrice(callbackPrice, precision);
                break;
            case 29: //涡轮收回价
                if (!warrant.isBullBear()) {
                    colCell.data = "--"; //不是牛熊证，不显示
                } else {
                    // An uncalculated recycling price is scaled by 100 before formatting, e.g.
                    // 0.05 becomes 5, while a calculated one is formatted as stored.
                    if (!warrant.isRecyclingPriceCalculated()) {
                        colCell.data = QuoteUtils.getPrice(warrant.recyclingPrice * 100, precision);
                    } else {
                        colCell.data = QuoteUtils.getPrice(warrant.recyclingPrice, precision);
                    }
                    // The percent sign is appended only when formatting produced a value rather
                    // than the "--" placeholder.
                    if (!"--".equals(colCell.data)) {
                        colCell.data += "%";
                    }
                }
                break;
            case 30: //杠杆比例
                if (!Double.isNaN(warrant.leverageRatio)) {
                    // Ratios at or above this limit are written back to the warrant as 0, so this
                    // and any later read of the same object see 0.
                    if (warrant.leverageRatio >= 8388607.0) {
                        warrant.leverageRatio = 0;
                    }
                    colCell.data = QuoteUtils.getPrice(warrant.leverageRatio, 2);
                } else {
                    colCell.data = "--";
                }
                break;
            case 31: //分合比例
                // When no split ratio is available, the subscription rate is shown in its place.
                if (!Double.isNaN(warrant.splitOffRatio)) {
                    colCell.data = QuoteUtils.getPrice(warrant.splitOffRatio, 2);
                } else {
                    colCell.data = QuoteUtils.getPrice(warrant.subscriptionRate, 2);
                }
                break;
            case 32: //对冲值
                colCell.data = QuoteUtils.getPrice(warrant.delta, precision);
                break;
            case 38://今开
                colCell.data = QuoteUtils.getPrice(t.open, precision);
                break;
            case 39://昨收
                colCell.data = QuoteUtils.getPrice(t.lastClose, precision);
                break;
            case 40://52周最高
                colCell.data = QuoteUtils.getPrice(t.getFinance().week52High, precision);
                break;
            case 41://52周最低
                colCell.data = QuoteUtils.getPrice(t.getFinance().week52Low, precision);
                break;
            case 43://持仓变化
                colCell.data = QuoteUtils.getVolume(t.curHold, precision, isHkUnit, amountUnits);
                break;
            case 44://昨结
                colCell.data = QuoteUtils.getPrice(t.lastSettle, precision);
                break;
            case 45://今结
                colCell.data = QuoteUtils.getPrice(t.settle, precision);
                break;
            case 46:
                colCell.data = QuoteUtils.getVolume(t.sellVolume, precision, isHkUnit, amountUnits);
                break;
            case 47://买数量
                colCell.data = QuoteUtils.getVolume(t.getBuyVolume(), precision, isHkUnit, amountUnits);
                break;
            case 48://买价
                // Bid and ask colours come from getChange applied to that price, so each can
                // differ from the last-price colour.
                int buyPriceColor = BUtils.getColor(context, t.getChange(context, t.buyPrice0));
                colCell.data = QuoteUtils.getPrice(t.buyPrice0, precision);
                colCell.color = buyPriceColor;
                break;
            case 49://卖价
                int sellPriceColor = BUtils.getColor(context, t.getChange(context, t.sellPrice0));
                colCell.data = QuoteUtils.getPrice(t.sellPrice0, precision);
                colCell.color = sellPriceColor;
                break;
            case 55:
                colCell.data = QuoteUtils.getPrice(warrant.andsome, precision);
                break;
            default:
                colCell.data = "--";
                break;
        }
        return colCell;
    }

    @Override
    public int getTextSizeSp() {
        return 18;
    }

    @Override
    protected void clearCopyPushState(Symbol symbol) {
        if (symbol != null) {
            symbol.clearCopyPushState();
        }
    }

    @Override
    protected boolean isCopyPush(Symbol symbol) {
        return symbol == null || symbol.isCopyPush();
    }
}
