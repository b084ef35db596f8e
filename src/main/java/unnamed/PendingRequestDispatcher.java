/*
 * Delivers one result to every callback waiting under this key in the shared map h.d_2. Under the
 * lock h.c it takes out the key's list and removes the entry, so a later delivery for the same key
 * finds nothing and returns. The callbacks then run outside the lock, in list order, all receiving
 * the same result.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Consumer;

import java.util.ArrayList;

public final class PendingRequestDispatcher implements Consumer {
    public final String key;

    public PendingRequestDispatcher(String key) {
        this.key = key;
    }

    @Override
    public void accept(Object obj) {
        androidx.core.provider.g result = (androidx.core.provider.g) obj;

        ArrayList<Consumer<androidx.core.provider.g>> callbacks;
        synchronized (androidx.core.provider.h.c) {
            SimpleArrayMap<String, ArrayList<Consumer<androidx.core.provider.g>>> requests = androidx.core.provider.h.d_2;
            callbacks = requests.get(this.key);
            if (callbacks == null) {
                return;
            }

            requests.remove(this.key);
        }

        for (int i = 0; i < callbacks.size(); ++i) {
            callbacks.get(i).accept(result);
        }
    }
}
