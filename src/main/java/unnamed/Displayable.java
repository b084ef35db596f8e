/*
 * Contract for components that can be hidden, shown and redrawn.
 */
package unnamed;

public interface Displayable {
    void hide();

    void show();

    void invalidate();
}
