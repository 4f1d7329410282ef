/*
 * Public-field data holder; NorthSouthAdapter shows its time and netInflow and uses price to
 * colour the inflow.
 */
package com.cyvivio.app.main.home.bean;

public class NorthSouthBean {

    public String typeName;
    public int type;
    public double price;
    public String netInflow;
    public String time;
}
