package unnamed;

/**
 * An object paired with a weight; items compare by their weight.
 */
public final class WeightedItem implements Comparable<WeightedItem> {

    /**
     * The weight we associate with this <code>node</code>.
     */
    public double weight;

    /**
     * The object that we wanted to associate a double-weight with.
     */
    public ObjectWrapper node;

    public boolean flag;

    @Override
    public int compareTo(WeightedItem other) {
        // Orders by weight only, ignoring node and flag, so a result of 0 does not mean equals.
        // NaN sorts above everything.
        return Double.compare(weight, other.weight);
    }
}
