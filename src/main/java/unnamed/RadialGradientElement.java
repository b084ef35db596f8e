/*
 * Node named "radialGradient" that holds centre, focal point and radius lengths, each null until
 * set.
 */
package unnamed;

public final class RadialGradientElement extends GradientElement {
    public SvgLength centerX;
    public SvgLength centerY;
    public SvgLength focalX;
    public SvgLength focalY;
    public SvgLength radius;

    @Override
    public final String getNodeName() {
        return "radialGradient";
    }
}
