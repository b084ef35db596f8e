/*
 * Static set factories: sorted TreeSets filled from varargs, with or without a comparator; a
 * singleton set; and helpers that create a SetBuilder and finish it.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;
import kotlin.collections.ArraysKt___ArraysKt;
import kotlin.collections.builders.SetBuilder;

import org.jetbrains.annotations.NotNull;

public abstract class SetsKt {
    @NotNull
    public static final <T> TreeSet<T> sortedSetOf(@NotNull Comparator<? super T> comparator, @NotNull T... elements) {
        // Elements the comparator treats as equal collapse to the first one added. For example, a
        // case-insensitive comparator given "a" and "A" keeps only "a".
        TreeSet sortedSet = new TreeSet(comparator);
        ArraysKt___ArraysKt.toCollection(elements, sortedSet);
        return sortedSet;
    }

    @NotNull
    public static final <T> TreeSet<T> sortedSetOf(@NotNull T... elements) {
        // Without a comparator, the elements must be mutually Comparable, or adding them throws
        // ClassCastException.
        TreeSet sortedSet = new TreeSet();
        ArraysKt___ArraysKt.toCollection(elements, sortedSet);
        return sortedSet;
    }

    
    @NotNull
    public static <T> Set<T> setOf(T element) {
       // Collections.singleton returns an immutable one-element set.
       Set singleton = Collections.singleton(element);
       return singleton;
    }

    @PublishedApi
    @SinceKotlin(version = "1.3")
    
    @NotNull
    public static <E> Set<E> createSetBuilder() {
       return (Set) (new SetBuilder());
    }

    @PublishedApi
    @SinceKotlin(version = "1.3")
    
    @NotNull
    public static <E> Set<E> createSetBuilder(int capacity) {
       return (Set) (new SetBuilder(capacity));
    }

    @PublishedApi
    @SinceKotlin(version = "1.3")
    
    @NotNull
    public static <E> Set<E> build(@NotNull Set<E> builder) {
       // The argument must be a set created by createSetBuilder, otherwise this cast throws
       // ClassCastException.
       return ((SetBuilder)builder).build();
    }
}
