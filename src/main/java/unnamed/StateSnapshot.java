package unnamed;

/**
 * Mutable holder of four fields. toString lists them.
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
        return "StateSnapshot{index=" + index + ", count=" + count + ", mode=" + mode + ", visible=" + visible + "}";
    }

}
