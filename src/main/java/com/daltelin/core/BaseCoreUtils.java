/*
 * Small null-aware and sentinel-aware helpers: a null-first comparison, an exception message with
 * a fallback, checks for the "not set" sentinels from BaseCoreConstants, and in-place list
 * sorting.
 */
package com.daltelin.core;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class BaseCoreUtils {
    public static boolean areAllFalse(boolean[] array) {
        for (boolean b : array) {
            if (b) {
                return false;
            }
        }
        return true;
    }

    /**
     * Equal values, including two nulls, give 0. Otherwise a null sorts before any non-null value.
     */
    public static <T> int compare(T o1, T o2, Comparator<? super T> comparator) {
        if (Objects.equals(o1, o2)) {
            return 0;
        }
        if (o1 == null) {
            return -1;
        }
        if (o2 == null) {
            return 1;
        }
        return Objects.compare(o1, o2, comparator);
    }

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static String getMessage(Throwable throwable) {
        String message = throwable.getLocalizedMessage();
        // Falls back to the class name when the localized message is null or empty.
        message = !StringUtils.isEmpty(message) ? message : throwable.getClass().getName();
        return message;
    }

    /**
     * Returns true as soon as any argument is NaN. With no arguments it returns false.
     */
    public static boolean isNotSet(double... doubleArr) {
        for (double d : doubleArr) {
            if (Double.isNaN(d)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotSet(int... iArr) {
        for (int i : iArr) {
            if (i == Integer.MIN_VALUE) {
                return true;
            }
        }
        return false;
    }

    public static <T> void sort(List<T> list) {
        sort(list, null);
    }

    /**
     * Sorts an array copy and writes each element back with set, so fixed-size lists work. A null
     * comparator uses natural ordering.
     */
    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        Object[] array = list.toArray();
        Arrays.sort((T[]) array, comparator);
        for (int i = 0; i < array.length; i++) {
            list.set(i, (T) array[i]);
        }
    }
}
