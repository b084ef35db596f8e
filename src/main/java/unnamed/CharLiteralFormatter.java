/*
 * Prints one fixed character whatever the calendar holds, so its maximum output length is always
 * 1.
 */
package unnamed;

import java.util.Calendar;

public final class CharLiteralFormatter implements DatePrinterRule {
   public final char character;

   public CharLiteralFormatter(char character) {
      this.character = character;
   }

   @Override
   public final int getMaxLength() {
      return 1;
   }

   @Override
   public final void appendTo(Calendar calendar, StringBuffer buffer) {
      buffer.append(this.character);
   }
}
