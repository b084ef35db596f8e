/*
 * Lock-free linked list node tagged with a fixed integer index.
 */
package unnamed;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class IndexedNode extends LockFreeLinkedListNode
{
    public final int index;

    public IndexedNode(int index)
    {
        this.index = index;
    }
}
