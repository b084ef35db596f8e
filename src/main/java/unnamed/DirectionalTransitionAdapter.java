/*
 * Picks, by a direction flag, which HashEntry link each of the two overridden steps follows.
 * Direction 0 makes a follow next and b follow previous, and any other value swaps them.
 */
package unnamed;

public final class DirectionalTransitionAdapter extends androidx.arch.core.internal.a {
    public final int direction;

    public DirectionalTransitionAdapter(HashEntry hashEntry, HashEntry hashEntry2, int direction) {
        super();
        this.direction = direction;
        // The two entries are stored crosswise: the second argument goes to b and the first to c.
        this.b = hashEntry2;
        this.c = hashEntry;
    }

    @Override
    public final HashEntry a(HashEntry entry) {
        switch (this.direction) {
            case 0:
                return entry.next;
        }
        return entry.previous;
    }

    @Override
    public final HashEntry b(HashEntry entry) {
        switch (this.direction) {
            case 0:
                return entry.previous;
        }
        return entry.next;
    }
}
