package com.cyvivio.app.main.market.quotation.entity;

/**
 * Quote of an option market's symbol.
 */
public class Option extends Symbol {
}
