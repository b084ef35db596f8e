/*
 * External input sources, each mapped to a private raw name that fromRawName resolves.
 */
package gr.cydetro.map;

public enum ExternalInput {

  CARPE_ITER("CarpeIter"),
  DAYTONA_MOVE("Daytona_Move"),
  DAYTONA_ZOOM("Daytona_Zoom"),
  KEYBOARD("Keyboard"),
  NONE("None"),
  PARROT("Parrot"),
  WUNDERLINQ_MOVE("WunderLINQ_Move"),
  WUNDERLINQ_ZOOM("WunderLINQ_Zoom");

  private final String rawName;

  ExternalInput(String rawName) {
    this.rawName = rawName;
  }

  /**
   * Case-sensitive exact match on the raw name; null or unrecognized input falls back to NONE.
   */
  public static ExternalInput fromRawName(String rawName) {
    for (ExternalInput externalInput : ExternalInput.values()) {
      if (externalInput.rawName.equals(rawName)) {
        return externalInput;
      }
    }
    return NONE;
  }

}
