/*
 * Immutable holder of a width, a height and an enabled flag, all fixed at construction.
 */
package unnamed;

public final class ViewSpec {
    public final int width;
    public final int height;
    public final boolean enabled;

    public ViewSpec(int width, int height, boolean enabled) {
        this.width = width;
        this.height = height;
        this.enabled = enabled;
    }
}
