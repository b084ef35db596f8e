/*
 * Mutable box holding one double, which is 0.0 until set.
 */
package unnamed;

public final class ValueHolder2 {
   public double value;

   public ValueHolder2() {
   }
}
