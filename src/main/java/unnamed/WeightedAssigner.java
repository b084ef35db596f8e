/*
 * Bookkeeping for assigning up to nine indexed inputs to one of two slots. assign records the slot
 * for an index, marks the index used, folds its input into that slot's Accumulator, caches the
 * accumulator's value and counts the use. inputs must be filled before assign runs; index must be
 * 0 to 8 and slot 0 or 1, or the array access throws.
 */
package unnamed;

import java.util.Arrays;

public final class WeightedAssigner {

    public final int[] slots = new int[9];

    public final boolean[] used = new boolean[9];

    public final int[] uses = new int[2];

    public final double[] values = new double[2];

    public final ObjectWrapper[] inputs = new ObjectWrapper[9];

    public final Accumulator[] accumulators = new Accumulator[]{
            new Accumulator(),
            new Accumulator()
    };

    public int count;

    public double total;

    public final Accumulator accumulator = new Accumulator();

    public final double[] weights = new double[9];

    public WeightedAssigner() {
    }

    public final void assign(int index, int slot) {
        // Each index may be assigned only once; a repeat throws, and the message includes the used
        // array.
        if (used[index]) {
            throw new IllegalStateException(StringBuilderFactory.of("Index already used!", index, " ").append(Arrays.toString(used)).toString());
        }
        slots[index] = slot;
        used[index] = true;
        final int use = uses[slot];
        // The first input in a slot replaces the accumulator's state with set instead of add; e.g.
        // slot 1 with uses 0 sets, its next assign adds, and uses becomes 2.
        if (use == 0) {
            accumulators[slot].set(inputs[index]);
        } else {
            accumulators[slot].add(inputs[index]);
        }
        values[slot] = accumulators[slot].value();
        uses[slot] = use + 1;
    }
}
