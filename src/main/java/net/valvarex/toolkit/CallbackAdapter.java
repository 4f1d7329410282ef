package net.valvarex.toolkit;

import java.util.ArrayList;
import java.util.List;

/** Receives a list result with its code (0 on success) and message. */
public abstract class CallbackAdapter<T> {

    public abstract void callback(List<T> list, int code, String msg);

    /** A new, empty, mutable list for a result of about size items. */
    public List<T> createList(int size) {
        return new ArrayList<>(Math.max(0, size));
    }
}
