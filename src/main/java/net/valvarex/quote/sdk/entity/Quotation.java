package net.valvarex.quote.sdk.entity;

/** A symbol's quotation; the fields are named as the wire format's keys (see Field). */
public class Quotation {

    public int marketId;
    public String code;
    public double price = Double.NaN;
    public double priceRiseRate = Double.NaN;
}
