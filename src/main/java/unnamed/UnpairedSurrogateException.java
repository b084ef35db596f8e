package unnamed;

/** Exception thrown when an unpaired surrogate code unit is encountered. */
public final class UnpairedSurrogateException extends IllegalArgumentException {

  /**
   * The message names the index of the unpaired unit and the total length.
   */
  public UnpairedSurrogateException(int index, int length) {
    super(MiscHelpers.formatPair(index, length, "Unpaired surrogate at index ", " of "));
  }

  public UnpairedSurrogateException(String message) {
    super(message);
  }
}
