package com.daltelin.navigation.model;

/**
 * Represents a route span with a value.
 */
public class RouteDetail {

    private final int first;

    private final int last;

    private final Object value;

    public RouteDetail(int first, int last, Object value) {
        this.first = first;
        this.last = last;
        this.value = value;
    }

    /**
     * @return First index in route location.
     */
    public int getFirst() {
        return first;
    }

    /**
     * @return Last index in route location.
     */
    public int getLast() {
        return last;
    }

    /**
     * Example: a span [3, 7] has length 4.
     */
    public int getLength() {
        return last - first;
    }

    /**
     * @return Value
     */
    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Formats as "value [first, last]", e.g. "50 [3, 7]".
        return new StringBuilder().append(value).append(" [").append(first).append(", ").append(last).append("]").toString();
    }
}
