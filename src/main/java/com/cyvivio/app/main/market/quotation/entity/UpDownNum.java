package com.cyvivio.app.main.market.quotation.entity;

import java.io.Serializable;

/**
 * Rising and falling counts of a market (reqtype 65) or a block (reqtype 69).
 */
public class UpDownNum implements Serializable {
    public int market;
    public int block;
    public int up;
    public int down;

    public UpDownNum() {
    }

    public UpDownNum(int id, int up, int down) {
        this.market = id;
        this.block = id;
        this.up = up;
        this.down = down;
    }
}
