package com.cyvivio.app.main.market.feature.entity;

/**
 * One condition of a finance picking: its names and unit from the "title" dictionary, and the id
 * the presenter numbers it with.
 */
public class FpsType {
    public int id;
    public String name;
    public String nameTw;
    public String unit;
}
