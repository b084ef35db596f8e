/*
 * Keeps DocumentSource entries sorted by their content rank, with the list created on the first
 * insert. Merging another list reinserts each of its entries one by one, so the order holds after
 * every call.
 */
package unnamed;

import java.util.ArrayList;

public final class OrderedItemList {
    public ArrayList items = null;

    // Keeps the list ordered by rank; equal ranks keep insertion order
    public final void insertSorted(DocumentSource viewBox) {
        // The list is created only on the first insert, so an empty instance holds null and
        // toString returns "".
        if (this.items == null) {
            this.items = new ArrayList();
        }
        int i = 0;
        while (i < this.items.size()) {
            // The scan moves past every entry whose rank is less than or equal to the new one;
            // with ranks [1,3,3,5], a new rank 3 is placed at index 3, ahead of 5.
            if (((DocumentSource) this.items.get(i)).content.rank <= viewBox.content.rank) {
                i++;
            } else {
                this.items.add(i, viewBox);
                return;
            }
        }
        // Reached when no entry has a higher rank, so the item goes last.
        this.items.add(viewBox);
    }

    public final void addAll(OrderedItemList other) {
        if (other.items != null) {
            if (this.items == null) {
                // The list is pre-sized only when this one is still empty; each insert is a linear
                // scan, so merging costs time in proportion to both sizes multiplied.
                this.items = new ArrayList(other.items.size());
            }
            ArrayList source = other.items;
            int size = source.size();
            for (int i = 0; i < size; i++) {
                insertSorted((DocumentSource) source.get(i));
            }
        }
    }

    @Override
    public final String toString() {
        if (this.items == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        ArrayList source = this.items;
        int size = source.size();
        for (int i = 0; i < size; i++) {
            // Each entry is written on its own line, so the text ends with a newline.
            sb.append(((DocumentSource) source.get(i)).toString());
            sb.append('\n');
        }
        return sb.toString();
    }
}
