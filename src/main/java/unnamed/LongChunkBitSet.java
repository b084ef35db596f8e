/*
 * Growable bit set built as a chain of 64-bit chunks; an index past 63 goes to the next chunk as i
 * - 64. It also inserts or removes a bit while shifting the higher bits, like list positions, and
 * counts the set bits below an index.
 */
package unnamed;

public final class LongChunkBitSet {
    public long bits = 0;
    public LongChunkBitSet next;

    public LongChunkBitSet() {
    }

    public final boolean getBit(int i) {
        if (i < 64) {
            return (bits & (1L << i)) != 0;
        } else {
            ensureNext();
            // Reading past this chunk creates an empty next chunk, so the answer is false but the
            // chain grows.
            return next.getBit(i - 64);
        }
    }

    public final void clearAll() {
        bits = 0;
        if (next != null) {
            next.clearAll();
        }
    }

    public final void setBit(int i) {
        if (i < 64) {
            bits |= (1L << i);
        } else {
            ensureNext();
            next.setBit(i - 64);
        }
    }

    public final void ensureNext() {
        if (next == null) {
            next = new LongChunkBitSet();
        }
    }

    public final void clearBit(int i) {
        if (i < 64) {
            bits &= ~(1L << i);
        } else if (next != null) {
            next.clearBit(i - 64);
        }
    }

    public final int countBitsBelow(int i) {
        if (next == null) {
            // At i = 64 the mask (1L << 64) - 1 would be 0, because Java shifts by i mod 64, so
            // the whole chunk is counted instead; for bits 1011 and i = 3 the mask 111 gives 2.
            return Long.bitCount(i >= 64 ? bits : bits & ((1L << i) - 1));
        } else if (i < 64) {
            return Long.bitCount(bits & ((1L << i) - 1));
        } else {
            return Long.bitCount(bits) + next.countBitsBelow(i - 64);
        }
    }

    public final boolean removeBit(int i) {
        if (i < 64) {
            long bit = 1L << i;
            boolean hadBit = (bits & bit) != 0;
            bits &= ~bit;
            long mask = bit - 1L;
            // shift the bits above i down by one
            long valToRight = bits & ~mask;
            // Bit i is already clear, so rotating right moves every higher bit down one and wraps
            // nothing into bit 63: bits 1101 with i = 2 become 101.
            valToRight = Long.rotateRight(valToRight, 1);
            bits &= mask;
            bits |= valToRight;

            if (next != null) {
                if (next.getBit(0)) {
                    setBit(63);
                }
                next.removeBit(0);
            }
            return hadBit;
        } else {
            ensureNext();
            return this.next.removeBit(i - 64);
        }
    }

    public final void insertBit(int i, boolean value) {
        if (i < 64) {
            boolean lastBit = (bits & 0x8000_0000_0000_0000L) != 0;
            long mask = (1L << i) - 1;
            bits = (bits & mask) | ((bits & ~mask) << 1);

            if (value) {
                setBit(i);
            } else {
                clearBit(i);
            }
            // A new chunk is made only when there is a set bit to carry; an existing chain is
            // always shifted so later positions stay aligned.
            if (lastBit || next != null) {
                ensureNext();
                next.insertBit(0, lastBit);
            }
        } else {
            ensureNext();
            next.insertBit(i - 64, value);
        }
    }

    @Override
    public String toString() {
        if (next == null) {
            return Long.toBinaryString(bits);
        } else {
            return next.toString() + "xx" + Long.toBinaryString(bits);
        }
    }
}
