/*
 * Abstract aspect-ratio element that adds one public SizeBounds field, presenter.
 */
package unnamed;

public abstract class AbstractDrawableLayer extends AspectRatioElement {
    public SizeBounds presenter;
}
