package unnamed;

/**
 * Mutable holder of four fields. toString passes them to StateFormatter.
 */
public final class StateSnapshot {

    public int index;
    public int count;
    public int mode;
    public boolean visible;

    /**
     * Returns a string representation of the object.
     *
     * @see Object#toString()
     */
    public final String toString() {
        return StateFormatter.format(index, count, mode, visible);
    }

}
