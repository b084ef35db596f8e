/*
 * Fixed-size bucket in a singly linked chain owned by a SortedHeap. Each bucket stores int keys
 * and their values in two parallel arrays, in ascending key order, packed against the high end.
 * Entries fill downward from capacity, so head is the index of the smallest entry, and a bucket
 * with head == capacity is empty. key mirrors the smallest stored key so the heap can compare
 * buckets without looking into the arrays. poll removes that smallest entry and splices the bucket
 * out of the chain once it is empty, and findMinNode scans a bounded window of the chain for the
 * bucket with the smallest key.
 */
package unnamed;

import ixrelio.util.SortedHeap;

public final class SortedHeapBucket {
    public SortedHeapBucket prev;
    public SortedHeapBucket next;

    /**
     * Array length, and also the head value of an empty bucket; poll compares against it to detect
     * that the last entry was removed.
     */
    public final int capacity;
    public final SortedHeap heap;

    public final int[] keys;
    public final Object[] values;
    /**
     * Smallest key currently stored. insert and poll update it, but poll leaves it unchanged when
     * the bucket empties, because the bucket then leaves the chain.
     */
    public int key;
    /**
     * Index of the first occupied slot; slots from head to capacity - 1 hold entries in ascending
     * key order.
     */
    public int head;

    public SortedHeapBucket(int i, SortedHeap sortedHeap) {
        this.capacity = i;
        this.heap = sortedHeap;
        this.keys = new int[i];
        this.values = new Object[i];
        this.head = i;
    }

    // Entries are kept in ascending key order starting at head; smaller keys shift down to make room.
    public final void insert(int i, Object value) {
        // Growing downward frees slot head - 1; an insertion sort then moves each smaller key one
        // slot lower until the new key fits. The comparisons with 4 treat index 4 as the end of
        // the arrays, so this method relies on a capacity of 4 and on at least one free slot (head
        // > 0); on a full bucket, index head - 1 is -1.
        int i2 = this.head;
        int i3 = i2 - 1;
        this.head = i3;

        Object[] values = this.values;
        int[] keys = this.keys;
        // A new key that is the smallest, or that goes into an empty bucket, takes the freed slot
        // and becomes key. Equal keys fail the strict < test and move past, so a new entry goes
        // after older entries with the same key.
        if (i2 == 4 || i < keys[i2]) {
            keys[i3] = i;
            this.key = i;
            values[i3] = value;
            return;
        }

        // Once the old minimum slides down one slot it becomes the front entry, so key takes its
        // value.
        keys[i3] = keys[i2];
        this.key = keys[i2];
        values[i3] = values[i2];
        int i4 = i2 + 1;
        // Example: keys 5, 8, 9 in slots 1 to 3 and an insert of 7; 5 moves to slot 0, 7 < 8 stops
        // here, and 7 takes slot 1, giving 5, 7, 8, 9.
        if (i4 == 4 || i < keys[i4]) {
            keys[i2] = i;
            values[i2] = value;
            return;
        }

        keys[i2] = keys[i4];
        values[i2] = values[i4];
        int i5 = i2 + 2;
        if (i5 == 4 || i < keys[i5]) {
            keys[i4] = i;
            values[i4] = value;
            return;
        }

        keys[i4] = keys[i5];
        values[i4] = values[i5];

        // The new key is larger than every stored key, so it takes the last slot once the others
        // have shifted down.
        keys[i5] = i;
        values[i5] = value;
    }

    // Removes the head entry; an emptied bucket is unlinked from the heap's chain.
    public final Object poll() {
        // The caller must not poll an empty bucket, where head equals capacity and the value read
        // is out of range.
        int i = this.head;
        this.head = i + 1;
        // The popped entry was the last one, so the bucket leaves the heap's chain instead of
        // refreshing key.
        if (i + 1 == this.capacity) {
            SortedHeap sortedHeap = this.heap;
            // If this bucket is the one SortedHeap.a returns, its successor is handed to
            // SortedHeap.b; otherwise the chain is walked from that bucket to this bucket's
            // predecessor, which is linked past it. The walk needs this bucket to be reachable
            // from there.
            SortedHeapBucket sortedHeapBucket = SortedHeap.a(sortedHeap);
            if (sortedHeapBucket == this) {
                SortedHeap.b(sortedHeap, this.next);
            } else {
                while (true) {
                    SortedHeapBucket sortedHeapBucket2 = sortedHeapBucket.next;
                    if (sortedHeapBucket2 == this) {
                        break;
                    }
                    sortedHeapBucket = sortedHeapBucket2;
                }
                sortedHeapBucket.next = this.next;
            }
        } else {
            // Example: with keys 5, 7, 8, 9 and head 0, polling returns the value stored with 5,
            // head becomes 1 and key becomes 7.
            this.key = this.keys[i + 1];
        }
        Object o = this.values[i];
        // The value slot is nulled so the bucket stops referencing the returned object; the key
        // slot keeps its old int.
        this.values[i] = null;
        return o;
    }

    // Returns the bucket with the smallest key among this one and up to 30 following it.
    public final SortedHeapBucket findMinNode() {
        SortedHeapBucket minNode = this;
        SortedHeapBucket next = this.next;
        if (next == null) {
            return this;
        }
        // Strict < keeps the earliest bucket when several share the smallest key.
        if (next.key < this.key) {
            minNode = next;
        }
        SortedHeapBucket next2 = next.next;
        if (next2 == null) {
            return minNode;
        }
        if (next2.key < minNode.key) {
            minNode = next2;
        }
        SortedHeapBucket next3 = next2.next;
        if (next3 == null) {
            return minNode;
        }
        if (next3.key < minNode.key) {
            minNode = next3;
        }
        SortedHeapBucket next4 = next3.next;
        if (next4 == null) {
            return minNode;
        }
        if (next4.key < minNode.key) {
            minNode = next4;
        }
        SortedHeapBucket next5 = next4.next;
        if (next5 == null) {
            return minNode;
        }
        if (next5.key < minNode.key) {
            minNode = next5;
        }
        SortedHeapBucket next6 = next5.next;
        if (next6 == null) {
            return minNode;
        }
        if (next6.key < minNode.key) {
            minNode = next6;
        }
        SortedHeapBucket next7 = next6.next;
        if (next7 == null) {
            return minNode;
        }
        if (next7.key < minNode.key) {
            minNode = next7;
        }
        SortedHeapBucket next8 = next7.next;
        if (next8 == null) {
            return minNode;
        }
        if (next8.key < minNode.key) {
            minNode = next8;
        }
        SortedHeapBucket next9 = next8.next;
        if (next9 == null) {
            return minNode;
        }
        if (next9.key < minNode.key) {
            minNode = next9;
        }
        SortedHeapBucket next10 = next9.next;
        if (next10 == null) {
            return minNode;
        }
        if (next10.key < minNode.key) {
            minNode = next10;
        }
        SortedHeapBucket next11 = next10.next;
        if (next11 == null) {
            return minNode;
        }
        if (next11.key < minNode.key) {
            minNode = next11;
        }
        SortedHeapBucket next12 = next11.next;
        if (next12 == null) {
            return minNode;
        }
        if (next12.key < minNode.key) {
            minNode = next12;
        }
        SortedHeapBucket next13 = next12.next;
        if (next13 == null) {
            return minNode;
        }
        if (next13.key < minNode.key) {
            minNode = next13;
        }
        SortedHeapBucket next14 = next13.next;
        if (next14 == null) {
            return minNode;
        }
        if (next14.key < minNode.key) {
            minNode = next14;
        }
        SortedHeapBucket next15 = next14.next;
        if (next15 == null) {
            return minNode;
        }
        if (next15.key < minNode.key) {
            minNode = next15;
        }
        SortedHeapBucket next16 = next15.next;
        if (next16 == null) {
            return minNode;
        }
        if (next16.key < minNode.key) {
            minNode = next16;
        }
        SortedHeapBucket next17 = next16.next;
        if (next17 == null) {
            return minNode;
        }
        if (next17.key < minNode.key) {
            minNode = next17;
        }
        SortedHeapBucket next18 = next17.next;
        if (next18 == null) {
            return minNode;
        }
        if (next18.key < minNode.key) {
            minNode = next18;
        }
        SortedHeapBucket next19 = next18.next;
        if (next19 == null) {
            return minNode;
        }
        if (next19.key < minNode.key) {
            minNode = next19;
        }
        SortedHeapBucket next20 = next19.next;
        if (next20 == null) {
            return minNode;
        }
        if (next20.key < minNode.key) {
            minNode = next20;
        }
        SortedHeapBucket next21 = next20.next;
        if (next21 == null) {
            return minNode;
        }
        if (next21.key < minNode.key) {
            minNode = next21;
        }
        SortedHeapBucket next22 = next21.next;
        if (next22 == null) {
            return minNode;
        }
        if (next22.key < minNode.key) {
            minNode = next22;
        }
        SortedHeapBucket next23 = next22.next;
        if (next23 == null) {
            return minNode;
        }
        if (next23.key < minNode.key) {
            minNode = next23;
        }
        SortedHeapBucket next24 = next23.next;
        if (next24 == null) {
            return minNode;
        }
        if (next24.key < minNode.key) {
            minNode = next24;
        }
        SortedHeapBucket next25 = next24.next;
        if (next25 == null) {
            return minNode;
        }
        if (next25.key < minNode.key) {
            minNode = next25;
        }
        SortedHeapBucket next26 = next25.next;
        if (next26 == null) {
            return minNode;
        }
        if (next26.key < minNode.key) {
            minNode = next26;
        }
        SortedHeapBucket next27 = next26.next;
        if (next27 == null) {
            return minNode;
        }
        if (next27.key < minNode.key) {
            minNode = next27;
        }
        SortedHeapBucket next28 = next27.next;
        if (next28 == null) {
            return minNode;
        }
        if (next28.key < minNode.key) {
            minNode = next28;
        }
        SortedHeapBucket next29 = next28.next;
        if (next29 == null) {
            return minNode;
        }
        if (next29.key < minNode.key) {
            minNode = next29;
        }
        SortedHeapBucket next30 = next29.next;
        if (next30 == null) {
            return minNode;
        }
        if (next30.key < minNode.key) {
            minNode = next30;
        }
        // Reached only when all thirty successors exist; the winner among these thirty-one buckets
        // is returned even though the chain may continue.
        return minNode;
    }
}
