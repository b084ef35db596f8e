package unnamed;

public final class OffsetIntArray {
    public final int[] data;
    public final int offset;

    public OffsetIntArray(int size) {
        this.data = new int[size];
        // The offset is half the length rounded down. A size of 5 gives an offset of 2, so indices
        // run from -2 to 2.
        this.offset = this.data.length / 2;
    }

    // Indices are centred, so negative indices down to -offset are valid.
    public final int valueAt(int index) {
        return this.data[index + this.offset];
    }
}
