package unnamed;

/** Pairs an item with an index */
public final class Slot {
    /**
     * There is no constructor, so item starts null and index starts 0.
     */
    public Item item;

    public int index;
}
