package com.cyvivio.app.main.market.util;

import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.chart.fragment.StockChartLandscapeFragment;
import com.cyvivio.app.main.market.fragment.npage.AStockPagerFragment;
import com.cyvivio.app.main.market.fragment.npage.AbsPagerFragment;
import com.cyvivio.app.main.market.fragment.npage.BlockPagerFragment;
import com.cyvivio.app.main.market.fragment.npage.IndexPagerFragment;
import com.cyvivio.app.main.market.fragment.npage.UndefinePagerFragment;
import com.cyvivio.app.main.market.fragment.page.AStockHandicapFragment;
import com.cyvivio.app.main.market.fragment.page.HotHandicapFragment;
import com.cyvivio.app.main.market.fragment.page.IndexHandicapFragment;
import com.cyvivio.app.main.market.fragment.page.StockHandicapFragment;
import com.cyvivio.app.main.market.quotation.StockType;
import com.cyvivio.app.main.market.quotation.Stocks;

/**
 * The stock detail's pages and the landscape screen's parts, chosen by the stock's market.
 */
public class FragmentFactory {

    /** Page of one stock in the portrait detail pager; it gets the stock here, not in its arguments. */
    public AbsPagerFragment createPagerFragment(BaseStock stock) {
        int market = stock.marketId;
        AbsPagerFragment fragment;
        if (Stocks.isBlockMarket(market)) {
            fragment = new BlockPagerFragment();
        } else if (Stocks.isIndex(market)) {
            fragment = new IndexPagerFragment();
        } else if (Stocks.getStockType(market) == StockType.ST_HS_STOCK) {
            fragment = new AStockPagerFragment();
        } else {
            fragment = new UndefinePagerFragment();
        }
        fragment.mStock = stock;
        return fragment;
    }

    /** Handicap beside the landscape chart. */
    public BaseFragment createLandscapeTaxisFragment(BaseStock stock) {
        int market = stock.marketId;
        if (Stocks.isBlockMarket(market)) {
            return new HotHandicapFragment();
        } else if (Stocks.getStockType(market) == StockType.ST_HS_STOCK) {
            return new AStockHandicapFragment();
        } else if (Stocks.isStock(market)) {
            return new StockHandicapFragment();
        }
        return new IndexHandicapFragment();
    }

    /** The landscape chart; the caller's arguments carry the method type of a chart from the Methods page. */
    public BaseFragment createLandscapeChartFragment(boolean fromMethods, String pageFrom) {
        return new StockChartLandscapeFragment();
    }
}
