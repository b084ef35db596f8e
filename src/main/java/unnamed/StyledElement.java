package unnamed;

/**
 * Node base type adding a style SizeBounds field that starts null.
 */
public abstract class StyledElement extends SvgNode {
    public SizeBounds          style               = null;
}
