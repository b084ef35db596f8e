/*
 * Unpacks six booleans from bits 7 down to 2 of one byte and ignores bits 1 and 0. It also carries
 * mutable name, description, location, address and boxed flags fields, which the constructor
 * leaves null.
 */
package unnamed;

import org.oscim.core.GeoPoint;

public final class PackedFlagsRecord {
    public final boolean editable;
    public final boolean hidden;
    public final boolean locked;
    public final boolean pinned;
    public final boolean shared;
    public final boolean starred;
    public Byte flags;
    public String name;
    public String description;
    public GeoPoint location;
    public String address;

    public PackedFlagsRecord(byte packed) {
        // Bit 7 is the byte's sign bit. Promotion to int sign-extends the byte, but the mask keeps
        // only this bit, so any negative byte sets hidden. For example, (byte) 0xA4 sets hidden,
        // editable and pinned.
        this.hidden = ((packed) & (1 << 7)) != 0;
        this.locked = ((packed) & (1 << 6)) != 0;
        this.editable = ((packed) & (1 << 5)) != 0;
        this.starred = ((packed) & (1 << 4)) != 0;
        this.shared = ((packed) & (1 << 3)) != 0;
        this.pinned = ((packed) & (1 << 2)) != 0;
    }
}
