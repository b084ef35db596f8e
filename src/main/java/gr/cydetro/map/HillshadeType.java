/*
 * Hillshade sources plus OFF, each keyed by a public raw name.
 */
package gr.cydetro.map;

public enum HillshadeType {

  HIKEBIKE("HikeBike"),
  MAPILION("Mapilion"),
  OFF("Off");

  public final String rawName;

  HillshadeType(String rawName) {
    this.rawName = rawName;
  }

  /**
   * Case-sensitive lookup; null or unknown names return OFF.
   */
  public static HillshadeType fromRawName(String rawName) {
    for (HillshadeType hillshadeType : HillshadeType.values()) {
      if (hillshadeType.rawName.equals(rawName)) {
        return hillshadeType;
      }
    }
    return OFF;
  }

}
