/*
 * Pool of BoundedTextItem objects whose release also returns the item's linked TextItem to the
 * shared TextItem pool and clears its label.
 */
package unnamed;

import org.oscim.renderer.bucket.TextItem;
import org.oscim.utils.pool.Pool;

public final class TextLabelPool extends Pool<BoundedTextItem> {

    public BoundedTextItem releaseAndGetNext(BoundedTextItem paramKotlinTextLabelItem) {
        if (paramKotlinTextLabelItem.linkedItem != null) {
            paramKotlinTextLabelItem.linkedItem = TextItem.pool.release(paramKotlinTextLabelItem.linkedItem);
        }

        paramKotlinTextLabelItem.linkedItem = null;
        paramKotlinTextLabelItem.label = null;
        // Read before release so that a caller can free a whole chain with item =
        // pool.releaseAndGetNext(item) until it gets null.
        BoundedTextItem nextOne = (BoundedTextItem) paramKotlinTextLabelItem.next;
        super.release(paramKotlinTextLabelItem);
        return nextOne;
    }


    @Override
    public BoundedTextItem createItem() {
        return new BoundedTextItem();
    }
}
