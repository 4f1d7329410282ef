package net.valvarex.toolkit.listener;

/** An item that is found again by its key. */
public interface KeyMark {

    String getKey();
}
