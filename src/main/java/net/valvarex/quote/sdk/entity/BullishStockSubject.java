/*
 * Holds one theme board's figures as a plain value object. The boxed Integer and Double fields
 * stay null when there is no value, while isNew is a primitive int and so defaults to 0. Only
 * market, code and id have setters; every other field is read through a getter alone.
 */
package net.valvarex.quote.sdk.entity;

/** A theme board of the bullish-stock list, with its rises, counts and money; null is "no value". */
public class BullishStockSubject {

    /**
     * Boxed so that null can stand for no value, so callers that unbox it into an int must check
     * for null first.
     */
    private Integer blockMarket;
    private String blockCode;
    private Integer blockId;
    private String blockName;
    /**
     * Primitive, unlike the fields around it, so it reads 0 and never null when unset; isNew()
     * hands it back as an int, not a boolean.
     */
    private int isNew;
    private Double blockRise;
    private Double blockRise3Days;
    private Double blockRise5Days;
    private Double blockRise10Days;
    private Double captical;
    private Double totalAmount;
    private Integer riseCount;
    private Integer fallCount;
    private Integer stopCountDay;
    private Integer stopCountMonth;

    /**
     * Returns null rather than 0 when nothing was set, and unboxing that null straight into an int
     * throws NullPointerException.
     */
    public Integer getBlockMarket() {
        return blockMarket;
    }

    public void setBlockMarket(Integer blockMarket) {
        this.blockMarket = blockMarket;
    }

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }

    public Integer getBlockId() {
        return blockId;
    }

    public void setBlockId(Integer blockId) {
        this.blockId = blockId;
    }

    public String getBlockName() {
        return blockName;
    }

    /** 1 for a board that is new on the list. */
    public int isNew() {
        return isNew;
    }

    public Double getBlockRise() {
        return blockRise;
    }

    public Double getBlockRise3Days() {
        return blockRise3Days;
    }

    public Double getBlockRise5Days() {
        return blockRise5Days;
    }

    public Double getBlockRise10Days() {
        return blockRise10Days;
    }

    public Double getCaptical() {
        return captical;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public Integer getRiseCount() {
        return riseCount;
    }

    public Integer getFallCount() {
        return fallCount;
    }

    public Integer getStopCountDay() {
        return stopCountDay;
    }

    public Integer getStopCountMonth() {
        return stopCountMonth;
    }
}
