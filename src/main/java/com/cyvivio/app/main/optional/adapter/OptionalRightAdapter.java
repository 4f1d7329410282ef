/*
 * Supplies the right-hand columns of a quote table for OptionalBean rows. getData turns a bean
 * into a text cell with a colour for whichever column the position maps to. drawCell paints a
 * rounded background behind column 2 when AppManager's percent-background setting is on. The same
 * setting changes colours in getData: column 2 gets white text for the painted background, and
 * column 1 takes the rise/fall colour instead. clearCopyPushState and isCopyPush pass the bean's
 * push-copy flag through, with null handled in each.
 */
package com.cyvivio.app.main.optional.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.cyvivio.R;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.optional.entity.OptionalBean;
import com.cyvivio.app.widget.quote.AbsNewSimpleRightAdapter;
import com.cyvivio.app.widget.quote.IConvert;
import com.cyvivio.app.widget.quote.QuoteRowTableView;
import com.cyvivio.common.BUtils;
import com.cyvivio.util.AppManager;

import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.UIUtils;

public class OptionalRightAdapter extends AbsNewSimpleRightAdapter<OptionalBean> {

    public OptionalRightAdapter(Context context, IConvert<OptionalBean> convert) {
        super(context, convert);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void drawCell(Canvas canvas, int left, int top, int row, int col, Paint paint, OptionalBean value) {
        // 涨跌幅列绘制圆角背景
        if (getIndexByPosition(col) == 2
                && value != null
                && AppManager.INSTANCE.isOptionalPctBackgroundPaint()) {
            // The fill colour comes from the bean's change through BUtils.getColor, the same way
            // getData computes decColor.
            int color = BUtils.getColor(mContext, value.getChange(mContext), R.attr.even_bg_color);
            float offset = UIUtils.dp2px(mContext, 2.0F);
            paint.setColor(color);
            // With offset = 2dp, the rectangle is inset 6dp from the left and right, starts 14dp
            // below top, ends at getItemHeight() minus 16dp, and has 2dp corner radii.
            canvas.drawRoundRect(left + 3 * offset, top + 7 * offset, left + getItemWidth() - 3 * offset, getItemHeight() - 8 * offset, offset, offset, paint);
        }
    }

    @Override
    public QuoteRowTableView.ColCell getData(OptionalBean mBean, int position) {
        // dev sets the decimals for price, percents, amounts and volume. dec4Price from
        // getOtherDec sets them for change, pe and volume rate.
        int dev = mBean.getDec();
        int dec4Price = mBean.getOtherDec();
        int decColor = BUtils.getColor(mContext, mBean.getChange(mContext), R.attr.quote_list_item_title);
        // The HK unit flag and the unit names are used only by the amount and volume columns
        // (cases 4, 5 and 9).
        boolean usingHKUnit = Stocks.isUsingHKUnit(mBean.marketId);
        String[] unitArray = mContext.getResources().getStringArray(R.array.number_unit);
        int originColor = BUtils.getColorByAttr(
                mContext, R.attr.quote_list_item_title);
        QuoteRowTableView.ColCell cell = new QuoteRowTableView.ColCell();
        // Every cell starts in the plain title colour. Only cases 1 to 3 change it, and an
        // unmatched index leaves data as the ColCell default.
        cell.color = originColor;
        // The case is chosen from the title at this position, not from the position itself, so the
        // cell content follows the title order.
        switch (getIndexByTitle(findTitleBy(position))) {
            case 1:
                cell.color = AppManager.INSTANCE.isOptionalPctBackgroundPaint() ? decColor : originColor;
                cell.data = QuoteUtils.getPrice(mBean.getPrice(), dev);
                break;
            case 2:
                // With the background setting on, the text is white over the coloured rectangle
                // from drawCell; with it off, the text itself carries the rise/fall colour.
                cell.color = AppManager.INSTANCE.isOptionalPctBackgroundPaint() ? Color.WHITE : decColor;
                cell.data = QuoteUtils.getPercentWithSign(mBean.getChangePct(mContext), dev);
                break;
            case 3:
                cell.color = decColor;
                cell.data = QuoteUtils.getWithSign(mBean.getChange(mContext), dec4Price);
                break;
            case 4:
                cell.data = QuoteUtils.getAmount(mBean.getDealAmount(), dev, usingHKUnit, unitArray);
                break;
            case 5:
                long volumeUnit = MarketUtils.getShowVolumeUnit(mContext, mBean.marketId);
                // The raw volume is first scaled by the market's display unit from MarketUtils,
                // then formatted with the HK unit flag and unit names.
                cell.data = QuoteUtils.getVolume(
                        QuoteUtils.getVolume(mBean.getDealVolume(), volumeUnit), dev,
                        usingHKUnit, unitArray);
                break;
            case 6:
                cell.data = QuoteUtils.getHslPercent(mBean.getHSRate(), dev);
                break;
            case 7:
                cell.data = QuoteUtils.getPrice(mBean.getPe(), dec4Price);
                break;
            case 8:
                cell.data = QuoteUtils.getPercent(mBean.getAmplitudeRate(), dev);
                break;
            case 9:
                cell.data = QuoteUtils.getAmount(mBean.getMv(), dev, usingHKUnit, unitArray);
                break;
            case 10:
                cell.data = QuoteUtils.getPrice(mBean.getVolumeRate(), dec4Price);
                break;
            case 11:
                cell.data = QuoteUtils.getValueWithPercent(mBean.getWb(), dev);
                break;
            default:
                break;
        }
        return cell;
    }

    @Override
    protected void clearCopyPushState(OptionalBean value) {
        // A null bean is ignored.
        if (value != null) {
            value.clearCopyPushState();
        }
    }

    @Override
    protected boolean isCopyPush(OptionalBean value) {
        // A null bean counts as already copy-pushed, so this returns true for it.
        return value == null || value.isCopyPush();
    }
}
