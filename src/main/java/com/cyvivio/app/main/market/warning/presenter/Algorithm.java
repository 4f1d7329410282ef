/*
 * Checks values entered for a price warning against the latest quote. The price checks return a
 * plain boolean, true when the latest price is the placeholder "--" or the bound is not past it.
 * The percentage checks return a Result whose isErr and message tell whether the entered value is
 * rejected and why.
 */
package com.cyvivio.app.main.market.warning.presenter;

import net.valvarex.toolkit.NumberUtils;

public class Algorithm {

    private static final double MAX_PCT = 100.0d; //最大涨跌幅

    /**
     * Example: bound "10" with latest price "12" gives 10 >= 12, false; bound "12" gives true.
     */
    public boolean checkPriceUp(String priceUp, String newPrice) {
        if (newPrice.equals("--")) return true;
        double tmpNewPrice = NumberUtils.toDouble(newPrice);
        return NumberUtils.toDouble(priceUp) >= tmpNewPrice;
    }

    public boolean checkPriceDown(String priceDown, String newPrice) {
        if (newPrice.equals("--")) return true;
        double tmpNewPrice = NumberUtils.toDouble(newPrice);
        return NumberUtils.toDouble(priceDown) <= tmpNewPrice;
    }

    public Result checkPctUp(String pctUpStr, double pctUp) {
        double tmpNewPctUp = NumberUtils.toDouble(pctUpStr);
        Algorithm.Result result = new Algorithm.Result();
        result.setResult(false, "");
        // Example: entering 5 while pctUp is 6 is an error; 120 exceeds MAX_PCT and is also an
        // error; 8 passes with isErr false and an empty message.
        if (tmpNewPctUp <= pctUp) {
            result.setResult(true, "(低于当前涨幅)");
        } else if (tmpNewPctUp > MAX_PCT) {
            result.setResult(true, "(涨幅过高)");
        }
        return result;
    }

    public Result checkPctDown(String pctDownStr, double pctDown) {
        double tmpNewPctDown = NumberUtils.toDouble(pctDownStr);
        Algorithm.Result result = new Algorithm.Result();
        result.setResult(false, "");
        // The entered fall is negated first: entering 3 with pctDown -5 gives -3 >= -5, an error;
        // entering 150 gives -150 < -100, the other error.
        if (-tmpNewPctDown >= pctDown) {
            result.setResult(true, "(高于当前跌幅)");
        } else if (-tmpNewPctDown < -MAX_PCT) {
            result.setResult(true, "(跌幅过低)");
        }
        return result;
    }

    public static class Result {
        public boolean isErr = false;
        public String message;

        public void setResult(boolean isErr, String message) {
            this.isErr = isErr;
            this.message = message;
        }
    }
}
