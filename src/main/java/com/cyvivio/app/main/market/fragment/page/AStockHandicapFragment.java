package com.cyvivio.app.main.market.fragment.page;

/**
 * The handicap of an A-share on its detail page: the stock handicap rows.
 */
public class AStockHandicapFragment extends StockHandicapFragment {
}
