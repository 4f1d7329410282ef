/*
 * Supplies the cells of a quote table whose rows are HotStock block entries, and opens the stock
 * detail screen when a cell is tapped. getData maps the column index to a title and the title to a
 * field id, then formats the matching HotStock field as text and a color. The table view built in
 * createQuoteRowTableView sends cell taps to a listener. That listener rebuilds the whole row list
 * as BaseStock entries so the detail screen can page through them.
 */
package com.cyvivio.app.main.market.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.entity.HotStock;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.widget.BivariateTableView;
import com.cyvivio.app.widget.quote.AbsNewSimpleRightAdapter;
import com.cyvivio.app.widget.quote.IConvert;
import com.cyvivio.app.widget.quote.QuoteRowTableView;
import com.cyvivio.common.BUtils;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.UIUtils;

public class MoreHotRightAdapter extends AbsNewSimpleRightAdapter<HotStock> {

    public MoreHotRightAdapter(Context context, IConvert<HotStock> convert) {
        super(context, convert);
    }

    @Override
    protected QuoteRowTableView<HotStock> createQuoteRowTableView() {
        QuoteRowTableView<HotStock> tableView = new QuoteRowTableView<HotStock>(mContext, this);
        tableView.setOnItemCellSelectedListener(new BivariateTableView.OnItemCellSelectedListener<HotStock>() {
            @Override
            public void onItemCellSelected(View tableView, HotStock item, int position, int column) {
                // Every row becomes one entry in the list. The tapped row's index is found again
                // by matching BlockMarket and BlockCode, and the last match wins.
                List<BaseStock> list = new ArrayList<BaseStock>();
                for (int i = 0; i < getList().size(); i++) {
                    HotStock temp = getList().get(i);
                    if (temp.BlockMarket == item.BlockMarket && temp.BlockCode.equals(item.BlockCode)) {
                        position = i;
                    }
                    BaseStock stock;
                    // Column 2 opens the row's own Market/Code stock. Any other column opens the
                    // block itself, carrying its ID as blockId and its BlockCode as tradeCode.
                    if (column == 2) {
                        stock = new BaseStock(temp.Market, temp.Code);
                    } else {
                        stock = new BaseStock(temp.BlockMarket, temp.BlockCode);
                        stock.blockId = temp.ID;
                        stock.tradeCode = temp.BlockCode;
                    }
                    list.add(stock);
                }
                Bundle bundle = new Bundle();
                // An empty Bundle and an empty string are passed along with the list and the
                // recomputed position.
                StockDetailActivity.start(mContext, bundle, list, position, "");
            }
        });
        return tableView;
    }

    @Override
    public QuoteRowTableView.ColCell getData(HotStock stock, int colIndex) {
        QuoteRowTableView.ColCell cell = new QuoteRowTableView.ColCell();
        // Every cell starts with the theme title color and no data. Cases that set no color of
        // their own, and field ids not listed, keep these defaults.
        cell.color = BUtils.getColorByAttr(mContext, R.attr.quote_list_item_title);
        // Computed from AvgRise and used as the color of field 208.
        int color =  BUtils.getColor(mContext,stock.AvgRise, R.attr.quote_list_item_title);
        int dec = stock.getDec();
        boolean unitAsHK = isHK(stock);
        // Unit labels from resources, passed with unitAsHK to format the capital-flow amount of
        // field 220.
        String[] units = mContext.getResources().getStringArray(R.array.number_unit);

        // The field id is looked up from the column's title, so each cell follows its title rather
        // than a fixed column index.
        int fieldID = getIndexByTitle(findTitleBy(colIndex));
        switch (fieldID) {
            case 208:
                cell.data = QuoteUtils.getPercentWithSign(stock.index_rise, dec);
                cell.color = color;
                break;
            case 209:
                cell.data = QuoteUtils.getPercentWithSign(stock.WeekRise, dec);
                cell.color = BUtils.getColor(mContext,stock.WeekRise,R.attr.quote_list_item_title);
                break;
            case 210:
                cell.data = QuoteUtils.getPercentWithSign(stock.MonthRise, dec);
                cell.color = BUtils.getColor(mContext,stock.MonthRise,R.attr.quote_list_item_title);
                break;
            case 211:
                cell.data = QuoteUtils.getPercentWithSign(stock.AnnualRise, dec);
                cell.color = BUtils.getColor(mContext,stock.AnnualRise,R.attr.quote_list_item_title);
                break;

            case 224: ///< 涨停股( 自定义指标 )
                cell.data = stock.LimitUpCount + "";
                break;
            case 217:         ///< 涨跌家数( 自定义指标 )
                // Shown as rise/fall counts, with one fixed color when rises outnumber falls,
                // another when falls outnumber rises, and a theme color on a tie.
                cell.data = stock.RiseCounts + "/" + stock.FallCounts;
                if (stock.RiseCounts > stock.FallCounts)
                    cell.color = Color.parseColor("#F74141");
                else if (stock.RiseCounts < stock.FallCounts) {
                    cell.color = Color.parseColor("#28C828");
                } else {
                    cell.color = UIUtils.getColorByAttr(mContext, R.attr.market_hot_plate_rise_fall);
                }
                break;
            case 218:
                // An empty name shows "--".
                cell.data = !TextUtils.isEmpty(stock.StrName)?stock.StrName:"--";
                cell.color = Color.parseColor("#3C46FF");
                break;
            case 220: ///< 资金净流量
                cell.data = QuoteUtils.getAmount(stock.CapticalFlow, 2, unitAsHK, units);
                cell.color = BUtils.getColor(mContext, stock.CapticalFlow, R.attr.quote_list_item_title);
                break;
            case 219: ///< 领涨股涨幅
                cell.data = QuoteUtils.getPercentWithSign(stock.StockRise, dec);
                cell.color = BUtils.getColor(mContext,stock.StockRise,R.attr.quote_list_item_title);
                break;
        }
        return cell;
    }

    /**
     * The first constituent's marketId decides the unit style. With no constituents the result is
     * false.
     */
    private boolean isHK(HotStock stock) {
        if (stock.stocks != null && stock.stocks.size() > 0) {
            return Stocks.isUsingHKUnit(stock.stocks.get(0).marketId);
        }
        return false;
    }

    @Override
    public int getTextSizeSp() {
        return 16;
    }
}
