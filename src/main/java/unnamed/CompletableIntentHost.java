/*
 * Pairs access to an Intent with a complete() callback for implementers to provide.
 */
package unnamed;

import android.content.Intent;

public interface CompletableIntentHost {

    Intent getIntent();

    void complete();
}
