/*
 * Supplies the scrolling right-hand cells of a data-speaking stock list, turning a column position
 * into cell text and color through getIndexByPosition.
 */
package com.cyvivio.app.main.market.feature.adapter;

import android.content.Context;

import com.cyvivio.R;
import com.cyvivio.app.main.market.feature.entity.DataSpeakingStockBean;
import com.cyvivio.app.widget.quote.AbsNewSimpleRightAdapter;
import com.cyvivio.app.widget.quote.IConvert;
import com.cyvivio.app.widget.quote.QuoteRowTableView;
import com.cyvivio.common.BUtils;

import net.valvarex.toolkit.UIUtils;

public class DataSpeakStockRightAdapter extends AbsNewSimpleRightAdapter<DataSpeakingStockBean> {
    public DataSpeakStockRightAdapter(Context context, IConvert<DataSpeakingStockBean> convert) {
        super(context, convert);
    }

    @Override
    public QuoteRowTableView.ColCell getData(DataSpeakingStockBean cell, int cellIndex) {
        QuoteRowTableView.ColCell data = new QuoteRowTableView.ColCell();
        // Every cell starts in the title color, so columns 2, 3, 5 and 6 keep it. An unknown index
        // returns a cell with no data.
        data.color = BUtils.getColorByAttr(mContext, R.attr.quote_list_item_title);
        switch (getIndexByPosition(cellIndex)){
            case 1:
                data.data = cell.getNowPrice();
                // The now price is colored against the choose price: equal keeps the title color,
                // lower uses the small attribute and higher the large one, e.g. 10.5 against 10.0
                // takes the large color. Both strings must parse as numbers, or parseDouble
                // throws.
                if(Double.parseDouble(cell.getNowPrice()) == Double.parseDouble(cell.getChoosePrice())){
                    data.color = UIUtils.getColorByAttr(mContext, R.attr.quote_list_item_title);
                }else if(Double.parseDouble(cell.getNowPrice()) < Double.parseDouble(cell.getChoosePrice())){
                    data.color = UIUtils.getColorByAttr(mContext, R.attr.data_speak_stock_list_column_small);
                }else {
                    data.color = UIUtils.getColorByAttr(mContext, R.attr.data_speak_stock_list_column_large);
                }
                break;
            case 2:
                data.data = cell.getChoosePrice();
                break;
            case 3:
                data.data = cell.getChooseTime();
                break;
            case 4:
                // The yearly earn rate gets a percent sign and is colored by its sign against
                // zero, e.g. "-3.2" shows as "-3.2%" in the small color.
                data.data = cell.getEarnRateYear() + "%";
                if(Double.parseDouble(cell.getEarnRateYear()) == 0){
                    data.color = UIUtils.getColorByAttr(mContext, R.attr.quote_list_item_title);
                }else if(Double.parseDouble(cell.getEarnRateYear()) < 0){
                    data.color = UIUtils.getColorByAttr(mContext, R.attr.data_speak_stock_list_column_small);
                }else {
                    data.color = UIUtils.getColorByAttr(mContext, R.attr.data_speak_stock_list_column_large);
                }
                break;
            case 5:
                data.data = cell.getTradeTimes()+"";
                break;
            case 6:
                data.data = cell.getHoldDays()+"";
                break;
        }
        return data;
    }
}
