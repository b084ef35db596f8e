/*
 * Immutable key combining a map sub-file parameter with a start offset. Its hash is computed once
 * in the constructor, since both fields are final.
 */
package unnamed;

import org.oscim.tiling.source.mapfile.header.SubFileParameter;

public final class SubFileKey {

    public final int hash;
    public final SubFileParameter subFileParameter;
    public final long startOffset;

    public SubFileKey(SubFileParameter mapContext, long startOffset) {
        this.subFileParameter = mapContext;
        this.startOffset = startOffset;
        int result = 217 + mapContext.hashCode();
        // The long offset is folded by XORing its high and low 32 bits, as Long.hashCode does, so
        // an offset of 5 contributes 5.
        this.hash = 31 * result + (int) (startOffset ^ (startOffset >>> 32));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj instanceof SubFileKey) {
            SubFileKey o = (SubFileKey) obj;
            if (this.subFileParameter.equals(o.subFileParameter)
                    && this.startOffset == o.startOffset)
                return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.hash;
    }
}
