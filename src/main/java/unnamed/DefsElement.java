/*
 * Represents an SVG defs element node, reporting the tag name "defs".
 */
package unnamed;

public final class DefsElement extends SvgElement implements SvgClipChild {
    @Override
    public final String getTagName() {
        return "defs";
    }
}
