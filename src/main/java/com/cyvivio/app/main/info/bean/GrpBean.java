package com.cyvivio.app.main.info.bean;

/**
 * The bought (in) and sold (out) turnover of one order size.
 */
public class GrpBean {
    private float turnover_in;
    private float turnover_out;

    public float getTurnover_in() {
        return turnover_in;
    }

    public void setTurnover_in(float turnover_in) {
        this.turnover_in = turnover_in;
    }

    public float getTurnover_out() {
        return turnover_out;
    }

    public void setTurnover_out(float turnover_out) {
        this.turnover_out = turnover_out;
    }
}
