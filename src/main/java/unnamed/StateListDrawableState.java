/*
 * Constant state for StateListDrawableCompat that keeps one state-set array per child drawable and
 * creates new drawables sharing this state.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

import androidx.appcompat.graphics.drawable.StateListDrawableCompat;

public class StateListDrawableState extends ContainerDrawableState
{
    public int[][] stateSets;

    public StateListDrawableState(StateListDrawableState stateListDrawableState, StateListDrawableCompat stateListDrawableCompat, Resources resources)
    {
        super(stateListDrawableState, stateListDrawableCompat, resources);
        if (stateListDrawableState != null) {
            // A copied state shares the parent's arrays until mutate runs; a fresh state gets one
            // empty slot per child.
            this.stateSets = stateListDrawableState.stateSets;
        } else {
            this.stateSets = new int[this.children.length][];
        }
    }

    @Override // ContainerDrawableState
    public void mutate()
    {
        // Each inner array is cloned so later edits to this state's state sets do not reach
        // drawables still using the shared originals; null entries stay null.
        int[][] current = this.stateSets;
        int[][] copy = new int[current.length][];
        for (int index = current.length - 1; index >= 0; index--)
        {
            int[][] sets = this.stateSets;
            int[] set = sets[index];
            copy[index] = set != null ? (int[]) set.clone() : null;
        }
        this.stateSets = copy;
    }

    public final int indexOfStateSet(int[] stateSet)
    {
        int[][] sets = this.stateSets;
        int count = this.childCount;
        // Only the first childCount entries are scanned and the first match wins, so an empty
        // wildcard spec early in the list matches every state; -1 means no child matches.
        for (int index = 0; index < count; index++)
        {
            if (StateSet.stateSetMatches(sets[index], stateSet)) {
                return index;
            }
        }
        return -1;
    }

    @Override // ContainerDrawableState
    public Drawable newDrawable() {
        return new StateListDrawableCompat(this, null);
    }

    @Override // ContainerDrawableState
    public Drawable newDrawable(Resources resources) {
        return new StateListDrawableCompat(this, resources);
    }
}
