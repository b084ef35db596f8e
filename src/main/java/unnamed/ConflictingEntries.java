/*
 * Holds one key and the two values found for it, and builds the exception that reports the key
 * appearing twice.
 */
package unnamed;

public final class ConflictingEntries {
    public final Object key;
    public final Object firstValue;
    public final Object secondValue;

    public ConflictingEntries(Object key, Object firstValue, Object secondValue) {
        this.key = key;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * The message reads "Multiple entries with same key: k=a and k=b", and String.valueOf prints
     * any null field as "null".
     */
    public final IllegalArgumentException duplicateKeyException() {
        String str1 = String.valueOf(this.key);
        String str2 = String.valueOf(this.firstValue);
        String str3 = String.valueOf(this.key);
        String str4 = String.valueOf(this.secondValue);
        return new IllegalArgumentException(UiUtils.appendStrings(new StringBuilder("Multiple entries with same key: ").append(str1).append("=").append(str2).append(" and "), str3, "=", str4));
    }
}
