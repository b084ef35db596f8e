/*
 * Holds one int, the key of an ascending sort.
 */
package unnamed;

/**
 * An entry SortComparator kind 11 orders ascending by value.
 */
public final class SortKey {
    public int value;
}
