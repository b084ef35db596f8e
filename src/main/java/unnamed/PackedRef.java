/*
 * Holds a name and a revision and splits one packed int into three parts.
 */
package unnamed;

public final class PackedRef {

    public final byte bytePart;
    public final byte highBytePart;
    public final String name;
    public final int revision;
    public final short shortPart;

    public PackedRef(final int packed, final String name, final int revision) {
        this.name = name;
        this.revision = revision;
        // Example: 0x01020304 gives shortPart 0x0304, bytePart 0x02 and highBytePart 0x01; the
        // casts keep the sign, so a part of 0xFF becomes -1.
        this.shortPart = (short)(0xFFFF & packed);
        this.bytePart = (byte)(0xFF & packed >> 16);
        this.highBytePart = (byte)(0xFF & packed >> 24);
    }
}
