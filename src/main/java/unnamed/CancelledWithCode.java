/*
 * A cancellation exception carrying an integer code fixed at construction.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelledWithCode extends CancellationException {
    public final int cancelCode;

    public CancelledWithCode(int i) {
        cancelCode = i;
    }
}
