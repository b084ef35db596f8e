package unnamed;

public abstract class OverlayConfig {

  /**
   * The system property which selects the overlay implementation.
   */
  private static final String PROPERTY_OVERLAY_NG = "jts.overlay";
  private static final String PROPERTY_OVERLAY_NG_VALUE_ON = "ng";

  /**
   * Stays false when the property is unset. The value is compared ignoring case, so "NG" also
   * turns it on.
   */
  public static boolean useOverlayNg;

  static {
    // When the property is set, only the value "ng" turns the flag on; any other value turns it off
    String useOverlayNgProperty = System.getProperty(PROPERTY_OVERLAY_NG);
    if (useOverlayNgProperty != null) {
      useOverlayNg = false;
      if (PROPERTY_OVERLAY_NG_VALUE_ON.equalsIgnoreCase(useOverlayNgProperty)) {
        useOverlayNg = true;
      }
    }
  }
}
