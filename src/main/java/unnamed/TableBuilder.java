/*
 * Assembles the parts of a packed table from a package pair and a list of packed refs: a type-name
 * table, a name table, an entry tree and an outer buffer sized from all of them. The constructor
 * fills the tree before computeSize runs, since the size reads it.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;

public final class TableBuilder {
    public final IntStringPair resourcePackage;
    public final StringTable typeNames;
    public final StringTable names;
    public final GeometryHolder tree;
    public final ByteBufferHolder buffer;

    public TableBuilder(IntStringPair resourcePackage, List<PackedRef> packedRefs) {
        this.resourcePackage = resourcePackage;
        String[] groups;
        if (!packedRefs.isEmpty()) {
            // The first ref's bytePart sets the slot count; for 3 the names become ?1, ?2 and
            // color.
            byte count = packedRefs.get(0).bytePart;
            groups = new String[count];
            // Placeholder names for all but the last slot, which is "color"
            for (int i = 0; i < count - 1; i++) {
                groups[i] = "?" + (i + 1);
            }
            groups[count - 1] = "color";
        } else {
            groups = new String[0];
        }
        this.typeNames = new StringTable(false, groups);
        String[] refs = new String[packedRefs.size()];
        for (int i = 0; i < packedRefs.size(); ++i) {
            refs[i] = packedRefs.get(i).name;
        }
        this.names = new StringTable(true, refs);
        GeometryHolder holder = new GeometryHolder();
        // entryCount is one more than the entryIndex of the ref taken by getFromEnd(1, ...), or 0
        // when there are no refs. Flags and the entry table are sized from it.
        holder.entryCount = packedRefs.isEmpty() ? 0 : ((PackedRef) MiscHelpers.getFromEnd(1, packedRefs)).shortPart + 1;
        // Collects each distinct shortPart for flagging. Example: parts 0 and 2 with the last ref
        // at 2 give entryCount 3 and flags set at 0 and 2; slot 1 stays 0.
        HashSet<Short> usedIndices = new HashSet<>();
        for (PackedRef packedRef : packedRefs) {
            usedIndices.add(packedRef.shortPart);
        }
        holder.entryFlags = new int[holder.entryCount];
        for (short index = 0; index < holder.entryCount; index++) {
            if (usedIndices.contains(index)) {
                ((int[]) holder.entryFlags)[index] = 1073741824;
            }
        }
        // The header length uses the same entryCount * 4 + 16 formula as specSize in computeSize.
        holder.header = new ByteBufferHolder((short) 514, (short) 16, holder.entryCount * 4 + 16);
        holder.typeData = new TileIndexBuilder(packedRefs, usedIndices, holder.entryCount);
        this.tree = holder;
        int n = this.computeSize();
        this.buffer = new ByteBufferHolder((short) 512, (short) 288, n);
    }

    public final int computeSize() {
        // Adds the two string tables, the fixed parts, the spec, the offset table and 16 per
        // entry; the tree and its TileIndexBuilder must already be set.
        int n = this.typeNames.size + 288 + this.names.size;
        int specSize = this.tree.entryCount * 4 + 16;
        TileIndexBuilder table = (TileIndexBuilder) this.tree.typeData;
        int tableSize = table.offsets.length * 4 + 84;
        return table.entries.length * 16 + tableSize + specSize + n;
    }
}
