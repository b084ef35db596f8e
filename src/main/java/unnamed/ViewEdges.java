/*
 * Holds a view's start and end edges along with the raw left and right values that set them.
 * Integer.MIN_VALUE in a raw value means that edge is left unchanged.
 */
package unnamed;

public final class ViewEdges {
    public int rawEnd;
    public int rawStart;
    public boolean isRtl;
    public boolean hasExplicit;
    public int explicitEnd;
    public int explicitStart;
    public int end;
    public int start;

    /**
     * isRtl must be set before calling, because it decides which raw value lands on start; with
     * isRtl true, setRange(8, Integer.MIN_VALUE) sets end to 8 and keeps start.
     */
    public final void setRange(int rawStart, int rawEnd) {
        this.rawStart = rawStart;
        this.rawEnd = rawEnd;
        hasExplicit = true;
        // In RTL layouts the relative edges are swapped
        if (isRtl) {
            if (rawEnd != Integer.MIN_VALUE) {
                start = rawEnd;
            }
            if (rawStart != Integer.MIN_VALUE) {
                end = rawStart;
            }
        } else {
            if (rawStart != Integer.MIN_VALUE) {
                start = rawStart;
            }
            if (rawEnd != Integer.MIN_VALUE) {
                end = rawEnd;
            }
        }
    }
}
