/*
 * Presents an array of enum constants as a read-only Kotlin list, answering membership and index
 * queries by the element's ordinal instead of scanning.
 */
package unnamed;

import java.io.Serializable;

import kotlin.collections.AbstractList;
import kotlin.collections.ArraysKt___ArraysKt;
import kotlin.enums.EnumEntries;

/**
 * An {@link EnumEntries} list backed by the array of the enum's entries.
 */
public final class EnumEntriesList<E extends Enum<E>> extends AbstractList<E> implements EnumEntries<E>, Serializable {

    public final E[] entries;

    public EnumEntriesList(final E[] entries) {
        this.entries = entries;
    }

    @Override public final boolean contains(Object element) {
        if (!(element instanceof Enum<?>)) return false;
        final E entry = (E) element;
        // getOrNull gives null for an ordinal outside the array, so ordinal 5 with three entries
        // yields false. An identity match at that slot confirms the element belongs.
        return (E) ArraysKt___ArraysKt.getOrNull(entries, ((Enum<?>) element).ordinal()) == entry;
    }

    @Override public final E get(int index) {
        // Indices outside 0..size-1 are rejected before the array is read.
        Companion.checkElementIndex$kotlin_stdlib(index, entries.length);
        return entries[index];
    }

    @Override public final int getSize() {
        return entries.length;
    }

    @Override public final int indexOf(Object element) {
        if (!(element instanceof Enum<?>)) return -1;
        final E entry = (E) element;
        final int ordinal = ((Enum<?>) element).ordinal();
        if ((E) ArraysKt___ArraysKt.getOrNull(entries, ordinal) != entry) {
            return -1; }
        return ordinal;
    }

    /**
     * Returns the same as indexOf, since the ordinal check allows only one matching slot.
     */
    @Override public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum<?>)) return -1;
        final E entry = (E) element;
        final int ordinal = ((Enum<?>) element).ordinal();
        if ((E) ArraysKt___ArraysKt.getOrNull(entries, ordinal) != entry) {
            return -1; }
        return ordinal;
    }
}
