package net.valvarex.quote.sdk;

import net.valvarex.toolkit.listener.IUpdatable;

/** Receives the result of a quote request: data (code 0), an empty result, or an error. */
public interface Updatable<T> extends IUpdatable<T> {
}
