/*
 * SVG tspan element node: a container that reports its tag name as "tspan" and exposes its parent.
 */
package unnamed;

public final class TSpanNode extends SvgContainerNode implements ParentedNode {
    public TSpanNode() {
    }

    public ParentNode parent;

    @Override
    public final ParentNode getParent() {
        return this.parent;
    }

    @Override
    public final String getNodeName() {
        return "tspan";
    }
}
