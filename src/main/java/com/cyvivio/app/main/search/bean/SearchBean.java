package com.cyvivio.app.main.search.bean;

import com.cyvivio.app.main.market.quotation.entity.Symbol;

/**
 * A row of the stock search: the found symbol, and whether it is already in the watchlist group.
 */
public class SearchBean extends Symbol {
    public boolean isAddOptional;
}
