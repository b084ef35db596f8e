/*
 * Static helpers that append character sequences or arbitrary elements to any Appendable and
 * return the same appendable so calls can chain; an IOException from the target propagates to the
 * caller.
 */
package unnamed;

import java.io.IOException;

import kotlin.SinceKotlin;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AppendableUtilsKt {
   @NotNull
   public static final <T extends Appendable> T append(@NotNull T appendable, @NotNull CharSequence... value) throws IOException {
      // Items are appended in argument order; with no arguments the appendable comes back
      // unchanged.
      for (CharSequence item : value) {
         appendable.append(item);
      }

      return appendable;
   }

   public static <T> void appendElement(@NotNull Appendable appendable, T element, @Nullable Function1<? super T, ? extends CharSequence> transform) throws IOException {
      // A transform takes precedence; otherwise null and CharSequence go through
      // append(CharSequence), a Character is appended as one char, and anything else via toString,
      // so 42 becomes "42".
      if (transform != null) {
         appendable.append(transform.invoke(element));
      } else if (element == null ? true : element instanceof CharSequence) {
         appendable.append((CharSequence) element);
      } else if (element instanceof Character) {
         appendable.append(((Character) element).charValue());
      } else {
         appendable.append(element.toString());
      }
   }

   @SinceKotlin(version = "1.4")
   @NotNull
   public static final <T extends Appendable> T appendRange(@NotNull T appendable, @NotNull CharSequence value, int startIndex, int endIndex) throws IOException {
      Appendable result = appendable.append(value, startIndex, endIndex);
      return (T) result;
   }
}
