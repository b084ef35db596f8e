package unnamed;

/**
 * Base capability check whose defaults report nothing available, and subclasses override either
 * method.
 */
public abstract class FlagProvider {

    public boolean isAvailable() {
        return false;
    }

    public boolean isAvailableFor(int[] packageInfo) {
        return false;
    }
}
