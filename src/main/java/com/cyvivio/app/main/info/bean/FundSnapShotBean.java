/*
 * Carries a fund-flow snapshot for one product code: a date, a minute time and four GrpBean groups
 * named super, large, medium and little. Besides getters and setters, private helpers build a
 * GrpBean from buy and sell amounts, turn a seconds timestamp into an int date-time, and map NaN
 * to zero.
 */
package com.cyvivio.app.main.info.bean;

import java.util.Date;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.NumberUtils;

public class FundSnapShotBean {

    private String prod_code;
    private int date;
    private int min_time;
    private GrpBean super_grp;
    private GrpBean large_grp;
    private GrpBean medium_grp;
    private GrpBean little_grp;

    public String getProd_code() {
        return prod_code;
    }

    public void setProd_code(String prod_code) {
        this.prod_code = prod_code;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getMin_time() {
        return min_time;
    }

    public void setMin_time(int min_time) {
        this.min_time = min_time;
    }

    public GrpBean getSuper_grp() {
        return super_grp;
    }

    public void setSuper_grp(GrpBean super_grp) {
        this.super_grp = super_grp;
    }

    public GrpBean getLarge_grp() {
        return large_grp;
    }

    public void setLarge_grp(GrpBean large_grp) {
        this.large_grp = large_grp;
    }

    public GrpBean getMedium_grp() {
        return medium_grp;
    }

    public void setMedium_grp(GrpBean medium_grp) {
        this.medium_grp = medium_grp;
    }

    public GrpBean getLittle_grp() {
        return little_grp;
    }

    public void setLittle_grp(GrpBean little_grp) {
        this.little_grp = little_grp;
    }

    private GrpBean createGrpBean(float buyAmount,float sellAmount){
        GrpBean grpBean = new GrpBean();
        grpBean.setTurnover_in(buyAmount);
        grpBean.setTurnover_out(sellAmount);
        return grpBean;
    }

    /**
     * Scales seconds to milliseconds, so an input of 0 stays 0 and falls back to the current
     * clock. The date is formatted with the shared formatSimpleFullDateTrade pattern, and that
     * text is parsed to an int by NumberUtils.toInt.
     */
    private int getNewTime(long timeSecond){
        long time = timeSecond * 1000;
        if(time == 0){
            time = System.currentTimeMillis();
        }
        return NumberUtils.toInt(DateTimeUtils.formatSimpleFullDateTrade.format(new Date(time)));
    }

    private float checkValue(double value){
        // A NaN would survive the float cast, so it is replaced by 0. Any other double is
        // narrowed, so 1.5 becomes 1.5f.
        if(Double.isNaN(value)){
            return 0;
        }else{
            return (float)value;
        }
    }
}
