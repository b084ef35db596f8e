/*
 * Element whose getName reports "ellipse", carrying four SvgLength point fields.
 */
package unnamed;

public final class EllipseShape extends SelectorBase {


    public SvgLength anglePoint;
    public SvgLength centerPoint;
    public SvgLength cornerPoint;
    public SvgLength sidePoint;

    @Override
    public final String getName() {
        return "ellipse";
    }

}
