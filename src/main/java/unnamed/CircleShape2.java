/*
 * An SVG circle element that holds its centre coordinates and radius, and reports the tag name
 * "circle".
 */
package unnamed;

public final class CircleShape2 extends SelectorBase {
    public SvgLength cx;
    public SvgLength cy;
    public SvgLength r;

    @Override
    public final String tagName() {
        return "circle";
    }
}
