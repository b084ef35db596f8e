/*
 * Pairs a map position with a symbol bucket and a text bucket, linked so that walking from head
 * visits the symbols and then the text.
 */
package unnamed;

import org.oscim.core.MapPosition;
import org.oscim.renderer.bucket.SymbolBucket;
import org.oscim.renderer.bucket.TextBucket;

public final class RenderBuckets2 {
    public final MapPosition position = new MapPosition();

    public RenderBuckets2() {
        this.symbolBucket = new SymbolBucket();
        this.textBucket = new TextBucket();
        this.head = this.symbolBucket;
        this.head.next = this.textBucket;
    }

    public final SymbolBucket symbolBucket;
    public final TextBucket textBucket;
    public final SymbolBucket head;
}
