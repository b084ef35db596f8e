/*
 * Constructs a Kotlin Regex serialized-form companion once, when the class loads.
 */
package unnamed;

import java.io.Serializable;

import kotlin.text.Regex$Serialized$Companion;

public final class SerializedRegexHolder implements Serializable {
    static {
        new Regex$Serialized$Companion(null);
    }
}
