/*
 * Seven constants naming kinds of JSON token, UNKNOWN through TOKEN.
 */
package unnamed;

public enum JsonTokenType {
    UNKNOWN,
    OBJECT,
    ARRAY,
    NUMBER,
    STRING,
    KEY,
    TOKEN;

    private JsonTokenType() {
    }
}
