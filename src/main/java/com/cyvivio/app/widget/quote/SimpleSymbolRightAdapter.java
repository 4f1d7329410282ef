/*
 * Fills one right-hand column cell of a quote list row for a Symbol. The adapter turns the column
 * title into an ST_* index with getIndexByTitle and copies its colour attribute into a per-adapter
 * helper. The helper's switch then picks the Symbol, Finance or SymbolWarrant field for that index
 * and formats it into the TextView with QuoteUtils. The latest price, change percent, change
 * amount, buy and sell columns get a change colour; every other column keeps the default attribute
 * colour that is set before the switch.
 */
package com.cyvivio.app.widget.quote;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.SymbolWarrant;
import com.cyvivio.common.BUtils;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.QuoteUtils;

public class SimpleSymbolRightAdapter extends AbsSimpleRightAdapter<Symbol> {
    /**
     * One helper per adapter. Its defaultItemAttrColor is overwritten on every bind, so whatever
     * getDefaultItemColorAttr returns at bind time is the colour used.
     */
    private SimpleSymbolRightAdapterHelper mSymbolHelper = new SimpleSymbolRightAdapterHelper();
    public SimpleSymbolRightAdapter(Context context, IConvert<Symbol> builder) {
        super(context, builder);
    }

    /**
     * The view must be a TextView or the cast throws ClassCastException. The result comes straight
     * from the helper, whose method returns true in every case.
     */
    @Override
    protected boolean handleConvertItemView(View view, int position, Symbol cell, String title) {
        TextView textView = (TextView) view;
        textView.setTextSize(getDefaultTextSize());

        // The helper's switch is keyed on this index, so a column title only shows data if it maps
        // to an ST_* constant that has a case there.
        int sortType = getIndexByTitle(title);
        mSymbolHelper.defaultItemAttrColor = getDefaultItemColorAttr();

        return mSymbolHelper.handleConvertItemView(mContext, textView, sortType, cell);
    }

    /**
     * The value goes to setTextSize(float), which treats it as sp. Overriding this method is how a
     * subclass changes the cell text size.
     */
    protected float getDefaultTextSize() {
        return 18;
    }

    /**
     * Public and static, with a single colour-attribute field, so it can fill a TextView from a
     * Symbol without an adapter instance.
     */
    public static class SimpleSymbolRightAdapterHelper{
        /**
         * Package-private so the adapter can set it before each call. A value of 0 falls back to
         * R.attr.quote_list_item_title when the colour is resolved.
         */
        int defaultItemAttrColor = R.attr.quote_list_item_title;

        /**
         * sortType is an ST_* sort-type constant. A value with no case leaves the
         * text as it was, but the colour is still reset to the default attribute. Always returns
         * true.
         */
        public boolean handleConvertItemView(Context context, TextView textView, int sortType, Symbol cell) {
            //个股具体数据填充
            int dec = cell.getDec();
            int otherDec = cell.getOtherDec();
            // The change colour is computed once from cell.getChange(context). Only the ST_ZXJ,
            // ST_ZDF and ST_ZDE cases apply it; ST_BUY and ST_SELL compute their own colour.
            int change = BUtils.getColor(context, cell.getChange(context));
            boolean isUsingUnit = Stocks.isUsingHKUnit(cell.market);
            // The unit strings are loaded from resources on every call and passed, with
            // isUsingUnit, to the amount and volume formatters.
            String[] mUnit = context.getResources().getStringArray(R.array.number_unit);
            int attr = defaultItemAttrColor == 0 ? R.attr.quote_list_item_title : defaultItemAttrColor;
            // The colour is reset before the switch so that a TextView bound earlier to a coloured
            // column does not keep that colour. The coloured cases overwrite it afterwards.
            textView.setTextColor(BUtils.getColorByAttr(context,attr));

            // Read once up front but used only by the cases that read SymbolWarrant fields. The
            // other cases never touch it.
            SymbolWarrant symbolWarrant = cell.getSymbolWarrant();
            double dd;
            switch (sortType) {
                case SortType.ST_ZXJ:
                    // A NaN price falls back to getRealLastClose, so a symbol without a latest
                    // price still shows a value, and the change colour is still applied.
                    dd = Double.isNaN(cell.price) ? cell.getRealLastClose(context) : cell.price;
                    textView.setText(QuoteUtils.getPrice(dd, dec));
                    textView.setTextColor(change);
                    break;
                case SortType.ST_ZDF:
                    textView.setText(QuoteUtils.getPercentWithSign(cell.getChangePct(context), dec));
                    textView.setTextColor(change);
                    break;
                case SortType.ST_ZDE:
                    textView.setText(QuoteUtils.getWithSign(cell.getChange(context), otherDec));
                    textView.setTextColor(change);
                    break;
                case SortType.ST_CJE://成交额
                    textView.setText(QuoteUtils.getAmount(cell.amount,dec, isUsingUnit,mUnit));
                    break;
                case SortType.ST_CJL:
                    long showVolumeUnit = MarketUtils.getShowVolumeUnit(context, cell.market);
                    // Works in two steps: the inner getVolume combines the raw volume with the
                    // market's display unit from MarketUtils, then the outer one formats that
                    // result with dec and the unit strings.
                    textView.setText(QuoteUtils.getVolume(QuoteUtils.getVolume(cell.volume, showVolumeUnit), dec,
                            isUsingUnit, mUnit));
                    break;
                case SortType.ST_HSLV:
                    textView.setText(QuoteUtils.getHslPercent(cell.tradeRate, dec));
                    break;
                case SortType.ST_SYLV://市盈率
                    // Derived from price and the Finance perIncome figure, and shown with otherDec
                    // decimals rather than dec.
                    dd = QuoteUtils.getPe(cell.price, cell.getFinance().perIncome);
                    textView.setText(QuoteUtils.getPrice(dd, otherDec));
                    break;
                case SortType.ST_ZF:
                    textView.setText(QuoteUtils.getAmplitudeString(cell.high, cell.low, cell.lastClose, dec));
                    break;
                case SortType.ST_SZ://总市值
                    dd = QuoteUtils.getMv(cell.price, cell.getFinance().allCapital);
                    textView.setText(QuoteUtils.getAmount(dd, dec, isUsingUnit, mUnit));
                    break;
                case SortType.ST_LB://量比
                    textView.setText(QuoteUtils.getPrice(cell.volumeRate, otherDec));
                    break;
                case SortType.ST_WB:
                    //计算委比
                    textView.setText(QuoteUtils.getWbPctString(cell.getFiveBuyVolume(), cell.getFiveSellVolume(), dec));
                    break;
                case SortType.ST_ZJS://涨家数
                    textView.setText(String.valueOf(cell.getUpDownNum().up));
                    break;
                case SortType.ST_DJS://跌家数
                    textView.setText(String.valueOf(cell.getUpDownNum().down));
                    break;
                // Both sort types show the same cell.hold value with the same formatting.
                case SortType.ST_CGS:
                case SortType.ST_CCL:
                    textView.setText(QuoteUtils.getVolume(cell.hold, dec, isUsingUnit, mUnit));
                    break;
                case SortType.ST_CGBL:
                    textView.setText(QuoteUtils.getHoldRatePercent(cell.curHold, cell.hold, dec));
                    break;
                case SortType.ST_DQR://到期日
                    // expireDate is parsed with DateTimeUtils.formatSimpleFullDateTrade, and the
                    // parsed time is then rewritten in yyyy-MM-dd form.
                    textView.setText(DateTimeUtils.convertToDate(DateTimeUtils.getDate(
                            DateTimeUtils.formatSimpleFullDateTrade, symbolWarrant.expireDate).getTime(), "yyyy-MM-dd"));
                    break;
                case SortType.ST_XSJ://行使价
                    textView.setText(QuoteUtils.getPrice(symbolWarrant.strikePrice, dec));
                    break;
                case SortType.ST_JHB:
                    // A NaN ratio shows "--". Otherwise the value is formatted with a fixed 2
                    // decimals, not dec, and a percent sign is appended.
                    if (!Double.isNaN(symbolWarrant.streetRatio)) {
                        textView.setText(QuoteUtils.getPrice(symbolWarrant.streetRatio, 2) + "%");
                        break;
                    }
                    textView.setText("--");
                    break;
                case SortType.ST_JHL:
                    // Passes true for the unit flag together with a null units array, where the
                    // other volume columns pass isUsingUnit and mUnit.
                    textView.setText(QuoteUtils.getVolume(symbolWarrant.streetVolume, dec, true, null));
                    break;
                case SortType.ST_YJLV:
                    // Fixed 2 decimals plus a percent sign, whatever dec is.
                    textView.setText(QuoteUtils.getPrice(symbolWarrant.premium, 2) + "%");
                    break;
                case SortType.ST_JN:
                    textView.setText(QuoteUtils.getPrice(symbolWarrant.inAndOutAmount, dec));
                    break;
                case SortType.ST_YSBF:
                    textView.setText(QuoteUtils.getPrice(symbolWarrant.stretchBand, dec));
                    break;
                case SortType.ST_YXGG://有效杠杆
                    textView.setText(QuoteUtils.getPrice(symbolWarrant.effectiveLever, dec));
                    break;
                case SortType.ST_SHJ:
                    textView.setText(QuoteUtils.getPrice(symbolWarrant.callPrice, dec));
                    break;
                case SortType.ST_JSHJ:
                    textView.setText(QuoteUtils.getPrice(symbolWarrant.recyclingPrice, dec));
                    break;
                case SortType.ST_GGBLV:
                    if (!Double.isNaN(symbolWarrant.leverageRatio)) {
                        //大于等于8388607 视为无效值，赋值为0
                        if (symbolWarrant.leverageRatio >= 8388607) {
                            // This writes 0.0 back into the SymbolWarrant held by the cell, so
                            // every later read of leverageRatio sees 0.0 instead of the raw value.
                            symbolWarrant.leverageRatio = 0.0;
                        }
                        textView.setText(QuoteUtils.getPrice(symbolWarrant.leverageRatio, 2));
                        break;
                    }
                    textView.setText("--");
                    break;
                case SortType.ST_HGBLV:
                    textView.setText(QuoteUtils.getPrice(symbolWarrant.subscriptionRate, dec));
                    break;
                case SortType.ST_DCZ:
                    textView.setText(QuoteUtils.getPrice(symbolWarrant.delta, dec));
                    break;
                case SortType.ST_KPJ://开盘价
                    textView.setText(QuoteUtils.getPrice(cell.open, dec));
                    break;
                case SortType.ST_ZSJ://昨收价
                    textView.setText(QuoteUtils.getPrice(cell.lastClose, dec));
                    break;
                case SortType.ST_52ZG://52周最高
                    textView.setText(QuoteUtils.getPrice(cell.getFinance().week52High, dec));
                    break;
                case SortType.ST_52ZD://52周最低
                    textView.setText(QuoteUtils.getPrice(cell.getFinance().week52Low, dec));
                    break;
                case SortType.ST_RZC://日增仓
                    textView.setText(QuoteUtils.getVolume(cell.curHold, dec, isUsingUnit, mUnit));
                    break;
                case SortType.ST_ZJ://昨结
                    textView.setText(QuoteUtils.getPrice(cell.lastSettle, dec));
                    break;
                case SortType.ST_JS://结算
                    textView.setText(QuoteUtils.getPrice(cell.settle, dec));
                    break;
                case SortType.ST_WP://外盘
                    textView.setText(QuoteUtils.getVolume(cell.sellVolume,dec,isUsingUnit,mUnit));
                    break;
                case SortType.ST_NP://内盘
                    // Uses the getBuyVolume() accessor, while ST_WP reads the sellVolume field
                    // directly; both go through the same volume formatter.
                    textView.setText(QuoteUtils.getVolume(cell.getBuyVolume(),dec,isUsingUnit,mUnit));
                    break;
                case SortType.ST_BUY:
                    //当前的涨幅和涨幅的颜色需要根据买卖进行走
                    dd = cell.buyPrice0;
                    // The two-argument getChange measures the change for buyPrice0 rather than for
                    // the latest price, so this cell's colour can differ from the ST_ZXJ column in
                    // the same row.
                    int changeColor = BUtils.getColor(context,cell.getChange(context,dd));
                    textView.setText(QuoteUtils.getPrice(dd,dec));
                    textView.setTextColor(changeColor);
                    break;
                case SortType.ST_SELL://当前的涨幅和涨幅的颜色需要根据买卖进行走
                    dd = cell.sellPrice0;
                    int changeColor1 = BUtils.getColor(context, cell.getChange(context, dd));
                    textView.setText(QuoteUtils.getPrice(dd, dec));
                    textView.setTextColor(changeColor1);
                    break;
                case SortType.ST_DHD:
                    dd = symbolWarrant.andsome;
                    textView.setText(QuoteUtils.getPrice(dd, dec));
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
