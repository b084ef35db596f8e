/*
 * Selector for rect nodes that carries six edge lengths; its node name is always rect, whatever
 * edges are set.
 */
package unnamed;

public final class RectSelector extends SelectorBase {
    public SvgLength backEdge;
    
    public SvgLength bottomEdge;
    
    public SvgLength frontEdge;
    
    public SvgLength leftEdge;
    
    public SvgLength rightEdge;
    
    public SvgLength topEdge;

    @Override
    public final String getNodeName() {
        return "rect";
    }
}
