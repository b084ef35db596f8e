/*
 * Four mutable int fields, x0, x1, y0 and y1, each starting at zero.
 */
package unnamed;

public final class IntQuad {
    public int x0 = 0;
    public int x1 = 0;
    public int y0 = 0;
    public int y1 = 0;
}
