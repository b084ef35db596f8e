/*
 * Serializable class whose one shared instance is the static EMPTY field.
 */
package unnamed;

import java.io.Serializable;

public final class EmptySingleton implements Serializable {
    public static final EmptySingleton EMPTY = new EmptySingleton();
}
