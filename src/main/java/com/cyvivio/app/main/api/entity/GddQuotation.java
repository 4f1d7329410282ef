/*
 * A ranking row for a stock or a sector, carrying price, rise, fund-flow and block fields. copy
 * fills it from a HotStock so that a sector can sit in the same list as stocks. getKey joins
 * market_id and code directly instead of calling Stocks.getKey.
 */
package com.cyvivio.app.main.api.entity;

import com.cyvivio.app.entity.HotStock;

import dz.app.quote.DZBaseBean;

import net.valvarex.toolkit.listener.KeyMark;

public class GddQuotation extends DZBaseBean implements KeyMark{
    public int exchange_id;
    public int market_id;
    public String code;
    public int block_rank;
    public String name;//简体名字
    public String name_tw;
    public float price_rise_rate;//涨幅
    public double now;//最新价
    public  int link_plate_days;//连板天数
    public int shuang_zi;//双子
    public float week_rise;//周涨幅
    public float month_rise;//月涨幅
    public float year_rise;// 年涨幅
    public double money_in;//资金流入

    public int isLhb; //龙虎榜
    public int onListMonth; //入选月份
    public int block_id;
    public int block_market;
    public String block_code;
    public String mark; //标签
    public double main_buy;
    public double main_buy_rate;
    public double amount;

    public double price_amplitude;//振幅
    public double volume_rate;//量比
    public double trade_rate;//换手率
    public double rise_rate;//涨速
    public double price_rise;


    public String industry;//行业

    @Override
    public String toString() {
        // The label reads SubjectQuotation and only fields through money_in are printed; the
        // block, buy, amount and rate fields are left out.
        return "SubjectQuotation{" +
                "exchange_id=" + exchange_id +
                ", market_id=" + market_id +
                ", code='" + code + '\'' +
                ", block_rank=" + block_rank +
                ", name='" + name + '\'' +
                ", name_tw='" + name_tw + '\'' +
                ", price_rise_rate=" + price_rise_rate +
                ", now=" + now +
                ", link_plate_days=" + link_plate_days +
                ", shuang_zi=" + shuang_zi +
                ", week_rise=" + week_rise +
                ", month_rise=" + month_rise +
                ", year_rise=" + year_rise +
                ", money_in=" + money_in +
                '}';
    }

    @Override
    public String getKey() {
        // Plain string concatenation: market_id 1 with code "600000" gives "1600000".
        return market_id+code;
    }

    /**
     * stock must not be null. Only eleven fields are overwritten and the rest keep their old
     * values. The double rises are narrowed to float, so precision is lost. price_rise_rate comes
     * from index_rise and now from blockPrice, while block_id, block_market and block_code stay
     * unset.
     */
    public void copy(HotStock stock) {
        market_id = stock.BlockMarket;
        code = stock.BlockCode;
        name = stock.BlockName;
        week_rise = (float)stock.WeekRise;
        month_rise = (float)stock.MonthRise;
        year_rise = (float) stock.AnnualRise;
        main_buy = stock.mainAmount;
        main_buy_rate = stock.mainRate;
        amount = stock.TotalAmount;
        price_rise_rate = (float)stock.index_rise;
        now = stock.blockPrice;
    }
}
