package net.valvarex.quote.sdk;

/** Quote fields of a symbol quotation; the names are the keys of the wire format and of Quotation. */
public enum Field {
    price,
    priceRiseRate
}
