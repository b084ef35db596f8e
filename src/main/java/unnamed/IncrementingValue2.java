/*
 * Each value() call first adds increment to current, so an increment of 2 starting from 0 yields
 * 2, 4, 6.
 */
package unnamed;

public final class IncrementingValue2 implements FloatValue {
   public float increment;
   public float current;

   @Override
   public final float value() {
      this.current += this.increment;
      return this.current;
   }
}
