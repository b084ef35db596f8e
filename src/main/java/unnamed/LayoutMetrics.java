/*
 * Plain holder of integer margin and padding values, with no field for bottom padding.
 */
package unnamed;

public final class LayoutMetrics {
    public int marginBottom;
    public int marginRight;
    public int marginTop;
    public int marginLeft;

    public int paddingTop;
    public int paddingLeft;
    public int paddingRight;
}
