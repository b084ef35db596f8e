/*
 * Map color filters, each tied to a raw string name that fromRawName uses for lookup.
 */
package gr.cydetro.map;

public enum ColorFilter {

   DARK("Dark"),
   GRAYSCALE("Grayscale"),
   INVERT("Invert"),
   NORMAL("Normal"),
   SATURATE("Saturate");

  public final String rawName;

  ColorFilter(String rawName) {
    this.rawName = rawName;
  }

  /**
   * Exact, case-sensitive match; null or unknown names yield NORMAL.
   */
  public static ColorFilter fromRawName(String rawName) {
    for (ColorFilter colorFilter : ColorFilter.values()) {
      if (colorFilter.rawName.equals(rawName)) {
        return colorFilter;
      }
    }
    return NORMAL;
  }

}
