/*
 * Holds one MapOverlayContext reference, set once by the constructor.
 */
package unnamed;

public final class ControllerHolder {
    public final MapOverlayContext controller;

    public ControllerHolder(MapOverlayContext controller) {
        this.controller = controller;
    }
}
