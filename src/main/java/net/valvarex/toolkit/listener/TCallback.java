package net.valvarex.toolkit.listener;

/** Hands on one result with its code (0 on success) and message. */
public interface TCallback<T> {

    void nextStep(T item, int code, String msg);

    /** Hands on a result that carries no code: a success. */
    default void callback(T item) {
        nextStep(item, 0, "");
    }
}
