/*
 * Empty static methods that only carry version annotations for the E and PI properties.
 */
package unnamed;

import kotlin.SinceKotlin;

public abstract class MathConstants {
  @SinceKotlin(version = "1.2")
  public static void getE$annotations() {}
  
  @SinceKotlin(version = "1.2")
  public static void getPI$annotations() {}
}
