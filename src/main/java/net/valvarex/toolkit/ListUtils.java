package net.valvarex.toolkit;

import net.valvarex.toolkit.listener.KeyMark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ListUtils {

    private ListUtils() {
    }

    /**
     * A new list of old's items followed by those of more that old does not hold (by equals), so a
     * page that repeats listed items adds only the new ones; either may be null.
     */
    public static <T> List<T> appendMore(List<T> old, List<T> more) {
        List<T> list = new ArrayList<>();
        if (old != null) {
            list.addAll(old);
        }
        if (more != null) {
            Set<T> held = new HashSet<>(list);
            for (T t : more) {
                if (!held.contains(t)) {
                    list.add(t);
                }
            }
        }
        return list;
    }

    /** True when both hold the same strings in the same order. */
    public static boolean compare(List<String> a, List<String> b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Sorts in place; a null list is left alone. */
    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        if (list != null && list.size() > 1) {
            Collections.sort(list, comparator);
        }
    }

    /** The items by key, in list order; a later item with the same key replaces the earlier. */
    public static <T extends KeyMark> Map<String, T> toMap(List<T> list) {
        Map<String, T> map = new LinkedHashMap<>();
        if (list != null) {
            for (T t : list) {
                if (t != null) {
                    map.put(t.getKey(), t);
                }
            }
        }
        return map;
    }
}
