/*
 * Static helpers for null-tolerant equality, checks for the "not set" sentinel values in
 * DefaultCoreConstants across varargs, and in-place list sorting through an array copy.
 */
package com.daltelin.core;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Core utils.
 */
public class DefaultCoreUtils {
    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /**
     * Returns true as soon as any value is NaN, the NOT_SET_DOUBLE sentinel, so isNotSet(1.0,
     * Double.NaN) is true; an empty argument list returns false.
     */
    public static boolean isNotSet(double... values) {
        for (double v : values) {
            if (Double.isNaN(v)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches Integer.MIN_VALUE, the NOT_SET_INTEGER sentinel, with the same any-match,
     * empty-is-false rule.
     */
    public static boolean isNotSet(int... values) {
        for (int v : values) {
            if (v == Integer.MIN_VALUE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sorts the list in place with the given comparator.
     */
    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        // The list must support set; Arrays.sort on objects is stable, so equal elements keep
        // their order.
        Object[] array = list.toArray();
        Arrays.sort(array, (Comparator) comparator);
        for (int i = 0; i < array.length; i++) {
            list.set(i, (T) array[i]);
        }
    }

    DefaultCoreUtils() {
    }
}
