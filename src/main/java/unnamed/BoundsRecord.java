package unnamed;

/**
 * A record of bounds values.
 */
public final class BoundsRecord {
    /**
     * Plain fields that default to 0.0, with no check that min does not exceed max.
     */
    public double minX, minY, maxX, maxY, rotation;
}
