/*
 * Drawable layer node that reports "marker" as its SVG clip-child name and holds flat, rotation,
 * anchor and offset settings.
 */
package unnamed;

public final class MapMarker extends AbstractDrawableLayer implements SvgClipChild {
    public boolean flat;
    public Float rotation;
    public SvgLength anchorU;
    public SvgLength anchorV;
    public SvgLength startOffset;
    public SvgLength endOffset;

    @Override // unnamed.SvgClipChild
    public final String getNodeName() {
        return "marker";
    }
}
