/*
 * Comparator-based maxOf and minOf for two values, three values, or a first value plus an array.
 * The three-value and array forms reduce to the two-value form, so on ties the earliest argument
 * is kept.
 */
package unnamed;

import java.util.Comparator;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;

public abstract class MinMaxKt extends MinMaxBase {
   @SinceKotlin(
      version = "1.1"
   )
   public static final <T> T maxOf(T a, T b, T c, @NotNull Comparator<? super T> comparator) {
      // The getClass() calls are null checks that throw NullPointerException.
      comparator.getClass();
      return maxOf(a, maxOf(b, c, comparator), comparator);
   }

   @SinceKotlin(
      version = "1.1"
   )
   public static final <T> T maxOf(T a, T b, @NotNull Comparator<? super T> comparator) {
      comparator.getClass();
      // With >=, a compare result of 0 keeps a, the first argument.
      return comparator.compare(a, b) >= 0 ? a : b;
   }

   @SinceKotlin(
      version = "1.4"
   )
   public static final <T> T maxOf(T a, @NotNull T[] others, @NotNull Comparator<? super T> comparator) {
      others.getClass();
      comparator.getClass();
      T result = a;
      T[] array = others;
      int i = 0;

      // Left fold starting from a, so an empty array returns a unchanged. With a=2 and others {5,
      // 5}, the result is the first 5, kept on the tie.
      for(int n = others.length; i < n; ++i) {
         T e = array[i];
         result = maxOf(result, e, comparator);
      }

      return result;
   }

   @SinceKotlin(
      version = "1.1"
   )
   public static final <T> T minOf(T a, T b, T c, @NotNull Comparator<? super T> comparator) {
      comparator.getClass();
      return minOf(a, minOf(b, c, comparator), comparator);
   }

   @SinceKotlin(
      version = "1.1"
   )
   public static final <T> T minOf(T a, T b, @NotNull Comparator<? super T> comparator) {
      comparator.getClass();
      // Using <= likewise keeps a when compare returns 0.
      return comparator.compare(a, b) <= 0 ? a : b;
   }

   @SinceKotlin(
      version = "1.4"
   )
   public static final <T> T minOf(T a, @NotNull T[] others, @NotNull Comparator<? super T> comparator) {
      others.getClass();
      comparator.getClass();
      T result = a;
      T[] array = others;
      int i = 0;

      for(int n = others.length; i < n; ++i) {
         T e = array[i];
         result = minOf(result, e, comparator);
      }

      return result;
   }
}
