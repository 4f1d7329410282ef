package com.cyvivio.app.main.market.quotation.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * One trade of the tick list (reqtype 151 rows [time, ms, flag, price, volume, amount, type]).
 */
public class Tick implements Serializable {
    public String time;
    public String serverTime;
    public long millisecond;
    /** 1 bought at the ask, 2 sold at the bid. */
    public int flag;
    public double price;
    public double volume;
    public double amount;
    public int type;

    public String getFlagString() {
        return flag == 1 ? "B" : (flag == 2 ? "S" : "");
    }

    /** The same deal: time, milliseconds, flag, price, volume, amount and type (serverTime aside). */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Tick)) {
            return false;
        }
        Tick t = (Tick) o;
        return Objects.equals(time, t.time) && millisecond == t.millisecond && flag == t.flag && type == t.type
                && Double.compare(price, t.price) == 0 && Double.compare(volume, t.volume) == 0
                && Double.compare(amount, t.amount) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(time, millisecond, flag, price, volume, amount, type);
    }
}
