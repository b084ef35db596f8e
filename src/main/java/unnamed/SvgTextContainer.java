/*
 * Container for SVG text content that accepts only ReferenceSource children. Any other node makes
 * addChild throw an SVGParseException that names it, so parsing fails rather than keeping the
 * node.
 */
package unnamed;

import com.caverock.androidsvg.SVGParseException;

public abstract class SvgTextContainer extends SvgContainerElement {

    @Override // unnamed.SvgContainerElement
    public final void addChild(SvgContentNode svgContentNode) throws SVGParseException {
        if (svgContentNode instanceof ReferenceSource) {
            this.children.add(svgContentNode);
            return;
        }
        throw new SVGParseException("Text content elements cannot contain " + svgContentNode + " elements.");
    }
}
