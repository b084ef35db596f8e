/*
 * Holds solver rows: pop takes one out and push puts one back.
 */
package unnamed;

import androidx.constraintlayout.core.ArrayRow;

/**
 * Pool of solver rows (RowStack): pop returns null when empty, push false when full.
 */
public interface ObjectPool {
    Object pop();

    boolean push(ArrayRow row);
}
