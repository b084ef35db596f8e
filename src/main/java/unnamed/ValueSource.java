package unnamed;

/**
 * Supplies a string value.
 */
public interface ValueSource {
    String getValue();
}
