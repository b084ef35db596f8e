/*
 * Defines SVG nodes that hold child nodes; adding a child may throw SVGParseException.
 */
package unnamed;

import com.caverock.androidsvg.SVGParseException;

import java.util.List;

public interface SvgContainer {
    void addChild(SvgContentNode svgContentNode) throws SVGParseException;

    List getChildren();
}
