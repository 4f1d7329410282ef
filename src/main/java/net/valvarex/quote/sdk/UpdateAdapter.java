package net.valvarex.quote.sdk;

import net.valvarex.toolkit.listener.UpdatableAdapter;

/** An Updatable that ignores every result; subclasses override what they handle. */
public abstract class UpdateAdapter<T> extends UpdatableAdapter<T> implements Updatable<T> {
}
