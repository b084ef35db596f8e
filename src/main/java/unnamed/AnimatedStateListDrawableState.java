/*
 * Extends the state-list drawable state with a transition table keyed by a packed pair of state
 * ids, each entry holding a child index plus flag bits. A copied state shares its source's tables
 * until mutate clones them, and newDrawable builds an AnimatedStateListDrawableCompat on this
 * state.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.AnimatedStateListDrawableCompat;
import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

public final class AnimatedStateListDrawableState extends StateListDrawableState {
    public static final int DEFAULT_FLAGS;
    public LongSparseArray stateIdsLong;
    public SparseArrayCompat stateIdsInt;

    /**
     * With a source, both tables are the source's own objects; mutate must run before either side
     * changes them on its own.
     */
    public AnimatedStateListDrawableState(AnimatedStateListDrawableState source, AnimatedStateListDrawableCompat owner, Resources resources) {
        super(source, owner, resources);
        if (source != null) {
            this.stateIdsLong = source.stateIdsLong;
            this.stateIdsInt = source.stateIdsInt;
        } else {
            this.stateIdsLong = new LongSparseArray();
            this.stateIdsInt = new SparseArrayCompat();
        }
    }

    @Override
    public final void mutate() {
        this.stateIdsLong = this.stateIdsLong.clone();
        this.stateIdsInt = this.stateIdsInt.clone();
    }

    public final int addStateDrawable(int fromId, int toId, Drawable drawable, boolean reversible) {
        int index = this.addChild(drawable);
        long flags = 0L;
        long from = (long)fromId;
        long to = (long)toId;
        // The from id fills the high 32 bits and the to id the low 32, so fromId 3, toId 5 gives
        // key 3·2^32 + 5.
        long key = from << 32 | to;

        if (reversible) {
            flags = 8589934592L;
        }

        this.stateIdsLong.append(key, flags | (long)index);
        if (reversible) {
            // A reversible transition also gets the swapped key (5 then 3) for the same child,
            // with one more flag bit set above the index.
            this.stateIdsLong.append(from | to << 32, flags | (long)index | 4294967296L);
        }

        return index;
    }

    public final Drawable newDrawable() {
        return new AnimatedStateListDrawableCompat(this, null);
    }

    public final Drawable newDrawable(Resources resources) {
        return new AnimatedStateListDrawableCompat(this, resources);
    }

    static {
        DEFAULT_FLAGS = 0;
    }
}
