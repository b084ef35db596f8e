/*
 * A plain linked-list node that pairs an array of render styles with a level and a TagKey, chained
 * through next.
 */
package unnamed;

import org.oscim.theme.styles.RenderStyle;

public final class RenderStyleNode {
    public RenderStyleNode next;
    public int level;
    public RenderStyle[] styles;
    public TagKey tile;
}
