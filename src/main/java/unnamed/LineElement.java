/*
 * Line element subtype holding four SvgLength points that reports its type name as "line".
 */
package unnamed;

public final class LineElement extends SelectorBase {
    public SvgLength controlPointOne;
    public SvgLength controlPointTwo;
    public SvgLength endPoint;
    public SvgLength startPoint;

    @Override
    public final String getTypeName() {
        return "line";
    }
}
