package net.valvarex.quote.sdk.entity;

/** A board in a board ranking. */
public class BlockSort {

    private String blockName;
    private String blockCode;

    public String getBlockName() {
        return blockName;
    }

    public String getBlockCode() {
        return blockCode;
    }
}
