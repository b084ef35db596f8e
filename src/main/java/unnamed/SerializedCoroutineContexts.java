/*
 * Carries an array of coroutine contexts in serializable form.
 */
package unnamed;

import java.io.Serializable;

import kotlin.coroutines.CombinedContext$Serialized$Companion;
import kotlin.coroutines.CoroutineContext;

public final class SerializedCoroutineContexts implements Serializable {
    public final CoroutineContext[] contexts;

    static {
        new CombinedContext$Serialized$Companion(null);
    }

    public SerializedCoroutineContexts(CoroutineContext[] contexts) {
        // The array is stored as given, without a copy.
        this.contexts = contexts;
    }
}
