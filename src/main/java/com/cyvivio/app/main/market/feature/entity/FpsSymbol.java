package com.cyvivio.app.main.market.feature.entity;

import com.cyvivio.app.main.market.quotation.entity.Symbol;

import java.util.HashMap;

/** A finance-picking result row: a quote plus the row's condition values by key. */
public class FpsSymbol extends Symbol {
    public HashMap<String, String> map;
}
