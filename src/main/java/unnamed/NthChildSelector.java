/*
 * Predicate in the style of CSS nth-child. It finds an element's position among its parent's
 * children, optionally counting only those with a given node name, and matches that position
 * against step·n+offset. An element without a parent counts as position 1.
 */
package unnamed;

import java.util.List;

public final class NthChildSelector implements GeometryPredicate {
    public final boolean fromEnd;
    public final boolean ofType;
    public final int offset;
    public final int step;
    public final String typeName;

    public NthChildSelector(String typeName, int step, int offset, boolean fromEnd, boolean ofType) {
        this.step = step;
        this.offset = offset;
        this.fromEnd = fromEnd;
        this.ofType = ofType;
        this.typeName = typeName;
    }

    @Override
    public final boolean test(TaggedWrapper element, Environment2 environment) {
        List<SvgContentNode> siblings;
        int i = 0;
        // With ofType set and no stored name, the element's own node name is used; a null name
        // counts every sibling.
        String elementName = this.ofType && this.typeName == null ? environment.getNodeName() : this.typeName;
        SvgContainer obj2 = environment.parent;
        int i2 = 1;
        if (obj2 != null) {
            i = 0;
            i2 = 0;
            siblings = (List<SvgContentNode>) obj2.getChildren();

            for (SvgContentNode node : siblings) {
                Environment2 obj = (Environment2)node;
                if ((obj == environment) ) {
                    // Records how many counted siblings precede the element before the count is
                    // bumped. For siblings a, b, c with b tested, i is 1 and i2 ends at 3.
                    i = i2;
                }
                if (elementName == null ||
                        obj.getNodeName().equals(elementName)) {
                    i2 += 1;
                }
            }
        }
        int index;
        if (this.fromEnd) {
            index = i + 1; // one-based position counted from the first sibling
        } else {
            index = i2 - i; // position counted from the last sibling
        }
        if (step == 0) {
            // Simple identity match
            return index == offset;
        }
        int d = index - offset;
        // The difference must be a whole number of steps on the step's own side. 2n+1 matches
        // index 5 (d is 4), while -n+3 matches index 2 but not index 4.
        return d % step == 0 && (Integer.signum(d) == 0 || Integer.signum(d) == Integer.signum(step));
    }

    @Override
    public final String toString() {
        String str;

        if (this.fromEnd) {
            str = "";
        } else {
            str = "last-";
        }

        if (this.ofType) {
            String obj0 = String.format("nth-%schild(%dn%+d of type <%s>)", str, this.step, this.offset, this.typeName);
            return obj0;
        } else {
            String obj01 = String.format("nth-%schild(%dn%+d)", str, this.step, this.offset);
            return obj01;
        }
    }


}
