/*
 * Mutable record of one fragment entry: its index, enter/exit and pop animation resources, a
 * maximum and current lifecycle state, and whether it is the primary entry.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

public final class FragmentState {

    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
    public Fragment fragment;
    public int index;
    public Lifecycle.State maxState;
    public Lifecycle.State currentState;
    public boolean isPrimary;

    /**
     * Marks the entry primary; both filled constructors start maxState and currentState at
     * RESUMED.
     */
    public FragmentState(Fragment fragment, int index, int dummy) {
        this.fragment = fragment;
        this.index = index;
        isPrimary = true;
        maxState = currentState = Lifecycle.State.RESUMED;
    }

    public FragmentState(int index, Fragment fragment) {
        this.fragment = fragment;
        this.index = index;
        isPrimary = false;
        maxState = currentState = Lifecycle.State.RESUMED;
    }

    /**
     * Leaves every field at its default: null fragment and states, zero index and animations, not
     * primary.
     */
    public FragmentState() {
    }
}
