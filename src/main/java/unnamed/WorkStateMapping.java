/*
 * Maps WorkInfo.State ordinals to case numbers: FAILED 1, CANCELLED 2, SUCCEEDED 3, every other
 * state 0.
 */
package unnamed;

import androidx.work.WorkInfo;

public abstract class WorkStateMapping {
    // Ordinal lookup table for switches over WorkInfo.State
    public static final int[] $SwitchMap$androidx$work$WorkInfo$State = new int[WorkInfo.State.values().length];

    static {
        try {
            // Each entry has its own try, so a state missing at run time leaves only its slot at
            // 0.
            $SwitchMap$androidx$work$WorkInfo$State[WorkInfo.State.FAILED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$androidx$work$WorkInfo$State[WorkInfo.State.CANCELLED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$androidx$work$WorkInfo$State[WorkInfo.State.SUCCEEDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
