package com.cyvivio.app.main.info.bean;

/**
 * The money flow of one stock by order size, as FundsFragment derives it from a snapshot.
 */
public class FundBean {
    public Value superGrp;
    public Value largeGrp;
    public Value mediumGrp;
    public Value littleGrp;

    /** One order size: in/out shares (percent of half the pie), turnovers and net funds. */
    public class Value {
        public float inRatio;
        public float outRatio;
        public float turnoverIn;
        public float turnoverOut;
        public int netFunds;
    }
}
