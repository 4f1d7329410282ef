/*
 * Abstract base for warrant-like instruments that computes two derived ratios. Two flags record
 * whether each computation has produced a result. Subclasses answer isWarrant and isBullBear and
 * supply their own calculate step.
 */
package com.cyvivio.app.main.market.quotation.entity;

import android.text.TextUtils;

public abstract class BaseWarrant{

    private boolean inAndOutAmountCalculated = false;

    private boolean recyclingPriceCalculated = false;

    public BaseWarrant() {
    }

    public boolean isInAndOutAmountCalculated() {
        return this.inAndOutAmountCalculated;
    }

    public boolean isRecyclingPriceCalculated() {
        return this.recyclingPriceCalculated;
    }

    public abstract boolean isWarrant();

    public abstract boolean isBullBear();

    public abstract void calculate(double value);

    public double calculateInAndOutAmount(double nav, double exercisePrice, int putOrCall, String warrantName) {

        if (!Double.isNaN(nav) && exercisePrice != 0.0D) {
            this.inAndOutAmountCalculated = true;
            // A put (putOrCall 1), or a name containing either escaped character, measures
            // exercisePrice - nav; anything else measures nav - exercisePrice. For example, a call
            // at nav 110 and exercise 100 gives 10 / 100 = 0.1.
            double amount = putOrCall == 1?exercisePrice - nav:((!TextUtils.isEmpty(warrantName) && (warrantName.contains("\u6cbd") || warrantName.contains("\u718a"))?exercisePrice - nav:nav - exercisePrice));
            return amount / exercisePrice;
        } else {
            return Double.NaN;
        }
    }

    public double calculateRecyclingPrice(double exercisePrice, double recyclingPrice) {
        if (!Double.isNaN(exercisePrice)) {
            this.recyclingPriceCalculated = true;
            // The flag is set even when this returns NaN. For a bull/bear, exercise 105 and
            // recycling 100 give 5.0, a percentage.
            return recyclingPrice != 0.0D && this.isBullBear()?(exercisePrice - recyclingPrice) / recyclingPrice * 100.0D:Double.NaN;
        } else {
            return Double.NaN;
        }
    }
}
