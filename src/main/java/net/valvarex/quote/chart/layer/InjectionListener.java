package net.valvarex.quote.chart.layer;

/**
 * Takes the shared chart settings (InjectionObject) of its chart.
 */
public interface InjectionListener {

    void setInjectionObject(InjectionObject injectionObject);

    InjectionObject getInjectionObject();
}
