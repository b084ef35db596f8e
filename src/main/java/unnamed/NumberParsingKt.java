/*
 * String-to-number conversions that return null instead of throwing. The floating point and
 * BigDecimal forms first pass the string through isFloatingPointLiteral, a hand-written scanner
 * for the shape of a Java floating point literal, and only then call the JDK parser. They still
 * catch NumberFormatException for input the scan lets through but the parser rejects. The
 * BigInteger form instead checks each character as a digit of the radix before building the
 * number.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

import kotlin.SinceKotlin;
import kotlin.text.StringsKt__StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class NumberParsingKt extends NumberParsingBase {
   // Checks whether the string, ignoring surrounding whitespace, is a decimal or hexadecimal
   // floating point literal (optional sign, exponent and f/d suffix), NaN or Infinity.
   public static final boolean isFloatingPointLiteral(@NotNull String $this$isFloatingPointLiteral) {
      // start and end close in from both sides, treating any char up to ' ' as whitespace, which
      // is the test String.trim uses; an empty or all-blank string fails at the next check.
      int end = $this$isFloatingPointLiteral.length() - 1;
      int start;
      for (start = 0; start <= end && $this$isFloatingPointLiteral.charAt(start) <= ' '; start++) {
      }

      if (start > end) {
         return false;
      }

      for (; end > start && $this$isFloatingPointLiteral.charAt(end) <= ' '; end--) {
      }

      // At most one sign is skipped, so a "+" or "-" on its own fails the check that follows.
      if ($this$isFloatingPointLiteral.charAt(start) == '+' || $this$isFloatingPointLiteral.charAt(start) == '-') {
         start++;
      }

      if (start > end) {
         return false;
      }

      boolean hex;
      // A leading '0' may start a hex literal, and a lone "0" is accepted at once.
      if ($this$isFloatingPointLiteral.charAt(start) == '0') {
         int next = start + 1;
         if (next > end) {
            return true;
         }

         // OR with 0x20 folds ASCII upper case to lower case, so both 0x and 0X match.
         if (($this$isFloatingPointLiteral.charAt(next) | 0x20) == 'x') {
            start += 2;
            int pos;
            for (pos = start; pos <= end; pos++) {
               char p0 = $this$isFloatingPointLiteral.charAt(pos);
               // The test is unsigned 16-bit: c - '0' wraps to a large value for chars below '0',
               // so one comparison checks 0-9, and the folded test accepts a-f and A-F. The loop
               // stops at the first other char.
               if ((p0 - '0' & 0xffff) >= 10 && ((p0 | 0x20) - 'a' & 0xffff) >= 6) {
                  break;
               }
            }

            boolean hasIntegerDigits = start != pos;
            if (pos <= end) {
               boolean hasFractionDigits;
               if ($this$isFloatingPointLiteral.charAt(pos) == '.') {
                  pos++;
                  int fractionEnd;
                  for (fractionEnd = pos; fractionEnd <= end; fractionEnd++) {
                     char p0 = $this$isFloatingPointLiteral.charAt(fractionEnd);
                     if ((p0 - '0' & 0xffff) >= 10 && ((p0 | 0x20) - 'a' & 0xffff) >= 6) {
                        break;
                     }
                  }

                  hasFractionDigits = pos != fractionEnd;
                  pos = fractionEnd;
               } else {
                  hasFractionDigits = false;
               }

               // At least one hex digit is needed on one side of the point: "0x.p1" fails, while
               // "0x.8p1" goes on to the exponent check.
               if (hasIntegerDigits || hasFractionDigits) {
                  start = pos;
               } else {
                  start = -1;
               }
            } else {
               // a hexadecimal literal needs a binary exponent
               start = -1;
            }

            // Digits with nothing after them, as in "0x1.8", also fail here, because a hex literal
            // must go on to a p exponent.
            if (start == -1 || start > end) {
               return false;
            }

            hex = true;
         } else {
            hex = false;
         }
      } else {
         hex = false;
      }

      if (!hex) {
         int pos;
         // On the decimal path the code scans integer digits, then an optional point with fraction
         // digits, and start ends on the first char after them.
         for (pos = start; pos <= end && ($this$isFloatingPointLiteral.charAt(pos) - '0' & 0xffff) < 10; pos++) {
         }

         boolean hasIntegerDigits = start != pos;
         if (pos > end) {
            start = pos;
         } else {
            boolean hasFractionDigits;
            if ($this$isFloatingPointLiteral.charAt(pos) == '.') {
               pos++;
               for (start = pos; start <= end && ($this$isFloatingPointLiteral.charAt(start) - '0' & 0xffff) < 10; start++) {
               }

               hasFractionDigits = pos != start;
            } else {
               start = pos;
               hasFractionDigits = false;
            }

            // With no digits at all, only NaN or Infinity can remain, picked by the length left: 3
            // chars for NaN and 8 for Infinity. So "-Infinity" passes with start 1 and end 8.
            if (!hasIntegerDigits && !hasFractionDigits) {
               String special;
               if (end == start + 2) {
                  special = "NaN";
               } else if (end == start + 7) {
                  special = "Infinity";
               } else {
                  special = null;
               }

               // The match is case sensitive, so "nan" and "infinity" fail.
               if (special == null || StringsKt__StringsKt.indexOf($this$isFloatingPointLiteral, special, start, false) != start) {
                  start = -1;
               } else {
                  // Moving start past end marks the whole string as used, so the check below
                  // accepts it.
                  start = end + 1;
               }
            }
         }

         if (start == -1) {
            return false;
         }

         if (start > end) {
            return true;
         }
      }

      // Whatever remains must be an exponent (e for decimal, p for hex) or, for decimal only, one
      // f or d suffix as the last char, as in "5f".
      int next = start + 1;
      int lower = $this$isFloatingPointLiteral.charAt(start) | 0x20;
      if (lower != (hex ? 'p' : 'e')) {
         return !hex && (lower == 'f' || lower == 'd') && next > end;
      }

      if (next > end) {
         return false;
      }

      // One exponent sign is allowed but must be followed by more chars, so "1e+" fails.
      if ($this$isFloatingPointLiteral.charAt(next) == '+' || $this$isFloatingPointLiteral.charAt(next) == '-') {
         next = start + 2;
         if (next > end) {
            return false;
         }
      }

      // After the exponent digits the string must end or have one f or d suffix as its last char:
      // "1.5e10" and "1.5e10d" both pass.
      for (; next <= end && ($this$isFloatingPointLiteral.charAt(next) - '0' & 0xffff) < 10; next++) {
      }

      if (next > end) {
         return true;
      }

      if (next == end) {
         int suffix = $this$isFloatingPointLiteral.charAt(next) | 0x20;
         return suffix == 'f' || suffix == 'd';
      }

      return false;
   }

   @SinceKotlin(
      version = "1.2"
   )
   @Nullable
   public static final BigDecimal toBigDecimalOrNull(@NotNull String $this$toBigDecimalOrNull) {
      // getClass() is a null check, so a null string throws NullPointerException rather than
      // returning null.
      $this$toBigDecimalOrNull.getClass();

      try {
         if (!isFloatingPointLiteral($this$toBigDecimalOrNull)) {
            return null;
         }

         // BigDecimal accepts no surrounding whitespace, f or d suffix, hex form, NaN or Infinity.
         // Those strings pass the scan but throw here, and the catch turns them into null.
         return new BigDecimal($this$toBigDecimalOrNull);
      } catch (NumberFormatException e) {
         return null;
      }
   }

   @SinceKotlin(
      version = "1.2"
   )
   @Nullable
   public static final BigDecimal toBigDecimalOrNull(@NotNull String $this$toBigDecimalOrNull, @NotNull MathContext mathContext) {
      $this$toBigDecimalOrNull.getClass();
      mathContext.getClass();

      try {
         if (!isFloatingPointLiteral($this$toBigDecimalOrNull)) {
            return null;
         }

         return new BigDecimal($this$toBigDecimalOrNull, mathContext);
      } catch (NumberFormatException e) {
         return null;
      }
   }

   @SinceKotlin(
      version = "1.2"
   )
   @Nullable
   public static final BigInteger toBigIntegerOrNull(@NotNull String $this$toBigIntegerOrNull) {
      $this$toBigIntegerOrNull.getClass();
      return toBigIntegerOrNull($this$toBigIntegerOrNull, 10);
   }

   @SinceKotlin(
      version = "1.2"
   )
   @Nullable
   public static final BigInteger toBigIntegerOrNull(@NotNull String $this$toBigIntegerOrNull, int radix) {
      $this$toBigIntegerOrNull.getClass();
      kotlin.text.a.checkRadix(radix);
      int length = $this$toBigIntegerOrNull.length();
      if (length == 0) {
         return null;
      } else {
         // A single char is always tested as a digit, so a lone "-" is not taken as a sign.
         if (length != 1) {
            // In longer strings one leading '-' is skipped, while '+' is tested like any other
            // char.
            int start = $this$toBigIntegerOrNull.charAt(0) == '-' ? 1 : 0;

            for (int index = start; index < length; ++index) {
               if (kotlin.text.a.digitOf($this$toBigIntegerOrNull.charAt(index), radix) < 0) {
                  return null;
               }
            }
         } else if (kotlin.text.a.digitOf($this$toBigIntegerOrNull.charAt(0), radix) < 0) {
            return null;
         }

         return new BigInteger($this$toBigIntegerOrNull, kotlin.text.a.checkRadix(radix));
      }
   }

   @SinceKotlin(
      version = "1.1"
   )
   @Nullable
   public static final Double toDoubleOrNull(@NotNull String $this$toDoubleOrNull) {
      $this$toDoubleOrNull.getClass();

      try {
         if (!isFloatingPointLiteral($this$toDoubleOrNull)) {
            return null;
         }

         // Double.parseDouble also trims whitespace and takes hex forms, suffixes, NaN and
         // Infinity, so the scan above decides what is accepted.
         return Double.parseDouble($this$toDoubleOrNull);
      } catch (NumberFormatException e) {
         return null;
      }
   }

   @SinceKotlin(
      version = "1.1"
   )
   @Nullable
   public static final Float toFloatOrNull(@NotNull String $this$toFloatOrNull) {
      $this$toFloatOrNull.getClass();

      try {
         if (!isFloatingPointLiteral($this$toFloatOrNull)) {
            return null;
         }

         return Float.parseFloat($this$toFloatOrNull);
      } catch (NumberFormatException e) {
         return null;
      }
   }
}
