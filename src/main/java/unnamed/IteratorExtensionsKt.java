/*
 * Static helpers over a plain Iterator. forEach consumes it, calling the operation on each
 * remaining element in order. withIndex wraps it so that each element, as it is pulled, comes
 * paired with its running index.
 */
package unnamed;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt__IteratorsJVMKt;
import kotlin.collections.IndexedValue;
import kotlin.collections.IndexingIterator;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public abstract class IteratorExtensionsKt extends CollectionsKt__IteratorsJVMKt {
   public static final <T> void forEach(@NotNull Iterator<? extends T> iterator, @NotNull Function1<? super T, Unit> operation) {
      while(iterator.hasNext()) {
         operation.invoke(iterator.next());
      }

   }

   @NotNull
   public static final <T> Iterator<IndexedValue<T>> withIndex(@NotNull Iterator<? extends T> iterator) {
      return new IndexingIterator<>(iterator);
   }
}
