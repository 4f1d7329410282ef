/*
 * Abstract supplier that returns a value of type T each time getValue is called.
 */
package net.valvarex.quote.chart.layer;

public abstract class ValueCallback<T> {
    public abstract T getValue();
}
