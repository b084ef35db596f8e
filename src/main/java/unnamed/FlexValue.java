/*
 * Holds one FlexBuffers value waiting to be written: its type, byte offset, width, and either a
 * long or a double payload. computeBitWidth picks the smallest byte width whose reference to a
 * child offset fits in that width.
 */
package unnamed;

import androidx.emoji2.text.flatbuffer.FlexBuffers;
import androidx.emoji2.text.flatbuffer.FlexBuffersBuilder;

public final class FlexValue {
    public final int offset;
    public final double doubleValue;
    public final long longValue;
    public final int type;
    public final int width;

    public FlexValue(long value, int type, int childWidth, int offset) {
        this.type = type;
        this.width = childWidth;
        this.offset = offset;
        this.longValue = value;
        // Each constructor fills the payload it does not use with that type's MIN_VALUE constant.
        this.doubleValue = Double.MIN_VALUE;
    }

    public FlexValue(int type, int offset, double value) {
        this.type = type;
        this.width = 3;
        this.offset = offset;
        this.doubleValue = value;
        this.longValue = Long.MIN_VALUE;
    }

    // Bit width needed to store the offset to childOffset from the given position in the buffer.
    public static int computeBitWidth(long childOffset, int type, int elementWidth, int blobSize, int preAlign) {
        if (FlexBuffers.isTypeInline(type)) return elementWidth;

        for (int byteWidth = 1; byteWidth <= 32; byteWidth *= 2) {
            // This line pads blobSize up to a multiple of byteWidth. For blobSize 5 and byteWidth
            // 4, 3 & -5 is 3, so the padded size is 8. It then adds preAlign elements of that
            // width and subtracts the child's offset.
            long relOffset = preAlign * byteWidth + (byteWidth - 1 & -blobSize) + blobSize - childOffset;
            int bitWidth = FlexBuffersBuilder.widthUInBits((int) relOffset);
            // A width is accepted only when the bit-width code of the offset, turned back into
            // bytes by 1L << code, equals the byte width being tried.
            if ((1L << bitWidth) == byteWidth) return bitWidth;
        }

        return 3;
    }
}
